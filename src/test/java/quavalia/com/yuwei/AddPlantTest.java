/*
 * Robolectric tests that drive the add-plant screen and check the results. They work its country,
 * province, time zone and currency spinners, the serial-number rows and their scan icon, the photo
 * pick-and-crop flow and the finish button. They then check the private fields the activity
 * filled, the toasts it showed and what PortalStandIn stored for the user. Every test starts the
 * portal first and opens the screen through openAddPlant, so spinner callbacks have settled before
 * any input. Serial rows are found by position inside content_view. Each row is a ViewGroup whose
 * first child is the EditText and whose second child holds the delete control. Renaming the
 * private fields read by reflection (provinceid, currency, timezoneID, dataloggerSN) breaks these
 * tests.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalStandIn;
import quavalia.com.yuwei.activity.AddPlantActivity;
import quavalia.com.yuwei.activity.DeviceListActivity;
import quavalia.com.yuwei.https.Configs;

/**
 * The 2000 dp tall screen gives the long form room to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddPlantTest {
    @Before
    public void startPortal() {
        PortalHelper.start();
    }

    /** Opens Add plant and waits until the spinners are filled and have called back. */
    private static AddPlantActivity openAddPlant(Intent intent) {
        AddPlantActivity add = Robolectric.buildActivity(AddPlantActivity.class, intent).setup().get();
        // The three fields are read by reflection. timezoneID counts as set once it is anything
        // but the empty string, so a null value also passes this check.
        PortalHelper.waitFor(() -> ReflectionHelpers.getField(add, "provinceid") != null
                && ReflectionHelpers.getField(add, "currency") != null
                && !"".equals(ReflectionHelpers.getField(add, "timezoneID")));
        return add;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills every required field but the serial numbers. */
    private static void fillForm(AddPlantActivity add, String name) {
        // Volume and city end up in the stored setup as capacity 8 and cityname Munich, which the
        // first test checks.
        type(add, R.id.editText_register_stationName, name);
        type(add, R.id.city_name, "Munich");
        type(add, R.id.editText_register_street, "2 Sun Street");
        type(add, R.id.editText_register_stationPrice, "0.3");
        type(add, R.id.editText_register_brand, "Mono 400 W");
        type(add, R.id.editText_register_volume, "8");
        type(add, R.id.edt_invtype, "8 kW");
    }

    /** Picks the entry at position and waits until the spinner's selection callback has run. */
    private static void pick(Activity screen, int spinnerId, int position, String entry) {
        Spinner spinner = screen.findViewById(spinnerId);
        spinner.setSelection(position);
        // Checking the adapter entry guards against a position that names a different item in the
        // portal's lists.
        assertEquals(entry, spinner.getSelectedItem());
        // Idling the main looper 100 ms lets the queued selection callback run before the next
        // spinner is touched, since picking a country refills the province spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lifts a finger on the serial row's scan icon (the right compound drawable). */
    private static IntentForResult tapScanIcon(AddPlantActivity add, EditText row) {
        // Until layout the width is 0, which would put the touch at x = -2, outside the row.
        PortalHelper.waitFor(() -> row.getWidth() > 0);
        // A lone ACTION_UP, 2 px from the right edge and 5 px from the top, lands on the right
        // compound drawable.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, row.getWidth() - 2, 5, 0));
        // Returns null when the tap started no activity for a result.
        return shadowOf(add).getNextStartedActivityForResult();
    }

    private static void scanned(AddPlantActivity add, IntentForResult scanner, int type, String text) {
        // Hands back the extras a scanner returns: type 1 with a string fills the tapped row,
        // while type 2 with a null string is treated as a failed read.
        shadowOf(add).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
    }

    private static ViewGroup rows(AddPlantActivity add) {
        return add.findViewById(R.id.content_view);
    }

    private static EditText serialRow(AddPlantActivity add, int index) {
        // Child 0 of each row is its EditText.
        return (EditText) ((ViewGroup) rows(add).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void completeFormAddsThePlantWhichTheListThenShows() throws Exception {
        // A fresh user means the plant added here is the user's only one, which storedSetup and
        // the list check rely on.
        String userId = PlantListTest.signInNewUser();
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        list.get().findViewById(R.id.iv_title_right).performClick();
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused and stopped here so it can be restarted after the plant is added and
        // reload its rows.
        list.pause().stop();
        AddPlantActivity add = openAddPlant(addIntent);
        Spinner province = add.findViewById(R.id.spinner_privince);
        // These counts (4 countries, 6 time zones, 5 currencies) come from the portal's data.
        assertEquals(4, ((Spinner) add.findViewById(R.id.spinner_country)).getCount());
        assertEquals(6, ((Spinner) add.findViewById(R.id.spinner_register_timezone)).getCount());
        assertEquals(5, ((Spinner) add.findViewById(R.id.SP_StationPrice)).getCount());
        assertEquals("Zhejiang", province.getSelectedItem());
        pick(add, R.id.spinner_country, 1, "Germany");
        // Changing country replaces the province entries: Germany brings 3 provinces, with Bavaria
        // first.
        assertEquals("Bavaria", province.getSelectedItem());
        assertEquals(3, province.getCount());
        pick(add, R.id.spinner_privince, 2, "Saxony");
        // Spinner positions are not the stored ids. Position 1 (Germany) is stored as countryid 2,
        // Saxony as provinceid 203, and position 2 of the time zones as timezone 1.
        pick(add, R.id.spinner_register_timezone, 2, "(UTC+01:00) Berlin, Madrid");
        pick(add, R.id.SP_StationPrice, 1, "EUR");

        // The nanoTime suffix keeps the serials unused, since the portal refuses one already used
        // by another plant.
        String sn = "SN" + System.nanoTime();
        scanned(add, tapScanIcon(add, serialRow(add, 0)), 1, sn + "A");
        add.findViewById(R.id.IV_add).performClick();
        // One row is filled by the scanner and one by typing; both must reach the stored sns array
        // in row order.
        serialRow(add, 1).setText(sn + "B");

        ImageView photo = add.findViewById(R.id.IV_imageUp);
        photo.performClick();
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // The photo tap first opens the gallery picker.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Returning a picked Uri leads straight to a crop request on that same Uri.
        IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(170, 150, Bitmap.Config.ARGB_8888);
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // assertSame shows that the cropped bitmap from the "data" extra is put on the ImageView
        // as it is.
        assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        fillForm(add, "Garden " + sn);
        add.findViewById(R.id.finish).performClick();
        // The screen finishes only after the portal accepted the plant.
        PortalHelper.waitFor(add::isFinishing);
        JsonObject setup = storedSetup(userId);
        for (String[] field : new String[][]{{"countryid", "2"}, {"provinceid", "203"}, {"timezone", "1"},
                {"currency", "EUR"}, {"cityname", "Munich"}, {"capacity", "8"}}) {
            assertEquals(field[1], setup.get(field[0]).getAsString());
        }
        assertEquals("[\"" + sn + "A\",\"" + sn + "B\"]", setup.get("sns").toString());

        // the portal took the cropped picture; back on the list, the new plant
        assertFalse(PlantListTest.post(Configs.GetStationListByUserUrl, "userid", userId)
                .getJSONArray("result").getJSONObject(0).getString("PWIMG").isEmpty());
        // Restarting the list makes it load again; with one plant, row 0 must be the new one.
        list.restart().resume();
        RecyclerView plants = list.get().findViewById(R.id.device_list);
        PortalHelper.waitFor(() -> plants.getChildCount() > 0);
        assertEquals("Garden " + sn, PortalHelper.text(plants.getChildAt(0), R.id.tv_shitong_title));
    }

    @Test
    public void serialRowsAreAddedAndDeletedAndTheScannerFillsTheTappedRow() {
        // No intent is given, so the screen opens as it would without extras.
        AddPlantActivity add = openAddPlant(null);
        for (int i = 0; i < 3; i++) {
            add.findViewById(R.id.IV_add).performClick();
        }
        EditText third = serialRow(add, 2);
        ((ViewGroup) ((ViewGroup) rows(add).getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(3, rows(add).getChildCount());
        assertSame(third, serialRow(add, 1));

        IntentForResult scanner = tapScanIcon(add, third);
        // Tapping the icon focuses its row; the scan result goes to that row and leaves the last
        // row empty.
        assertTrue(third.isFocused());
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        scanned(add, scanner, 1, "SN-THIRD");
        assertEquals("SN-THIRD", third.getText().toString());
        assertEquals("", serialRow(add, 2).getText().toString());
        scanner = tapScanIcon(add, serialRow(add, 0));
        // The scanner is started with request code 111.
        assertEquals(111, scanner.requestCode);
        // A type 2 result shows the failure toast and leaves the row untouched.
        scanned(add, scanner, 2, null);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", serialRow(add, 0).getText().toString());
    }

    @Test
    public void serialNumbersAreTheFirstRowThenEachFurtherNonBlankRowJoinedWithCommas() {
        AddPlantActivity add = openAddPlant(null);
        add.findViewById(R.id.IV_add).performClick();
        add.findViewById(R.id.IV_add).performClick();
        serialRow(add, 0).setText("A1");
        serialRow(add, 1).setText("  ");
        serialRow(add, 2).setText(" C3 ");
        // the empty form is refused, but the serial numbers to send are joined first
        add.findViewById(R.id.finish).performClick();
        // A1 is kept, the blank second row is skipped and " C3 " is trimmed to C3, giving A1,C3.
        assertEquals("A1,C3", ReflectionHelpers.getField(add, "dataloggerSN"));
        serialRow(add, 0).setText("");
        serialRow(add, 1).setText("B2");
        add.findViewById(R.id.finish).performClick();
        // With the first row empty and B2 in the second, the result is B2,C3, with no leading
        // comma.
        assertEquals("B2,C3", ReflectionHelpers.getField(add, "dataloggerSN"));
    }

    @Test
    public void eachEmptyRequiredFieldIsRefusedBeforeAnyRequest() throws Exception {
        AddPlantActivity add = openAddPlant(null);
        // The pairs follow the order in which the screen checks its fields, street last. Each
        // click must report the first field still empty.
        Object[][] fields = {{R.id.editText_register_stationName, "电站名不能为空"}, {R.id.city_name, "请填写城市"},
                {R.id.editText_register_stationPrice, "请填写电价"}, {R.id.editText_register_brand, "请填写电板品牌"},
                {R.id.editText_register_volume, "请填写装机容量"}, {R.id.edt_invtype, "请填写逆变器品牌"},
                {R.id.editText_register_street, "请填写街道"}};
        for (Object[] field : fields) {
            add.findViewById(R.id.finish).performClick();
            assertEquals(field[1], ShadowToast.getTextOfLatestToast());
            // Filling the field just reported lets the next click reach the next check.
            type(add, (Integer) field[0], "1");
        }
        Thread.sleep(300); // a request would have been answered with a message by now
        shadowOf(Looper.getMainLooper()).idle();
        // Seven toasts, one per field, mean no request answer added a message.
        assertEquals(fields.length, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }

    @Test
    public void portalRefusalIsShownAndTheScreenStays() throws Exception {
        PlantListTest.signInNewUser();
        AddPlantActivity add = openAddPlant(null);
        fillForm(add, "Twin Roof");
        // This serial already belongs to another plant in the portal's data.
        serialRow(add, 0).setText("WF2301A0001"); // Sunny Roof's data logger
        add.findViewById(R.id.finish).performClick();
        PortalHelper.waitFor(() -> "Serial number WF2301A0001 is already used by another plant".equals(ShadowToast.getTextOfLatestToast()));
        serialRow(add, 0).setText("");
        add.findViewById(R.id.finish).performClick();
        // The empty-serial message is awaited the same way as the portal's refusal.
        PortalHelper.waitFor(() -> "Please enter at least one serial number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** What the portal stored for the user's only plant. */
    private static JsonObject storedSetup(String userId) {
        // Reads the portal's in-memory data, finds the user by USERID and returns the setup of
        // plant 0. It throws if no user matches.
        JsonObject data = ReflectionHelpers.getStaticField(PortalStandIn.class, "data");
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("USERID").getAsString().equals(userId)) {
                return user.getAsJsonObject().getAsJsonArray("plants").get(0).getAsJsonObject().getAsJsonObject("setup");
            }
        }
        throw new AssertionError("no such user");
    }
}
