/*
 * Checks the weather screen and the meter screens, each reached from a plant's menu. tapMenu opens
 * the plant, taps the title bar's right icon, taps an item in the newest popup window and returns
 * the intent it started; the target activity is then built from that intent and left to wait for
 * the portal. The last test builds AmmeterAdapter directly to check row types, rounding, recycled
 * rows, replaced readings and a missing label list.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavalia.com.yuwei.PortalHelper.text;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavalia.com.yuwei.activity.AmmeterActivity2;
import quavalia.com.yuwei.activity.AmmeterListActivity;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.activity.WeatherActivity;
import quavalia.com.yuwei.adapter.AmmeterAdapter;
import quavalia.com.yuwei.bean.AmmeterBean;

@RunWith(RobolectricTestRunner.class)
public class WeatherAndMetersTest {
    /** Opens the plant's overview menu and taps one of its items. */
    private static Intent tapMenu(String id, String name, String weatherType, int itemId) {
        PlantDetailActivity plant = AboutTest.openPlant(id, name, weatherType);
        plant.findViewById(R.id.iv_title_right).performClick();
        // The menu is a PopupWindow rather than part of the activity's layout, so the test finds
        // it through the application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(itemId).performClick();
        return shadowOf(plant).getNextStartedActivity();
    }

    @Test
    public void weatherShowsWindTemperatureAndFiveReadingsWithIconsAndUnits() {
        // The weather intent carries the plant id under "plantID".
        Intent intent = tapMenu(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1", R.id.weather);
        assertEquals(PortalHelper.SUNNY_ROOF, intent.getStringExtra("plantID"));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        RecyclerView rows = weather.findViewById(R.id.rec_weather);
        // Exactly five rows must appear, one for each reading below.
        PortalHelper.waitFor(() -> rows.getChildCount() == 5);

        // The wind and temperature fields lie outside the list, so the test searches the whole
        // decor view.
        assertEquals("2.8", text(weather.getWindow().getDecorView(), R.id.tv_wind_speed));
        assertEquals("27.4", text(weather.getWindow().getDecorView(), R.id.tv_temp));
        String[] names = {"日照", "环境温度", "背板温度", "湿度", "日照时数"};
        int[] icons = {R.drawable.sunshine, R.drawable.surrounding, R.drawable.beiban, R.drawable.humidity, R.drawable.shishu};
        // The portal reports no humidity: the screen shows 0.
        String[] values = {"612", "27.4", "41.2", "0", "6.3"};
        String[] units = {"w/m\u00B2", "c\u00B0", "c\u00B0", "%", "h"};
        for (int i = 0; i < 5; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], text(row, R.id.tv_value_name));
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
            assertEquals(values[i], text(row, R.id.tv_value));
            assertEquals(units[i], text(row, R.id.tv_unit));
        }
    }

    @Test
    public void metersAreListedAndATapOpensThatMetersTable() {
        Intent intent = tapMenu(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1", R.id.ammeter);
        AmmeterListActivity list = Robolectric.buildActivity(AmmeterListActivity.class, intent).setup().get();
        ListView meters = list.findViewById(R.id.my_listView);
        // Sunny Roof has two meters, so the test waits for exactly two list rows.
        PortalHelper.waitFor(() -> meters.getChildCount() == 2);
        assertEquals("电表 : EM3P2301000501", ((TextView) meters.getChildAt(0)).getText().toString());
        assertEquals("电表 : EM3P2301000502", ((TextView) meters.getChildAt(1)).getText().toString());

        // Tapping position 1 opens the second meter, which is why the table header below shows the
        // number ending in 502.
        meters.performItemClick(null, 1, 1);
        AmmeterActivity2 table = Robolectric.buildActivity(AmmeterActivity2.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Sunny Roof", text(table.getWindow().getDecorView(), R.id.tv_title));
        ListView rows = table.findViewById(R.id.my_listView);
        // Twenty-nine rows are a title (0), eight forward rows (1–8), a title (9), eight reverse
        // rows (10–17), a title (18) and ten AC rows (19–28).
        assertEquals(29, rows.getAdapter().getCount());
        // position: name or title, then the value column(s)
        String[][] expected = {
                {"0", "电表正向数据"}, {"1", "尖", "210.5kWh"}, {"8", "总电量", "5470.1kWh"},
                {"9", "电表反向数据"}, {"10", "尖", "0kWh"}, {"17", "总电量", "821kWh"},
                {"18", "交流发电参数"}, {"20", "交流电压", "230.1V", "229.6V", "231V"},
                {"21", "交流电流", "1.42A", "1.25A", "1.21A"}, {"22", "有功功率", "-0.31kW", "-0.27kW", "-0.27kW"},
                {"23", "有功功率总和", "-0.85KW", "", ""}, {"24", "无功功率", "0.04kW", "0.04kW", "0.04kW"},
                {"25", "无功功率总和", "0.12kW", "", ""}, {"26", "频率", "50Hz", "", ""},
                {"27", "功率因数", "0.91pf", "", ""}, {"28", "倍率", "40", "", ""}};
        for (String[] row : expected) {
            View view = rows.getAdapter().getView(Integer.parseInt(row[0]), null, rows);
            // A row's length picks its columns: 2 means a title only, 3 means a name and one
            // value, and 5 means a name and three phase values.
            int[] ids = row.length == 2 ? new int[]{R.id.title}
                    : row.length == 3 ? new int[]{R.id.name, R.id.item} : new int[]{R.id.name, R.id.item1, R.id.item2, R.id.item3};
            for (int i = 1; i < row.length; i++) {
                assertEquals(row[i], text(view, ids[i - 1]));
            }
        }
        // Only the first title row also shows the meter's number and the time of its reading.
        View head = rows.getAdapter().getView(0, null, rows);
        assertEquals("EM3P2301000502", text(head, R.id.ammeter));
        assertEquals("2024-06-18 14:30:00", text(head, R.id.time));
    }

    @Test
    public void aPlantWithoutMetersShowsTheEmptyText() {
        Intent intent = tapMenu(PortalHelper.HILL_FARM, "Hill Farm", "0", R.id.ammeter);
        AmmeterListActivity list = Robolectric.buildActivity(AmmeterListActivity.class, intent).setup().get();
        View empty = list.findViewById(R.id.no_text);
        PortalHelper.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no meters the list is hidden and only the empty text shows.
        assertEquals(View.GONE, list.findViewById(R.id.my_listView).getVisibility());
    }

    @Test
    public void meterTableRowTypesRoundingRecycledRowsFreshReadingsAndNoLabelsYet() {
        AmmeterBean.ResultBean meter = new AmmeterBean.ResultBean();
        // These values are chosen so that each one is rounded differently when shown.
        meter.setFPOINTENERGY(12.3456);
        meter.setRETOTAL(7.891);
        meter.setVAC1(229.876);
        meter.setIAC2(4.1234);
        meter.setPAC3(-1.234567);
        meter.setAP(2.000049);
        meter.setPF(0.98765);
        meter.setTOTALRATE(1.5);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        AmmeterAdapter adapter = new AmmeterAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("尖", "峰", "平", "谷", "日电量", "月电量", "年电量", "总电量"),
                new ArrayList<>(Collections.singletonList(meter)));

        assertEquals(3, adapter.getViewTypeCount());
        for (int position = 0; position < 29; position++) {
            // Positions 0, 9 and 18 are titles, 1–17 otherwise hold one value, and 19–28 are
            // three-phase rows; for example 18 is a title and 19 is three-phase.
            int type = position == 0 || position == 9 || position == 18 ? AmmeterAdapter.TYPE_TITLE
                    : position < 19 ? AmmeterAdapter.TYPE_SINGLE_VALUE : AmmeterAdapter.TYPE_THREE_PHASE;
            assertEquals("row " + position, type, adapter.getItemViewType(position));
        }
        // energies and voltage: 2 decimals, current and power factor 3, power 4
        assertEquals("12.35kWh", text(adapter.getView(1, null, parent), R.id.item));
        assertEquals("7.89kWh", text(adapter.getView(17, null, parent), R.id.item));
        assertEquals("229.88V", text(adapter.getView(20, null, parent), R.id.item1));
        assertEquals("4.123A", text(adapter.getView(21, null, parent), R.id.item2));
        // Power keeps four decimals, so -1.234567 gives -1.2346; TOTALRATE 1.5 is shown with no
        // unit.
        assertEquals("-1.2346kW", text(adapter.getView(22, null, parent), R.id.item3));
        assertEquals("0.988pf", text(adapter.getView(27, null, parent), R.id.item1));
        assertEquals("1.5", text(adapter.getView(28, null, parent), R.id.item1));

        // a recycled three-phase row loses its other columns; a recycled first header its lines
        View row = adapter.getView(23, adapter.getView(22, null, parent), parent);
        assertEquals("2KW", text(row, R.id.item1));
        assertEquals("", text(row, R.id.item2) + text(row, R.id.item3));
        // Reusing the first title's view for position 9 must hide its time and meter lines.
        View head = adapter.getView(9, adapter.getView(0, null, parent), parent);
        assertEquals("电表反向数据", text(head, R.id.title));
        assertEquals(View.GONE, head.findViewById(R.id.line_time).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.line_ammeter).getVisibility());

        // fresh readings replace the old ones
        AmmeterBean.ResultBean fresh = new AmmeterBean.ResultBean();
        fresh.setVAC1(231.5);
        // setData swaps in the new readings, so row 20 shows VAC1 231.5 from the fresh bean.
        adapter.setData(Collections.singletonList(fresh));
        assertEquals("231.5V", text(adapter.getView(20, null, parent), R.id.item1));

        // before the labels are there, each row still has a type of the adapter's and a view
        AmmeterAdapter noLabels = new AmmeterAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(),
                new ArrayList<>(Collections.singletonList(meter)));
        for (int position = 0; position < 29; position++) {
            assertTrue(noLabels.getItemViewType(position) < noLabels.getViewTypeCount());
            assertNotNull(noLabels.getView(position, null, parent));
        }
    }
}
