/*
 * Robolectric tests for KefuFragment, the page opened by clicking the fourth child of the login
 * screen's form. setUp builds a fresh game and login screen. The helpers read the page now on top
 * through Demo.topPage, which first idles the main looper so pending fragment transactions have
 * run. webPage checks that a click opened a WebFragment, reads its loaded URL and then presses
 * back, so each next step starts from the customer-service page again. The list and QQ groups fill
 * in only after their requests answer, so the tests poll with waitUntil rather than asserting at
 * once.
 */
package com.melrolor.sdk.api.ui.fragment;

import static com.prinodor.issuedsdk.Demo.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.ui.LoginActivity;
import com.prinodor.baselibrary.utils.Utils;
import com.prinodor.issuedsdk.Demo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.GuoziServer;

/**
 * The customer-service page, reached from the SDK's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KefuFragmentTest {
    /**
     * Recreated in setUp for each test; every helper finds its views through this activity.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Singletons are cleared first so this test gets a new LWSDK and channel. The game id and
        // key from the meta-data are then registered before any screen sends a request.
        Demo.resetSingletons();
        Demo.startStandIns(RuntimeEnvironment.getApplication());
        login = Demo.openLogin(Demo.startGame()).get();
    }

    private KefuFragment openKefu() {
        // The same path Demo.signIn uses: children 0 to 2 of the form are the two fields and the
        // login button, so child 3 is the entry to this page.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(3).performClick();
        // Throws ClassCastException if the click left some other page on top.
        return (KefuFragment) top();
    }

    private BaseFragment top() {
        return (BaseFragment) Demo.topPage(login);
    }

    /**
     * @return the url that the web page now on top loads
     */
    private String webPage() {
        BaseFragment page = top();
        assertTrue(page instanceof WebFragment);
        // The WebView is the page's second child; Robolectric's shadow records the last URL it was
        // asked to load.
        String url = shadowOf((WebView) ((ViewGroup) page.getView()).getChildAt(1)).getLastLoadedUrl();
        // Back pops the web page, and idling runs that transaction before the caller looks at the
        // customer-service page again.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    private static ListView list(KefuFragment kefu) {
        return (ListView) kefu.getView().findViewById(kefu.getIdRes("gz_kefu_lv"));
    }

    private static ViewGroup qqGroups(KefuFragment kefu) {
        return kefu.getView().findViewById(kefu.getIdRes("gz_kefu_linl_qqqs"));
    }

    @Test
    public void listsTheServersFaqAndQqGroupsAndOpensTheirPages() {
        KefuFragment kefu = openKefu();
        // The server's FAQ answer fills three rows.
        waitUntil(() -> list(kefu).getAdapter().getCount() == 3);
        // A null view with position 0 and id 0 is enough for the list's item listener.
        list(kefu).performItemClick(null, 0, 0);
        // The first row opens the FAQ page whose argument is "1".
        assertEquals(ApiClient.API.getFaqUrl("1"), webPage());

        // Back on the page, its views are new and load again.
        waitUntil(() -> qqGroups(kefu).getChildCount() == 2);
        ViewGroup qq = qqGroups(kefu);

        // The first group copies its number to the clipboard and shows a toast rather than opening
        // a page.
        qq.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将号码复制到剪切板", ShadowToast.getTextOfLatestToast());

        qq.getChildAt(1).performClick();
        // The second group opens a web page for group 2 instead.
        assertEquals("https://api.gzyx.example/h5/qq?group=2", webPage());

        // The gz_kefu_linl_yjfk row opens the feedback URL that ApiClient builds.
        kefu.getView().findViewById(kefu.getIdRes("gz_kefu_linl_yjfk")).performClick();
        assertEquals(ApiClient.API.getFeedbackUrl(), webPage());

        // The gz_kefu_linl_rgkf row opens SdkSession's chat URL: channel_id comes first, then
        // further parameters, with a gzyx_sign among them.
        kefu.getView().findViewById(kefu.getIdRes("gz_kefu_linl_rgkf")).performClick();
        String chat = webPage();
        assertEquals(SdkSession.getInstance().getChatUrl(login), chat);
        assertTrue(chat.startsWith("https://api.gzyx.example/h5/chat?channel_id=gz_demo&"));
        assertTrue(chat.contains("&gzyx_sign="));
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndPullToRefreshLoadsAgain() {
        String gameId = Utils.getMetaData(login, "gz_app_id");
        // Registering the game id with a key other than gz_app_key makes the server answer the FAQ
        // request with an error.
        GuoziServer.register(gameId, "not the app key");
        KefuFragment kefu = openKefu();
        waitUntil(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the list stays empty; only the toast reports it.
        assertEquals(0, list(kefu).getAdapter().getCount());

        // Restoring the real key lets the next request succeed.
        GuoziServer.register(gameId, Utils.getMetaData(login, "gz_app_key"));
        // Called directly, as SwipeRefreshLayout would on a pull.
        kefu.onRefresh();
        waitUntil(() -> list(kefu).getAdapter().getCount() == 3);
        // The refresh indicator is cleared once the rows have loaded.
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                kefu.getView().findViewById(kefu.getIdRes("gz_kefu_srl"))).isRefreshing());
    }
}
