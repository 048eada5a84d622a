package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static quavalia.com.yuwei.PortalHelper.text;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltarex.simplerecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.activity.WebViewActivity;
import quavalia.com.yuwei.https.Configs;

// a tall screen, so that every row is laid out
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class DevicesAndAlarmsTest {
    @Before
    public void setUp() {
        PortalHelper.start();
        PortalHelper.signIn(PortalHelper.OWNER_ID);
    }

    /** Taps the tab and returns its page's list. */
    private static XRecyclerView openList(PlantDetailActivity plant, int tab, int list) {
        plant.findViewById(tab).performClick();
        // The list is looked up again after the wait, since before the tab opens its page the id
        // may resolve to nothing.
        PortalHelper.waitFor(() -> plant.findViewById(list) != null);
        return plant.findViewById(list);
    }

    /** The view with this id on the list's own page (the pages share the ids empty and fail). */
    private static View onPage(XRecyclerView list, int id) {
        return ((View) list.getParent()).findViewById(id);
    }

    private static int backgroundRes(View row, int id) {
        // Gives the drawable resource the view's background was created from, so colors are
        // compared as resource ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void devicesPageListsEachLoggerFollowedByItsInvertersAndTheRefreshIconReloadsOnce() {
        PlantDetailActivity plant = PlantDetailTest.open(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        XRecyclerView list = openList(plant, R.id.id_tab_bottom_device, R.id.inverter_recyclview);
        // Six rows: the WiFi logger, its two inverters, the GPRS logger and its two inverters.
        PortalHelper.waitFor(() -> list.getChildCount() == 6);
        View wifiLogger = list.getChildAt(0);
        assertEquals("KT_RS485(WiFi)", text(wifiLogger, R.id.tv_eqtype));
        assertEquals("WF2301A0001", text(wifiLogger, R.id.tv_eqnumber));
        // The logger row shows how many inverters follow it, here 2.
        assertEquals("2", text(wifiLogger, R.id.tv_inverter));
        // The equipment icon depends on the logger type: wifi here, gprs for the third row.
        assertEquals(R.drawable.wifi, shadowOf(((ImageView) wifiLogger.findViewById(R.id.iv_equipment)).getDrawable()).getCreatedFromResId());
        View inverter = list.getChildAt(1);
        assertEquals("Inverter 1", text(inverter, R.id.tv_installer_name));
        assertEquals("5.9 kWh", text(inverter, R.id.tv_today_energy));
        assertEquals("2024-06-18 14:35:00", text(inverter, R.id.tv_updata_time));
        assertEquals("1", text(inverter, R.id.tv_snshost));
        // statuses 1 to 4: green, red, then the GPRS logger, gray, yellow
        assertEquals(R.drawable.green, backgroundRes(inverter, R.id.tv_snshost));
        assertEquals(R.drawable.red, backgroundRes(list.getChildAt(2), R.id.tv_snshost));
        assertEquals("GP2301B0002", text(list.getChildAt(3), R.id.tv_eqnumber));
        assertEquals(R.drawable.gprs, shadowOf(((ImageView) list.getChildAt(3).findViewById(R.id.iv_equipment)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gray, backgroundRes(list.getChildAt(4), R.id.tv_snshost));
        assertEquals(R.drawable.yellow, backgroundRes(list.getChildAt(5), R.id.tv_snshost));

        // the second tap comes while the first load runs
        plant.findViewById(R.id.iv_title_right).performClick();
        // The first tap empties the adapter at once, before any answer arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        plant.findViewById(R.id.iv_title_right).performClick();
        PortalHelper.waitFor(() -> list.getAdapter().getItemCount() > 0);
        int[] rounds = {0};
        PortalHelper.waitFor(() -> ++rounds[0] == 20); // lets a second answer arrive, if one was asked for
        // Still 6 rows after the extra rounds, so the second tap did not leave a doubled list.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnInverterOpensItsPageTitledWithItsSerialNumber() {
        PlantDetailActivity plant = PlantDetailTest.open(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        XRecyclerView list = openList(plant, R.id.id_tab_bottom_device, R.id.inverter_recyclview);
        PortalHelper.waitFor(() -> list.getChildCount() == 6);
        // Row 2 is the second inverter under the WiFi logger.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(plant).getNextStartedActivity();
        // The started intent is replayed into a real WebViewActivity to check what it shows.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("INV5K2301000102", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The URL carries the serial and the default en-us language.
        assertEquals(Configs.InverterInfoURL + "sn=INV5K2301000102&lan=en-us",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void alarmsPageListsEachAlarm() {
        PlantDetailActivity plant = PlantDetailTest.open(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        XRecyclerView list = openList(plant, R.id.id_tab_bottom_alert, R.id.inverter_alert_list);
        // Four alarm rows for Sunny Roof, with row 0 the newest (13:58:21).
        PortalHelper.waitFor(() -> list.getChildCount() == 4);
        View row = list.getChildAt(0);
        assertEquals("Inverter 2", text(row, R.id.tv_installer_name));
        assertEquals("E012", text(row, R.id.tv_error_code));
        assertEquals("Grid overvoltage", text(row, R.id.tv_error_info));
        assertEquals("2024-06-18 13:58:21", text(row, R.id.tv_updata_time));
        // tv_snshost shows a six-character short form here, 000102.
        assertEquals("000102", text(row, R.id.tv_snshost));
        assertEquals("W004", text(list.getChildAt(2), R.id.tv_error_code));
    }

    /** Drags a finger down from the top of the list by 200 dp. */
    private static void pullDown(XRecyclerView list) {
        // One step is 20 dp in pixels, so ten moves drag 200 dp whatever the density.
        float step = 20 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Starting 5 px from the top keeps the gesture at the list's head, where a pull refreshes.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 5 + i * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, 5 + 10 * step, 0));
    }

    @Test
    public void plantWithoutAlarmsShowsTheEmptyViewAndEachPullAsksAgain() {
        PlantDetailActivity plant = PlantDetailTest.open(PortalHelper.HILL_FARM, "Hill Farm", "0");
        XRecyclerView list = openList(plant, R.id.id_tab_bottom_alert, R.id.inverter_alert_list);
        View empty = onPage(list, R.id.empty);
        PortalHelper.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        for (int pull = 0; pull < 2; pull++) {
            pullDown(list);
            // asking again hides the empty view until the answer comes
            assertEquals(View.GONE, empty.getVisibility());
            PortalHelper.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void plantWithNothingReportedShowsTheFailureViewOnBothListsAndATapAsksAgain() {
        // New Field has nothing reported, so each list ends on its failure view.
        PlantDetailActivity plant = PlantDetailTest.open(PortalHelper.NEW_FIELD, "New Field", "0");
        for (int[] page : new int[][] {{R.id.id_tab_bottom_device, R.id.inverter_recyclview},
                {R.id.id_tab_bottom_alert, R.id.inverter_alert_list}}) {
            View fail = onPage(openList(plant, page[0], page[1]), R.id.fail);
            PortalHelper.waitFor(() -> fail.getVisibility() == View.VISIBLE);
            fail.performClick();
            // A tap on the failure view hides it while the list asks again.
            assertEquals(View.GONE, fail.getVisibility());
            PortalHelper.waitFor(() -> fail.getVisibility() == View.VISIBLE);
        }
    }
}
