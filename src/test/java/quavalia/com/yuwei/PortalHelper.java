package quavalia.com.yuwei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalStandIn;

/**
 * Shared by the tests: starts the portal stand-in and lets its answers, which come back as tasks
 * on the main looper, reach the screens.
 */
public final class PortalHelper {
    /** The seeded user's id and plants in stubs/portal/portal-data.json. */
    public static final String OWNER_ID = "1";
    public static final String SUNNY_ROOF = "1001";
    public static final String HILL_FARM = "1002";
    public static final String NEW_FIELD = "1005";

    public static void start() {
        PortalStandIn.start();
    }

    /** Runs the main looper, moving its clock on in small steps, until done holds (at most ~10 s). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the screen did not get the portal's answer");
    }

    /** The text of the TextView with this id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Stores the user's id as LoginActivity does after signing in. */
    public static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
                .edit().putString("User_id", userId).commit();
    }
}
