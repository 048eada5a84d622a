/*
 * Robolectric tests for the About area. One test opens a plant detail screen, switches to the
 * About tab, and checks the version text and the screen each row starts, including the log-out
 * intent. The others build the contact, about and version screens directly and check the loaded
 * page for English and Chinese locales, the back icon and the no-update toast.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quavalia.com.yuwei.activity.AboutUsActivity;
import quavalia.com.yuwei.activity.ContactUsActivity;
import quavalia.com.yuwei.activity.LoginActivity;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.activity.VersionInformationActivity;
import quavalia.com.yuwei.https.Configs;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Opens the plant as the plant list does and taps the About tab. */
    static PlantDetailActivity openPlant(String id, String name, String weatherType) {
        // Runs before setup(), which takes the screen through create, start and resume in one go.
        PortalHelper.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class)
                .putExtra("station_id", id).putExtra("station_name", name).putExtra("weather_type", weatherType);
        return Robolectric.buildActivity(PlantDetailActivity.class, intent).setup().get();
    }

    private static Intent tap(Activity activity, View view) {
        view.performClick();
        // Each call consumes the next started intent, so it sees only what its own click started;
        // a click that starts nothing returns null, and the caller's getComponent then fails the
        // test.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutTabShowsVersionOpensItsScreensAndLogOutClearsTheTask() {
        PlantDetailActivity plant = openPlant(PortalHelper.SUNNY_ROOF, "Sunny Roof", "1");
        plant.findViewById(R.id.id_tab_bottom_about).performClick();
        // Lets pending work from the tab switch finish before the About views are looked up.
        ShadowLooper.idleMainLooper();

        assertEquals("v1.0", ((TextView) plant.findViewById(R.id.version_info)).getText().toString());
        assertEquals(ContactUsActivity.class.getName(),
                tap(plant, plant.findViewById(R.id.contact_us)).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(),
                tap(plant, plant.findViewById(R.id.about_us)).getComponent().getClassName());
        assertEquals(VersionInformationActivity.class.getName(),
                tap(plant, plant.findViewById(R.id.layout_version_info)).getComponent().getClassName());
        Intent logout = tap(plant, plant.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        // Exact equality: both flags must be set and no other flag may be.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, logout.getFlags());
        // Logging out also finishes the plant screen itself.
        assertTrue(plant.isFinishing());
    }

    private static void assertPageAndBack(Class<? extends Activity> screen, int webViewId, String url) {
        // Built without an intent, so the screen must need no extras.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
        activity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactUsAndAboutUsLoadTheEnglishPagesAndBackCloses() {
        assertPageAndBack(ContactUsActivity.class, R.id.web_contactus, Configs.GetContactUsEnUrl);
        assertPageAndBack(AboutUsActivity.class, R.id.about_us_webview, Configs.GetAboutUsEnUrl);
    }

    /**
     * The zh qualifier gives the device a Chinese locale, so the screens pick their Chinese pages.
     */
    @Test
    @Config(qualifiers = "zh")
    public void contactUsAndAboutUsLoadTheChinesePagesForAChineseLocale() {
        assertPageAndBack(ContactUsActivity.class, R.id.web_contactus, Configs.GetContactUsZhUrl);
        assertPageAndBack(AboutUsActivity.class, R.id.about_us_webview, Configs.GetAboutUsZhUrl);
    }

    @Test
    public void versionInformationShowsNameAndVersionAndSaysThereIsNoUpdate() {
        VersionInformationActivity activity = Robolectric.buildActivity(VersionInformationActivity.class).setup().get();
        // Only the suffix is checked, so the name before " V1.0" may change.
        assertTrue(((TextView) activity.findViewById(R.id.tv_version)).getText().toString().endsWith(" V1.0"));
        activity.findViewById(R.id.layout_version).performClick();
        // Tapping the version row must show the no_updata string as the latest toast.
        assertEquals(activity.getString(R.string.no_updata), ShadowToast.getTextOfLatestToast());
    }
}
