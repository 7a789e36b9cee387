/*
 * Interactive driver for the demo under Robolectric: run starts the game's services, sets up
 * MainActivity and reads commands from standard input until it ends. screens is a stack of
 * activity controllers with the current screen on top. After each command settle idles the main
 * looper until OkHttp has no running calls, sets up any activity the top one started, destroys
 * finished ones, and exits the process when none is left. act looks for views in the top window, a
 * showing dialog first. print writes new log lines, the newest toast and the screen whenever its
 * text changed, so commands can name any text that print showed.
 */
package com.prinodor.issuedsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: the stand-ins up, ChannelApplication and MainActivity under
 * Robolectric, the screen printed. Each line of standard input then acts on the screen:
 * a text taps the view showing it, "long TEXT" presses it long, "type HINT TEXT" fills a field,
 * "item N" taps a list row, "pull" pulls to refresh, "back" presses back. Surefire leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDemo {
    /**
     * push and peek work on the head of the deque, so the top is always the newest screen still
     * open.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Counts of toasts and log lines already printed, so print writes only new ones.
     */
    private int toastsShown;
    private int logsShown;
    /**
     * The screen as last printed; an unchanged screen is not printed again.
     */
    private String lastScreen;

    @Test
    public void run() throws Exception {
        Demo.startStandIns(RuntimeEnvironment.getApplication());
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        // UTF-8 so non-ASCII labels typed in match the views' text.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            // Trimmed so trailing spaces don't stop the equality checks.
            act(line.trim());
            settle();
        }
    }

    private void act(String command) {
        Activity activity = screens.peek().get();
        View root = topWindow();
        // At most three parts, so TEXT keeps its spaces: "type Password my pass" gives "type",
        // "Password" and "my pass". A hint with spaces can't be typed into this way.
        String[] words = command.split(" ", 3);
        if (command.equals("back")) {
            // A showing dialog takes back first, through cancel.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().cancel();
            } else {
                activity.onBackPressed();
            }
        } else if (command.equals("pull")) {
            Fragment page = activity.getFragmentManager().findFragmentById(android.R.id.content);
            // Only pages that listen for refresh react; on others "pull" does nothing.
            if (page instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            }
        } else if (words[0].equals("type") && words.length == 3) {
            View field = find(root, words[1]);
            if (field instanceof EditText) {
                ((EditText) field).setText(words[2]);
            } else {
                System.out.println("no field " + words[1]);
            }
        } else if (words[0].equals("item") && words.length == 2) {
            AdapterView<?> list = findList(root);
            // A word that isn't a number throws NumberFormatException and ends the run.
            int position = Integer.parseInt(words[1]);
            // A row beyond the adapter's count is reported, not clicked.
            if (list != null && position < list.getCount()) {
                list.performItemClick(null, position, position);
            } else {
                System.out.println("no row " + position);
            }
        } else {
            boolean press = words[0].equals("long");
            // "long " is five characters, so "long Title" looks up "Title".
            View view = find(root, press ? command.substring(5) : command);
            if (view == null) {
                System.out.println("nothing shows " + command);
            } else if (press) {
                view.performLongClick();
            } else {
                view.performClick();
            }
        }
    }

    /**
     * Runs the main looper until the requests are answered, starts the screens that were asked
     * for, drops the finished ones, and prints what shows.
     */
    private void settle() {
        // The loop runs at least once and continues while OkHttp calls are running or the looper
        // has queued work; the sleep gives network threads time to answer.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle());
        // Reading the started intent consumes it. The new screen is set up and settled
        // recursively, so printing happens only for the final top screen.
        Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
        if (next != null) {
            screens.push(Robolectric.buildActivity(classOf(next), next).setup());
            settle();
            return;
        }
        // A finishing screen is taken through pause, stop and destroy, and the one beneath it
        // settles again.
        if (screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("the game has finished");
                System.exit(0);
            }
            settle();
            return;
        }
        print();
    }

    /**
     * Prints the game's and the channel's new log lines, new toasts, and the screen if it changed.
     */
    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Only LWSDK's and the channel's lines are shown, tagged by the part after the last
            // dot: "com.prinodor.guozisdklibrary.GZSDKProjectImpl" prints as "GZSDKProjectImpl".
            if (item.tag.equals("LWSDK") || item.tag.endsWith("GZSDKProjectImpl")) {
                System.out.println("-- log " + item.tag.substring(item.tag.lastIndexOf('.') + 1) + ": " + item.msg);
            }
        }
        // Several new toasts print as one line with only the latest text.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity activity = screens.peek().get();
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ", screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("-- dialog\n");
            print(dialog.getWindow().getDecorView(), "  ", screen);
        }
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.print(lastScreen);
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        // A view that isn't VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are both TextViews, so they must be checked before the plain
        // TextView case.
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            out.append(indent).append("[").append(hint == null ? "" : hint + ": ").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof Button) {
            out.append(indent).append("(").append(((Button) view).getText()).append(")\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append("\n");
        } else if (view instanceof WebView) {
            out.append(indent).append("web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("\n");
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Rows are built with the adapter's getView and no recycled view, so every row prints,
            // not only those on screen.
            for (int i = 0; i < list.getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "item " + i + ": ", out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }

    /**
     * A showing dialog sits over the activity, so commands act on it first.
     */
    private View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return screens.peek().get().getWindow().getDecorView();
    }

    /**
     * @return the visible view that shows text, or a field with that hint
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The match is on the whole text or hint; a label that only contains the text doesn't
            // match.
            if (text.contentEquals(textView.getText()) || (textView.getHint() != null && text.contentEquals(textView.getHint()))) {
                // A label inside a clickable row taps the row.
                View target = view;
                // Walks up to the first clickable ancestor, stopping at the view tree's root.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                // With no clickable ancestor a plain label returns itself.
                return target.isClickable() || view instanceof EditText ? target : view;
            }
        }
        // Lists aren't searched by text; their rows are reached with "item N".
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AdapterView<?> findList(View view) {
        // The first AdapterView in depth-first order is used, so with several lists "item" acts on
        // the earliest.
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent's component names the activity class to build.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
