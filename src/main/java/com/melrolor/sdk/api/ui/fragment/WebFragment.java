/*
 * Shows a title line above a WebView loading the URL given to newInstance; both values are read
 * back from the fragment's arguments, which the framework keeps when the fragment is recreated.
 * The title line is hidden when the title is empty, and a long press on it shows a LogFragment for
 * the same URL through LoginActivity.showPage. The page also sets the Activity's title and turns
 * on the up arrow.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolor.sdk.api.util.DeviceUtil;
import com.melrolor.sdk.ui.LoginActivity;

/**
 * A plain web page of the SDK's server. A long press on its title opens the hidden diagnostics
 * page.
 */
public class WebFragment extends BaseFragment {

    /**
     * A WebFragment must be made here, since createView reads its arguments and a fragment created
     * with new has none.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("WEB_TITLE", title);
        args.putString("WEB_LOAD_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView() {
        // Final so the long-click listener can use it.
        final String url = getArguments().getString("WEB_LOAD_URL");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        int padding = DeviceUtil.dp2px(getResources(), 12);
        title.setPadding(padding, padding, padding, padding);
        title.setText(getArguments().getString("WEB_TITLE"));
        // Checks the text after setText, so a null title, which setText shows as empty, hides the
        // line as well.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        // Needs the host to be LoginActivity; returning true consumes the long press so no click
        // follows it.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((LoginActivity) getActivity()).showPage(LogFragment.newInstance(url));
                return true;
            }
        });
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        layout.addView(title);
        layout.addView(webView);
        return layout;
    }

    @Override
    protected void initData() {
        getActivity().setTitle(getArguments().getString("WEB_TITLE"));
    }

    @Override
    protected boolean hasBackButton() {
        // BaseFragment.onResume uses this to show the up arrow for this page.
        return true;
    }
}
