/*
 * Robolectric tests of the plant overview tab and the static formatters behind its figures.
 * openOverview waits until the load-rate text is filled, which marks the portal's answer as shown.
 * drawBar draws the RoundBar frame by frame onto an off-screen canvas until it reports that
 * painting is done, and returns the frame count and the first and last sweep angles. menuItem taps
 * the title's right icon and looks up an entry in the popup it opens. The weather entry depends on
 * the weather flag passed when opening the plant.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.customview.RoundBar;
import quavalia.com.yuwei.customview.RoundBarBackground;
import quavalia.com.yuwei.utils.PlantDetailTools;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    @Before
    public void setUp() {
        PortalHelper.start();
        PortalHelper.signIn(PortalHelper.OWNER_ID);
    }

    private static String text(PlantDetailActivity plant, int id) {
        return ((TextView) plant.findViewById(id)).getText().toString();
    }

    private static PlantDetailActivity openOverview(String id, String name, String weatherFlag) {
        PlantDetailActivity plant = PlantDetailTest.open(id, name, weatherFlag);
        // tv_fhl is the load rate, filled along with the other figures.
        PortalHelper.waitFor(() -> !text(plant, R.id.tv_fhl).isEmpty());
        return plant;
    }

    /** Draws the bar frame by frame until its animation ends; returns the sweep angles drawn. */
    private static float[] drawBar(PlantDetailActivity plant) {
        RoundBar bar = plant.findViewById(R.id.round_bar);
        // The 100 × 100 bitmap only gives the canvas somewhere to draw; the shadow records each
        // arc drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        do {
            bar.draw(canvas);
        } while (!bar.isPaintSuccess() && shadowOf(canvas).getArcPaintHistoryCount() < 100);
        int frames = shadowOf(canvas).getArcPaintHistoryCount();
        // The frame count is stored as a float so that all three results fit in one array.
        return new float[] {frames, shadowOf(canvas).getDrawnArc(0).sweepAngle,
                shadowOf(canvas).getDrawnArc(frames - 1).sweepAngle};
    }

    private static View menuItem(PlantDetailActivity plant, int id) {
        plant.findViewById(R.id.iv_title_right).performClick();
        // The popup is not part of the activity's views, so it is reached through the application
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void overviewShowsThePlantsFiguresAnimatesTheBarAndOpensTheMenu() {
        PlantDetailActivity plant = openOverview(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        assertEquals("12.5 kWh", text(plant, R.id.tv_today_energy));
        assertEquals("318.4 kWh", text(plant, R.id.tv_month_energy));
        assertEquals("5.62 MWh", text(plant, R.id.tv_year_energy));
        assertEquals("18.64 MWh", text(plant, R.id.tv_total_energy));
        assertEquals("3.2 kW", text(plant, R.id.tv_current_power));
        assertEquals("10 kW", text(plant, R.id.tv_calculator));
        assertEquals("18.58 t", text(plant, R.id.tv_co2));
        assertEquals("7829.3 CNY", text(plant, R.id.tv_income));
        assertEquals("3.2", text(plant, R.id.tv_power_red));
        assertEquals("Power(kW)", text(plant, R.id.tv_power_unit));
        // The load rate is current power over capacity: 3.2 kW of 10 kW gives 32.0%.
        assertEquals("32.0%", text(plant, R.id.tv_fhl));
        // 3.2 of 10 kW is 115 degrees: the arc grows from 0 in steps of 6 and stops at 120
        float[] arc = drawBar(plant);
        assertTrue(arc[0] > 1);
        assertEquals(0f, arc[1], 0f);
        assertEquals(120f, arc[2], 0f);

        assertEquals(View.VISIBLE, menuItem(plant, R.id.weather).getVisibility());
        assertEquals(View.VISIBLE, menuItem(plant, R.id.ammeter).getVisibility());
    }

    @Test
    public void plantProducingNothingWithoutWeatherShowsZeroLoadAndOnlyTheMetersEntry() {
        PlantDetailActivity plant = openOverview(PortalHelper.HILL_FARM, "Hill Farm", "0");
        assertEquals("0.0", text(plant, R.id.tv_power_red));
        // Zero load is shown as ".0%", with no digit before the point.
        assertEquals(".0%", text(plant, R.id.tv_fhl));
        assertEquals(0f, drawBar(plant)[2], 0f);
        assertEquals(View.GONE, menuItem(plant, R.id.weather).getVisibility());
        assertEquals(View.VISIBLE, menuItem(plant, R.id.ammeter).getVisibility());
    }

    @Test
    public void figuresAreRoundedToTwoDecimalsWithASmallerUnitAndUnreadableNumbersCountAsZero() {
        Spanned income = PlantDetailTools.getFormatNumber("7829.333 CNY");
        // 7829.333 is rounded to two decimals, 7829.33.
        assertEquals("7829.33 CNY", income.toString());
        AbsoluteSizeSpan unit = income.getSpans(0, income.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(7, income.getSpanStart(unit));
        // The unit with its leading space, " CNY", spans characters 7 to 11 and is given a smaller
        // absolute size.
        assertEquals(11, income.getSpanEnd(unit));
        // A trailing zero is dropped: 5.60 becomes 5.6.
        assertEquals("5.6 MWh", PlantDetailTools.getFormatNumber("5.60 MWh").toString());
        assertEquals(0f, PlantDetailTools.splitStringToFloat("n/a kW"), 0f);
        // Both an unreadable number and null come out as 0.
        assertEquals(0f, PlantDetailTools.splitStringToFloat(null), 0f);
        // a figure without a unit
        assertEquals("3.2", PlantDetailTools.getFormatNumber("3.2").toString());
        assertEquals("", PlantDetailTools.splitStringUnit("3.2"));
    }

    @Test
    public void ringsMadeInCodeDrawTheirDefaultRing() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        new RoundBar(RuntimeEnvironment.getApplication()).draw(canvas);
        new RoundBarBackground(RuntimeEnvironment.getApplication()).draw(canvas);
        // Arc 1 is the second arc recorded on the shared canvas. A ring made with only a context
        // draws gray.
        assertEquals(Color.GRAY, shadowOf(canvas).getDrawnArc(1).paint.getColor());
    }
}
