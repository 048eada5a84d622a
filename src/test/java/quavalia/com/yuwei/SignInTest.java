/*
 * Checks the sign-in screen. signIn, which RegisterTest also calls, builds LoginActivity, types
 * the mail and password and taps the button. A right password finishes the screen, starts the
 * plant list and stores the user's id under "User_id"; a wrong one shows the portal's message;
 * blank fields are refused before any request.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quavalia.com.yuwei.activity.DeviceListActivity;
import quavalia.com.yuwei.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void startPortal() {
        PortalHelper.start();
    }

    /** Types into the sign-in screen and taps "Sign in". */
    static LoginActivity signIn(String mail, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_mail)).setText(mail);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void seededUserSignsInAndReachesThePlantList() {
        // These are the seeded owner's credentials, whose id is PortalHelper.OWNER_ID.
        LoginActivity login = signIn("owner@example.com", "solar123");
        PortalHelper.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        // The id is read from the same "test" preferences that PortalHelper.signIn writes.
        assertEquals(PortalHelper.OWNER_ID, RuntimeEnvironment.getApplication()
                .getSharedPreferences("test", Context.MODE_PRIVATE).getString("User_id", null));
    }

    @Test
    public void wrongPasswordShowsThePortalsMessage() {
        LoginActivity login = signIn("owner@example.com", "solar124");
        // Any toast means the answer has come back, since no toast is shown before the request is
        // sent.
        PortalHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The button is enabled again after a failed sign-in, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // A password of a single space is refused like an empty mail, so blanks count as empty.
        for (String[] form : new String[][]{{"", "solar123"}, {"owner@example.com", " "}}) {
            LoginActivity login = signIn(form[0], form[1]);
            assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
            // the button is switched off while a request is on its way
            assertTrue(login.findViewById(R.id.btn_login).isEnabled());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }
}
