/*
 * Robolectric tests of the plant detail screen's bottom tabs, title bar and curve page, signed in
 * as the owner. open builds the screen from the same three extras the plant list sends, and is
 * also used by the overview, device and alarm tests. One test visits every tab out of order and
 * checks the title and right icon for each. It then drags across the pager to show that a swipe
 * does not change the page. The other test runs under a zh locale and checks the curve page's URL,
 * the refresh icon's reload and the previous button.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.customview.MyViewPager;
import quavalia.com.yuwei.https.Configs;

@RunWith(RobolectricTestRunner.class)
public class PlantDetailTest {
    @Before
    public void setUp() {
        PortalHelper.start();
        PortalHelper.signIn(PortalHelper.OWNER_ID);
    }

    /** Opens a plant with the intent the plant list starts. */
    static PlantDetailActivity open(String id, String name, String weatherFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class)
                .putExtra("station_id", id).putExtra("station_name", name).putExtra("weather_type", weatherFlag);
        return Robolectric.buildActivity(PlantDetailActivity.class, intent).setup().get();
    }

    @Test
    public void eachTabShowsItsPageAndTitleBarAndSwipingKeepsThePage() {
        PlantDetailActivity plant = open(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        MyViewPager pager = plant.findViewById(R.id.myViewPager);
        TextView title = plant.findViewById(R.id.tv_title);
        ImageView right = plant.findViewById(R.id.iv_title_right);
        int[] tabs = {R.id.id_tab_bottom_home, R.id.id_tab_bottom_curve, R.id.id_tab_bottom_device,
                R.id.id_tab_bottom_alert, R.id.id_tab_bottom_about};
        String[] titles = {"Sunny Roof", "Sunny Roof", "Sunny Roof",
                plant.getString(R.string.alert_page), plant.getString(R.string.about_page)};
        int[] icons = {R.drawable.list, R.drawable.refresh, R.drawable.refresh};
        // Tabs are visited out of order, so each page is reached from a different one.
        for (int page : new int[] {2, 4, 1, 3, 0}) {
            plant.findViewById(tabs[page]).performClick();
            PortalHelper.waitFor(() -> pager.getCurrentItem() == page);
            assertEquals(titles[page], title.getText().toString());
            // Only the first three pages have a right icon: list on the overview, refresh on the
            // curve and device pages. The alert and about pages hide it as INVISIBLE, keeping its
            // space.
            if (page < 3) {
                assertEquals(View.VISIBLE, right.getVisibility());
                assertEquals(icons[page], shadowOf(right.getBackground()).getCreatedFromResId());
            } else {
                assertEquals(View.INVISIBLE, right.getVisibility());
            }
        }

        // a horizontal drag from right to left over the pager
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        // A second of idle time lets any settle animation finish before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "zh")
    public void curvePageLoadsThePlantsCurveInTheLanguageAndTheRefreshIconAndPreviousReloadIt() {
        PlantDetailActivity plant = open(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        plant.findViewById(R.id.id_tab_bottom_curve).performClick();
        PortalHelper.waitFor(() -> ((MyViewPager) plant.findViewById(R.id.myViewPager)).getCurrentItem() == 1);
        WebView web = plant.findViewById(R.id.myWebview);
        // The zh locale becomes lan=zh-cn, and the plant opened is station 1001.
        assertEquals(Configs.CurvesURL + "lan=zh-cn&stationId=1001", shadowOf(web).getLastLoadedUrl());
        plant.findViewById(R.id.iv_title_right).performClick();
        // The refresh icon reloads the current page instead of loading a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // the "previous" button keeps the plant and the language
        plant.findViewById(R.id.iv_lessen).performClick();
        assertEquals(Configs.CurvesURL + "lan=zh-cn&stationId=1001", shadowOf(web).getLastLoadedUrl());
    }
}
