/*
 * Drives the customer service screen, which shows a pull-to-refresh FAQ list, two action rows and
 * a row of QQ group entries. initData wraps the shared items list in a FaqAdapter and calls
 * onRefresh, which starts the spinner and sends fetchFaq with a FaqCallback. On success,
 * applyFaqData rebuilds the QQ entries, stores signed session params for the chat url and refills
 * items in place, so the adapter's list stays the same instance. onFinish stops the spinner
 * whatever the outcome.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrolor.sdk.api.bean.Users;
import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.ResponseCallback;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.ui.adapter.FaqAdapter;
import com.melrolor.sdk.api.ui.adapter.FaqItem;
import com.melrolor.sdk.api.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KefuFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private FaqAdapter adapter;
    /**
     * The same list instance the adapter wraps; it is only ever cleared and refilled, and
     * onItemClick indexes it by list position.
     */
    private List<FaqItem> items;
    private LinearLayout feedbackLayout;
    private LinearLayout onlineServiceLayout;
    /**
     * Container whose children are rebuilt by renderQqGroups on each successful fetch; it gets no
     * listener here because each QQ entry carries its own.
     */
    private LinearLayout qqLayout;

    public KefuFragment() {
    }

    public static KefuFragment newInstance() {
        return new KefuFragment();
    }

    @Override
    protected View createView() {
        View v = inflateLayout("gz_fragment_kefu");
        feedbackLayout = v.findViewById(getIdRes("gz_kefu_linl_yjfk"));
        onlineServiceLayout = v.findViewById(getIdRes("gz_kefu_linl_rgkf"));
        refreshLayout = v.findViewById(getIdRes("gz_kefu_srl"));
        listView = v.findViewById(getIdRes("gz_kefu_lv"));
        qqLayout = v.findViewById(getIdRes("gz_kefu_linl_qqqs"));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // onViewClick compares the clicked id against these same two id names.
        feedbackLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        //设置颜色
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_bright);
        return v;
    }

    private void renderQqGroups(JSONArray qqGroupsJson) {
        // Returns with the existing entries untouched when the array is null, the fragment is
        // detached or the view was never created.
        if (qqGroupsJson == null || getActivity() == null || qqLayout == null) return;
        // Cleared first so a refresh replaces the entries instead of appending to them.
        qqLayout.removeAllViews();
        // A single params object is shared by every entry; its left margin is set to 12dp on each
        // pass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        JSONObject item;
        for (int i = 0; i < qqGroupsJson.length(); i++) {
            // Each element has its own try, so an entry missing "name", "qq" or "url" throws
            // before addView and is skipped while the others still render.
            try {
                item = qqGroupsJson.getJSONObject(i);
                params.leftMargin = DeviceUtil.dp2px(getResources(), 12);
                TextView qqView = new TextView(qqLayout.getContext());
                qqView.setLayoutParams(params);
                qqView.setGravity(Gravity.CENTER);
                qqView.setTextColor(getColorRes("gz_color_txt_6767"));
                qqView.setTextSize(12);
                // The name shows as plain text, followed by the qq value underlined and coloured,
                // both taken from the server JSON.
                final String qqText = item.getString("name") + "<u><font color='#ff8338'>" + item.getString("qq") + "</font></u>";
                // The flags overload of fromHtml exists from API 24; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    qqView.setText(Html.fromHtml(qqText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    qqView.setText(Html.fromHtml(qqText));
                }
                // Captured as final for the listener: an empty url makes a click copy the qq
                // number to the clipboard, any other value opens that url in the web view.
                final String url = item.getString("url");
                final JSONObject finalItem = item;
                qqView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(url)) {
                            try {
                                if (getActivity() == null) return;
                                ClipboardManager cmb = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                //将文本内容放到系统剪贴板里。
                                ClipData clip = ClipData.newPlainText("text", finalItem.getString("qq"));
                                cmb.setPrimaryClip(clip);
                                if (loginView != null) {
                                    loginView.showToast("已将号码复制到剪切板");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (loginView != null) {
                                loginView.openWebView(url, false);
                            }
                        }
                    }
                });
                qqLayout.addView(qqView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onViewClick(int viewId) {
        // Clicks are ignored when no host view is attached.
        if (loginView == null) return;
        if (viewId == getIdRes("gz_kefu_linl_yjfk")) {
            //打开意见反馈
            loginView.openFeedback();
        } else if (viewId == getIdRes("gz_kefu_linl_rgkf")) {
            //打开人工客服
            String url = SdkSession.getInstance().getChatUrl(getActivity().getApplicationContext());
            // An empty chat url means the online service row opens nothing.
            if (TextUtils.isEmpty(url)) return;
            loginView.openWebPage(getString(getStringRes("gz_fragment_kefu_rgkf")), url);
        }

    }

    @Override
    protected void initData() {
        setTitle(getStringRes("gz_fragment_kefu_title"));
        // Must run after createView, because listView has to be set before the adapter can be
        // attached.
        items = new ArrayList<>();
        adapter = new FaqAdapter(items, getActivity());
        listView.setAdapter(adapter);
        // Loads the first page by the same path as a swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set explicitly because initData calls onRefresh directly, where no swipe has started the
        // spinner.
        refreshLayout.setRefreshing(true);
        // The callback keeps only a weak reference, so a pending request does not hold the
        // fragment in memory.
        ApiClient.API.fetchFaq(getActivity().getApplicationContext(), new FaqCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (loginView != null) {
            FaqItem item = items.get(position);
            // Opens the FAQ page built from the item's id, titled with its question.
            loginView.openWebPage(item.getQuestion(), ApiClient.API.getFaqUrl(item.getId()));
        }
    }

    /**
     * Response handler that reaches the fragment only through a weak reference; each entry point
     * returns early once the fragment has been collected.
     */
    private static class FaqCallback extends ResponseCallback {

        private WeakReference<KefuFragment> fragmentRef;

        FaqCallback(KefuFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onJsonResult(JSONObject result) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            KefuFragment fragment = fragmentRef.get();
            try {
                // Shows the server's err_msg; a response without that key is only logged.
                fragment.loginView.showToast(result.getString("err_msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFinish() {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            KefuFragment fragment = fragmentRef.get();
            // Checked first so a finish that arrives while no refresh is running leaves the layout
            // alone.
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);//停止刷新
            }
        }

        protected JSONObject rawResponse(JSONObject result) {
            return result;
        }

        /**
         * Passes the whole response through unchanged, so applyFaqData receives the top-level
         * object and reads "data" from it itself.
         */
        @Override
        protected Object parseResult(JSONObject result) {
            return rawResponse(result);
        }


        @Override
        protected void onSuccess(Object data) {
            applyFaqData((JSONObject) data);
        }

        protected void applyFaqData(JSONObject jsonObject) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            KefuFragment fragment = fragmentRef.get();
            // A detached fragment has no context for the session calls below, so nothing is
            // applied.
            if (fragment.getActivity() == null) return;
            // Parsed into a local list and copied over after the try, so a JSON error still
            // applies whatever was read before it: if the third fqa entry lacks "id", the first
            // two are shown, and a missing "data" empties the list.
            List<FaqItem> items = new ArrayList<>();
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                //qq群
                if (!data.isNull("qqquns")) {
                    // QQ entries are rebuilt only when qqquns is present and not null; otherwise
                    // the previous entries stay.
                    fragment.renderQqGroups(data.getJSONArray("qqquns"));
                }
                //在线客服
                if (!data.isNull("chat_url")) {
                    String url = data.getString("chat_url");
                    if (!TextUtils.isEmpty(url)) {
                        // The common request params gain the current user's id when one is logged
                        // in, before being passed on for signing.
                        JSONObject sdkParams = ApiClient.API.getCommonParams(fragment.getActivity().getApplicationContext());
                        if (sdkParams != null) {
                            Users user = SdkSession.getInstance().getUser(fragment.getActivity().getApplicationContext());
                            if (user != null) {
                                sdkParams.put("user_id", user.getUser_id());
                            }
                            //清理sign
                            sdkParams.remove("gzyx_sign");
                            //保存
                            SdkSession.getInstance().saveSdkParams(fragment.getActivity().getApplicationContext(), ApiClient.API.signParams(url, sdkParams));
                        }
                    }
                }

                if (!data.isNull("fqa")) {
                    JSONArray fqaJson = data.getJSONArray("fqa");
                    JSONObject item;
                    for (int i = 0; i < fqaJson.length(); i++) {
                        item = fqaJson.getJSONObject(i);
                        FaqItem faq = new FaqItem();
                        faq.setQuestion(item.getString("question"));
                        faq.setId(item.getString("id"));
                        items.add(faq);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Refilled in place so the adapter, which holds this same list, sees the new rows
            // after the notify.
            fragment.items.clear();
            fragment.items.addAll(items);
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        protected void onError(String message) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            // Shows the error message from the failed request.
            fragmentRef.get().loginView.showToast(message);
        }

    }
}
