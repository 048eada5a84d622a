/*
 * Checks the registration screen, opened through the intent that the sign-in screen's register
 * link starts. fill types all four fields, sets the agreement box and taps the button, and
 * PortalHelper.waitFor lets the portal's answer arrive. The tests cover a new user who then signs
 * in, a refused e-mail that is already taken, form checks made before any request, and the
 * agreement page chosen by locale.
 */
package quavalia.com.yuwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quavalia.com.yuwei.activity.AgreementActivity;
import quavalia.com.yuwei.activity.LoginActivity;
import quavalia.com.yuwei.activity.RegisterActivity;
import quavalia.com.yuwei.https.Configs;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void startPortal() {
        PortalHelper.start();
    }

    /** Opens registration the way the sign-in screen does. */
    private static RegisterActivity openRegister() {
        // The register activity is built from the login screen's own intent, so any extras it
        // passes are as on a device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private static void fill(RegisterActivity register, String mail, String confirmMail, String password,
                             String confirmPassword, boolean agree) {
        ((EditText) register.findViewById(R.id.edt_mail)).setText(mail);
        ((EditText) register.findViewById(R.id.edt_confirm_mail)).setText(confirmMail);
        ((EditText) register.findViewById(R.id.edt_password)).setText(password);
        ((EditText) register.findViewById(R.id.edt_confirm_password)).setText(confirmPassword);
        ((CheckBox) register.findViewById(R.id.ck_accept)).setChecked(agree);
        // Submitting is the last step, so every field is set before the screen validates the form.
        register.findViewById(R.id.btn_register).performClick();
    }

    private static String newMail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    @Test
    public void newUserRegistersAndThenSignsIn() {
        String mail = newMail();
        RegisterActivity register = openRegister();
        fill(register, mail, mail, "secret1", "secret1", true);
        // The screen finishes only after the portal accepts the registration.
        PortalHelper.waitFor(register::isFinishing);
        assertTrue(ShadowToast.showedToast(register.getString(R.string.register_success)));

        // A successful sign-in closes the login screen, which shows that the new account works.
        LoginActivity login = SignInTest.signIn(mail, "secret1");
        PortalHelper.waitFor(login::isFinishing);
    }

    @Test
    public void anEmailAlreadyTakenIsRefusedWithThePortalsMessage() {
        String mail = newMail();
        RegisterActivity first = openRegister();
        fill(first, mail, mail, "secret1", "secret1", true);
        // The first registration must be finished before the second one, so the portal already has
        // the address.
        PortalHelper.waitFor(first::isFinishing);

        RegisterActivity again = openRegister();
        fill(again, mail, mail, "secret2", "secret2", true);
        // A request shows a waiting dialog, so getLatestDialog is non-null here; its closing means
        // the portal has answered.
        PortalHelper.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The portal's refusal is shown word for word, and the screen stays open.
        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void formMistakesShowTheirMessageAndSendNothing() {
        String mail = newMail();
        // Each row breaks one rule in turn: a mail with no dot in its domain, a different confirm
        // mail, different passwords, a refused password "12345", then a form that is right but has
        // the agreement unticked.
        String[][] mistakes = {
                {"user@example", "user@example", "secret1", "secret1"},
                {mail, "other@example.com", "secret1", "secret1"},
                {mail, mail, "secret", "secret1"},
                {mail, mail, "12345", "12345"},
                {mail, mail, "secret1", "secret1"}};
        // The messages list is read side by side with mistakes, so index i pairs a form with the
        // toast it must show.
        int[] messages = {R.string.edt_mail_confirm, R.string.error_mail, R.string.error_pwd, R.string.edt_pwd,
                R.string.error_check};
        RegisterActivity register = openRegister();
        for (int i = 0; i < mistakes.length; i++) {
            String[] m = mistakes[i];
            fill(register, m[0], m[1], m[2], m[3], i < 4); // the last one leaves the agreement unticked
            // The same screen is reused, and each fill overwrites every field, so only the newest
            // toast counts.
            assertEquals(register.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // the waiting dialog is shown only together with the request
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheEnglishAgreement() {
        // The default locale is English, so the English agreement address is loaded.
        assertEquals(Configs.GetAgreementEnUrl, openedAgreementUrl());
    }

    @Test
    @Config(qualifiers = "zh")
    public void agreementLinkOpensTheChineseAgreementInChinese() {
        // With the zh qualifier the screen picks the Chinese agreement address.
        assertEquals(Configs.GetAgreementZhUrl, openedAgreementUrl());
    }

    private static String openedAgreementUrl() {
        RegisterActivity register = openRegister();
        // The link starts AgreementActivity, which is built from that intent; its WebView's last
        // loaded URL shows which page was chosen.
        register.findViewById(R.id.agreement).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        return shadowOf((WebView) agreement.findViewById(R.id.agreement_webview)).getLastLoadedUrl();
    }
}
