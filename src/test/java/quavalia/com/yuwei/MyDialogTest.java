/*
 * Tests MyDialog's chained setters, each of which returns the dialog so calls can be strung
 * together. After show() the title, content lines, title image, button texts and the visibility of
 * the second button reflect what was set. btn_ok reaches onClickLeft and btn_cancel reaches
 * onClickRight on the listener given to setBtnOnClickListener. The cancel button's layout shows
 * only when setTwoButton(true) was called.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import quavalia.com.yuwei.customview.MyDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

    private static MyDialog dialogOnAnActivity() {
        // The dialog is built on an activity that has been through setup, so it has a window to
        // show in.
        return new MyDialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static String text(MyDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsWhatWasSetAndEachButtonReachesItsListener() {
        List<String> clicks = new ArrayList<>();
        MyDialog dialog = dialogOnAnActivity().setTitle("Plant added").setContent("Sunny Roof", "is being set up")
                .setImageTitle(R.drawable.sunshine).setBtnText("Open", "Later").setTwoButton(true)
                .setBtnOnClickListener(new MyDialog.OnBtnOnClickListener() {
                    @Override
                    public void onClickLeft(MyDialog d) {
                        clicks.add("left");
                    }

                    @Override
                    public void onClickRight(MyDialog d) {
                        clicks.add("right");
                    }
                });
        dialog.show();

        assertEquals("Plant added", text(dialog, R.id.tv_title));
        assertEquals("Sunny Roof", text(dialog, R.id.tv_content1));
        assertEquals("is being set up", text(dialog, R.id.tv_content2));
        // setImageTitle sets iv_title's background, not its image drawable.
        assertEquals(R.drawable.sunshine, shadowOf(dialog.findViewById(R.id.iv_title).getBackground()).getCreatedFromResId());
        assertEquals("Open", text(dialog, R.id.btn_ok));
        assertEquals("Later", text(dialog, R.id.btn_cancel));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_button_cancel).getVisibility());
        dialog.findViewById(R.id.btn_ok).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // The list records the order: ok reached onClickLeft first, then cancel reached
        // onClickRight.
        assertEquals(List.of("left", "right"), clicks);
    }

    @Test
    public void dialogHasOneButtonUnlessTwoAreSet() {
        // A single content line and a single button text are enough for a one-button dialog.
        MyDialog dialog = dialogOnAnActivity().setContent("Only line").setBtnText("Close");
        dialog.show();

        assertEquals("Only line", text(dialog, R.id.tv_content1));
        assertEquals("Close", text(dialog, R.id.btn_ok));
        // Without setTwoButton(true), the cancel button's layout is GONE, not just invisible.
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_button_cancel).getVisibility());
    }
}
