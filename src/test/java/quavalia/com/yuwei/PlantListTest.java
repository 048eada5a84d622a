/*
 * Checks the plant list screen against the portal, with every answer reaching the screen only
 * through PortalHelper.waitFor. Each test signs a user in by storing their id in shared
 * preferences, builds DeviceListActivity and waits for the RecyclerView to get its rows. The
 * seeded owner's plants arrive in a fixed order: Sunny Roof first, Hill Farm second and New Field
 * fifth. The helpers post, signInNewUser, listOfPlants and openedPlant set data up on the portal
 * directly, wait for rows, and check the intent that a tap on a row starts.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static quavalia.com.yuwei.PortalHelper.text;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import quavalia.com.yuwei.activity.AddPlantActivity;
import quavalia.com.yuwei.activity.DeviceListActivity;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.adapter.DeviceListAdapter;
import quavalia.com.yuwei.bean.DeviceListBean;
import quavalia.com.yuwei.https.Configs;

// a tall screen, so that every seeded plant has a row
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlantListTest {
    /**
     * Runs before every test, so the screen's requests and post's requests have a portal to answer
     * them.
     */
    @Before
    public void startPortal() {
        PortalHelper.start();
    }

    /** Posts a form to the portal directly (for setting up) and returns its answer. */
    static JSONObject post(String url, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keysAndValues is read in pairs, so ("username", mail, "pwd", "secret1") gives two
        // fields; an odd count makes keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // The call is synchronous, and try-with-resources closes the response; a body that is not
        // a JSON object makes the JSONObject constructor throw JSONException.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** Registers a new user, who has no plant, and signs them in; returns their id. */
    static String signInNewUser() throws Exception {
        // System.nanoTime keeps each address new, because the portal refuses an e-mail that is
        // already registered.
        String mail = "user" + System.nanoTime() + "@example.com";
        post(Configs.RegisterURL, "username", mail, "pwd", "secret1");
        // Only the login answer is read: its "result" array's first object carries USERID. The
        // register answer is not checked, so a failed registration shows up here instead.
        String id = post(Configs.LoginURL, "username", mail, "pwd", "secret1")
                .getJSONArray("result").getJSONObject(0).getString("USERID");
        PortalHelper.signIn(id);
        return id;
    }

    private static RecyclerView listOfPlants(DeviceListActivity list, int rows) {
        RecyclerView view = list.findViewById(R.id.device_list);
        // The test waits for at least rows children, not exactly that many; it fails with
        // AssertionError after about 300 rounds.
        PortalHelper.waitFor(() -> view.getChildCount() >= rows);
        return view;
    }

    private static Intent openedPlant(DeviceListActivity list, View row, String stationId) {
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so every tap is checked against
        // the activity that tap started.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(stationId, detail.getStringExtra("station_id"));
        return detail;
    }

    @Test
    public void listShowsTheUsersPlantsAndOpensAPlantOrAddPlant() {
        PortalHelper.signIn(PortalHelper.OWNER_ID);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // All five seeded plants must be laid out before any row is read by position.
        RecyclerView rows = listOfPlants(list, 5);
        View sunny = rows.getChildAt(0);
        assertEquals("Sunny Roof", text(sunny, R.id.tv_shitong_title));
        assertEquals("Today's power: 3.2 kW", text(sunny, R.id.tv_shuitong_id));
        assertEquals("Today's energy: 12.5 kWh", text(sunny, R.id.tv_shuitong_condition));
        assertEquals("06/18 14:35", text(sunny, R.id.tv_shuitong_time));
        ImageView picture = sunny.findViewById(R.id.image_shuitong);
        // The picture arrives after the texts, so the test waits again rather than reading the
        // drawable at once.
        PortalHelper.waitFor(() -> picture.getDrawable() != null);

        Intent detail = openedPlant(list, rows.getChildAt(1), PortalHelper.HILL_FARM);
        assertEquals("Hill Farm", detail.getStringExtra("station_name"));
        // Each plant's weather_type comes from its own portal data: "0" for Hill Farm and "1" for
        // Sunny Roof.
        assertEquals("0", detail.getStringExtra("weather_type"));
        assertEquals("1", openedPlant(list, sunny, PortalHelper.SUNNY_ROOF).getStringExtra("weather_type"));

        // The title bar's right icon opens the add-plant screen without a request to the portal.
        list.findViewById(R.id.iv_title_right).performClick();
        assertEquals(AddPlantActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateTimeIsColouredByStatus() {
        PortalHelper.signIn(PortalHelper.OWNER_ID);
        RecyclerView rows = listOfPlants(Robolectric.buildActivity(DeviceListActivity.class).setup().get(), 4);
        // Index status - 1 gives the expected colour: the seeded rows 0 to 3 have statuses 1 to 4,
        // so the row in position 1 (status 2) must use R.drawable.gray.
        int[] colours = {R.drawable.green, R.drawable.gray, R.drawable.red, R.drawable.yellow};
        for (int status = 1; status <= 4; status++) {
            View time = rows.getChildAt(status - 1).findViewById(R.id.tv_shuitong_time);
            // getCreatedFromResId gives the resource the background drawable was loaded from,
            // which identifies the colour.
            assertEquals(colours[status - 1], shadowOf(time.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void rowWithoutUpdateTimeShowsNoTimeColourNorPictureAndOpensNothing() {
        PortalHelper.signIn(PortalHelper.OWNER_ID);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = listOfPlants(list, 5);
        View newField = rows.getChildAt(4);
        assertEquals("New Field", text(newField, R.id.tv_shitong_title));
        // New Field has no update time, so its time text is empty and a tap starts no activity.
        assertEquals("", text(newField, R.id.tv_shuitong_time));
        newField.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // a recycled row: Sunny Roof's row bound again for New Field
        View sunny = rows.getChildAt(0);
        // Binding position 4 into Sunny Roof's holder acts like recycling, so the checks below
        // fail if the bind keeps the earlier plant's time background, picture or click.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(sunny), 4);
        assertEquals("New Field", text(sunny, R.id.tv_shitong_title));
        assertEquals("", text(sunny, R.id.tv_shuitong_time));
        assertNull(sunny.findViewById(R.id.tv_shuitong_time).getBackground());
        assertNull(((ImageView) sunny.findViewById(R.id.image_shuitong)).getDrawable());
        sunny.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void rowsAreAllOfTheNormalTypeAndAnUpdateTimeInAnotherFormatIsShownAsSent() {
        PortalHelper.signIn(PortalHelper.OWNER_ID);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = listOfPlants(list, 5);
        for (int i = 0; i < 5; i++) {
            // Every row uses view type 0, the only type the list shows.
            assertEquals(0, rows.getAdapter().getItemViewType(i));
        }
        DeviceListBean plant = new DeviceListBean();
        // The hand-made bean carries a date in a format other than the portal's; the row shows it
        // unchanged rather than converting it like "06/18 14:35".
        plant.setLASTUPDATETIME("18.06.2024 14:35");
        plant.setSTATUS("1");
        DeviceListAdapter adapter = new DeviceListAdapter(list, new ArrayList<>(Collections.singletonList(plant)));
        // The screen's own RecyclerView is the parent so the row inflates with real layout params;
        // 0 is the normal view type.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("18.06.2024 14:35", text(row.itemView, R.id.tv_shuitong_time));
    }

    @Test
    public void userWithNoPlantSeesNoDeviceUntilThePlantAddedMeanwhileIsListedOnComingBack() throws Exception {
        String userId = signInNewUser();
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        View noDevice = controller.get().findViewById(R.id.no_device);
        // A user with no plants gets the no-device view, and the list itself stays GONE.
        PortalHelper.waitFor(() -> noDevice.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, controller.get().findViewById(R.id.device_list).getVisibility());

        // The screen is stopped before the plant is added, so only the restart and resume below
        // can make it reload.
        controller.pause().stop();
        JSONObject added = post(Configs.AddStationUrl, "userid", userId, "stationname", "Back Yard", "countryid", "1",
                "provinceid", "101", "cityname", "Ningbo", "address", "1 Main Road", "timezone", "8", "capacity", "5",
                "price", "0.4", "currency", "CNY", "paneltype", "Mono", "invtype", "5 kW", "sns", "SN" + System.nanoTime());
        // A "status" of "0" is the portal's answer for an added plant.
        assertEquals("0", added.getString("status"));
        controller.restart().resume();
        RecyclerView rows = listOfPlants(controller.get(), 1);
        assertEquals("Back Yard", text(rows.getChildAt(0), R.id.tv_shitong_title));
        // Once a plant is listed, the no-device view must be hidden again.
        assertEquals(View.GONE, noDevice.getVisibility());
    }
}
