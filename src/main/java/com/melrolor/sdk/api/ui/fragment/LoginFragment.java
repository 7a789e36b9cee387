/*
 * Builds the sign-in page in code, with no layout resources, as a vertical column of account
 * field, password field, login button and a text link. The button and link get generated ids so
 * onViewClick can tell them apart. A button click passes a new UserLogin from the two fields to
 * LoginActivity.signIn, and a link click shows a new KefuFragment through LoginActivity.showPage,
 * so the page works only when hosted by LoginActivity.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolor.sdk.api.bean.UserLogin;
import com.melrolor.sdk.api.util.DeviceUtil;
import com.melrolor.sdk.ui.LoginActivity;

/**
 * The sign-in form: account, password, a login button and a link to customer service.
 */
public class LoginFragment extends BaseFragment {
    private EditText accountView;
    private EditText passwordView;
    private Button loginButton;
    private TextView kefuLink;

    @Override
    protected View createView() {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp around the form, for example 32 px at density 2.
        int padding = DeviceUtil.dp2px(getResources(), 16);
        layout.setPadding(padding, padding, padding, padding);
        accountView = new EditText(context);
        accountView.setHint("账号");
        accountView.setSingleLine();
        passwordView = new EditText(context);
        passwordView.setHint("密码");
        // The text class with the password variation masks the typed characters.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(context);
        loginButton.setText("登录");
        // onViewClick compares against these generated ids; without them both views would keep
        // NO_ID, and the login branch would match every click.
        loginButton.setId(View.generateViewId());
        loginButton.setOnClickListener(this);
        kefuLink = new TextView(context);
        kefuLink.setText("联系客服");
        // Vertical padding only, to space the link from the button above it.
        kefuLink.setPadding(0, padding, 0, padding);
        kefuLink.setId(View.generateViewId());
        kefuLink.setOnClickListener(this);
        layout.addView(accountView);
        layout.addView(passwordView);
        layout.addView(loginButton);
        layout.addView(kefuLink);
        return layout;
    }

    @Override
    protected void initData() {
        getActivity().setTitle("登录");
    }

    @Override
    protected void onViewClick(int viewId) {
        LoginActivity activity = (LoginActivity) getActivity();
        if (viewId == loginButton.getId()) {
            // Both fields are passed as typed, with no trimming or empty check here.
            activity.signIn(new UserLogin(accountView.getText().toString(), passwordView.getText().toString()));
        } else if (viewId == kefuLink.getId()) {
            activity.showPage(KefuFragment.newInstance());
        }
    }
}
