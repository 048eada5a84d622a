/*
 * Checks that the launcher entry in the manifest resolves to LoginActivity, and that the sign-in
 * screen shows its title from R.string.login together with its mail, password, sign-in and
 * register views.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavalia.com.yuwei.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheSignInScreenWithItsFields() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(app.getString(R.string.login), ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        // isShown holds only if the view and all of its ancestors are visible.
        assertTrue(login.findViewById(R.id.edt_login_mail).isShown());
        assertTrue(login.findViewById(R.id.edt_login_password).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertTrue(login.findViewById(R.id.tv_register).isShown());
    }
}
