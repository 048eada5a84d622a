/*
 * Drives the app inside Robolectric as if on a device. A list of activity controllers mirrors the
 * back stack: open pushes a screen, settle runs queued main-thread work and follows screens
 * started or finished by it, and print writes the visible views. Each input line is applied, then
 * the screen is settled and printed again. Command targets are resolved by resource id name first
 * and by exact visible text second.
 */
package quavalia.com.yuwei.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import portal.PortalStandIn;

/**
 * The app's start here: Robolectric is its phone. Starts the portal stand-in, opens the manifest's
 * launcher activity, prints what the screen shows and then reads commands from standard input:
 * type ID TEXT, tap ID-OR-TEXT, pick SPINNER-ID TEXT, back, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The last element is the foreground screen. top() assumes at least one entry, which settle
     * guarantees by exiting when none is left.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the toasts already reported, so each new toast is printed once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        PortalStandIn.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        open(main.setClassName(app, launcher.activityInfo.name));
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            // Splitting into at most three parts lets the text contain spaces: "type
            // edt_login_mail a b c" gives type, edt_login_mail and "a b c".
            String[] words = line.trim().split(" ", 3);
            try {
                if (words[0].equals("type")) {
                    ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("tap")) {
                    // Everything after "tap " is the key, so a label like "Log in" works; a bare
                    // "tap" throws and is reported below.
                    tap(find(line.trim().substring(4)));
                } else if (words[0].equals("pick")) {
                    Spinner spinner = (Spinner) find(words[1]);
                    // Every matching position is selected in turn, so with duplicate labels the
                    // last one wins; no match leaves the spinner unchanged.
                    for (int i = 0; i < spinner.getCount(); i++) {
                        if (String.valueOf(spinner.getItemAtPosition(i)).equals(words[2])) {
                            spinner.setSelection(i);
                        }
                    }
                } else if (words[0].equals("back")) {
                    top().onBackPressed();
                }
            } catch (RuntimeException e) {
                // Unknown keys, wrong widget types and missing words land here and are printed,
                // and the session continues.
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) {
        // A clear-task intent finishes every screen already open; settle removes them after the
        // new one is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        if (!stack.isEmpty()) {
            // The covered screen is paused and stopped, to be restarted if it comes back on top.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("! no screen " + intent.getComponent());
        }
    }

    /** Runs the main thread's tasks and the portal's answers, then follows started and finished screens. */
    private void settle() throws InterruptedException {
        // Runs up to 20 rounds, each running at most 500 main-thread tasks and then sleeping 50 ms
        // so work from other threads can post back. A full settle therefore sleeps about one
        // second.
        for (int round = 0; round < 20; round++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int n = 0; n < 500 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            Thread.sleep(50);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    // An implicit intent that reached no screen is reported and skipped.
                    System.out.println("(no app here for " + next.getAction() + ")");
                } else {
                    open(next);
                }
            }
            // This is taken after new screens are opened, so only the removals below count as a
            // change of top.
            Activity before = stack.isEmpty() ? null : top();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                }
            }
            if (stack.isEmpty()) {
                System.out.println("(the app closed)");
                // When every screen has finished, for example after back on the first one, the
                // whole run ends.
                System.exit(0);
            }
            if (top() != before) {
                // The revealed screen was paused and stopped when it was covered, so it is
                // restarted and resumed.
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        return roots;
    }

    private View find(String key) {
        for (View root : roots()) {
            // getIdentifier returns 0 for an unknown name, which skips the id lookup and falls
            // back to matching text.
            int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                view = findText(root, key);
            }
            // A hidden id match is not followed by a text search in the same root; the next root
            // is tried instead.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("nothing on the screen is called " + key);
    }

    private View findText(View view, String text) {
        // Searches depth-first in child order. Any shown TextView subclass, buttons and edit
        // fields included, matches on its exact full text.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the list row or clickable parent it lies in. */
    private void tap(View view) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // A tap on anything outside the open popup closes the popup first, as a touch outside it
        // would.
        if (popup != null && view.getRootView() != popup.getContentView().getRootView()) {
            popup.dismiss();
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A view inside a list row is tapped as that row, with its adapter position and id, so
            // the list's item listener runs.
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                // Otherwise the nearest clickable view from the target upward gets the click; if
                // there is none, nothing happens.
                v.performClick();
                return;
            }
        }
    }

    private void print() {
        System.out.println("== " + top().getClass().getSimpleName());
        for (View root : roots()) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            // Each root is measured at full screen width and up to 20 screen heights, so long
            // scrolling content is laid out and page offsets are valid before printing.
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels * 20, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            print(root);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static int pageLeft(ViewPager pager) {
        // Returns the left edge of the current page; for example, page 2 of a 1080-px-wide pager
        // starts at 2160.
        return pager.getCurrentItem() * pager.getWidth();
    }

    private void print(View view) {
        // Invisible and gone views are skipped with their subtree, as are pager children not at
        // the current page's offset.
        if (view.getVisibility() != View.VISIBLE
                || view.getParent() instanceof ViewPager && view.getLeft() != pageLeft((ViewPager) view.getParent())) {
            return;
        }
        // Only a positive id whose top byte is 0x7f is looked up by name; any other view prints
        // with no name.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  " + name + ": [" + edit.getText() + "]" + (edit.length() == 0 && edit.getHint() != null ? " " + edit.getHint() : ""));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + (name.isEmpty() ? "" : name + ": ") + ((TextView) view).getText());
        } else if (view instanceof Spinner) {
            System.out.println("  " + name + ": <" + ((AdapterView<?>) view).getSelectedItem() + ">");
        } else if (view instanceof WebView) {
            System.out.println("  " + name + ": page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (!name.isEmpty() && view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println("  " + name + " (icon)");
        }
        // A spinner's children are not walked, since its selected item is already printed.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
