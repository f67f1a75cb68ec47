/*
 * Follows the login screens from the start button: forgot-password and back, CIN and password
 * checks, and MPIN set-up to Home; then, for a new dealer, captcha, OTP with its resend timer, and
 * a new password before logging in with it. Each step types into fields by id through Host and
 * then reads the latest toast and the stub server's stored dealer record, so both what the user
 * sees and what reached the server are checked. Every step depends on the screen the previous one
 * left on top.
 */
package com.example.goldmedal.stockreport.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;
import stubs.start.Host;

/** Login with CIN and password, and the new-user / forgot-password path. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Read only after a step that raises a toast; LogoutTest reuses it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    @Test
    public void aDealerLogsInSetsTheMpinAndLandsOnHome() throws Exception {
        Host host = Session.launch();
        host.tap(host.byId("btnGetStarted"));
        host.tap(host.byId("tvForgotPassword"));
        assertEquals("Forgot Password", text(host, "tvHeading"));
        host.tap(host.byId("rlBackArrow"));

        // "GM1" is refused on the device before any request, as the zero validateUserDealer count
        // shows.
        host.type(host.byId("input_cin"), "GM1");
        host.type(host.byId("input_password"), Session.PASSWORD);
        host.tap(host.byId("btn_login"));
        assertEquals("Please Enter Valid CIN", toast());
        assertEquals(0, StubServer.calls("validateUserDealer"));

        host.type(host.byId("input_cin"), Session.CIN);
        host.type(host.byId("input_password"), "Dealer@124");
        host.tap(host.byId("btn_login"));
        // With a wrong password the server refuses and the login screen stays on top.
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("Invalid CIN or Password", toast());

        host.type(host.byId("input_password"), Session.PASSWORD);
        host.tap(host.byId("btn_login"));
        assertEquals(SetMpinActivity.class, host.top().getClass());
        // The old-MPIN row stays hidden when the MPIN is set for the first time.
        assertEquals(View.GONE, host.byId("rlOldMpin").getVisibility());
        host.type(host.byId("etNewMpin"), "2468");
        // The last two digits are swapped so the two entries differ and the mismatch toast shows.
        host.type(host.byId("etConfirmMpin"), "2486");
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Confirm mpin is not matching", toast());

        host.type(host.byId("etConfirmMpin"), "2468");
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals(HomeActivity.class, host.top().getClass());
        assertEquals("2468", StubServer.dealer(Session.CIN, "mpin"));
        // A first MPIN is sent with an empty old MPIN.
        assertEquals("", StubServer.lastParams("mpinadds").get("oldmpin"));
        assertEquals(Session.CIN, Utility.getInstance().getLoginData(host.top()).getUserlogid());
        // Home opens with the MPIN dialog already showing.
        assertNotNull(MpinTest.mpinDialog());
    }

    @Test
    public void aNewUserVerifiesTheOtpSetsAPasswordAndLogsInWithIt() throws Exception {
        Host host = Session.launch();
        host.tap(host.byId("btnGetStarted"));
        host.tap(host.byId("tvNewUser"));
        assertEquals("New User", text(host, "tvHeading"));
        host.type(host.byId("input_cin"), "GM10002");
        String captcha = text(host, "tvCaptchaNewUser");
        // A lower-cased copy of the captcha is refused, and no validateCIN request is made for it.
        host.type(host.byId("captchaInputNewUser"), captcha.toLowerCase());
        host.tap(host.byId("btn_submit"));
        assertEquals("Invalid Captcha", toast());
        assertEquals(0, StubServer.calls("validateCIN"));

        host.type(host.byId("captchaInputNewUser"), captcha);
        host.tap(host.byId("btn_submit"));
        assertEquals(OtpActivity.class, host.top().getClass());
        assertEquals("976XXXX109", text(host, "tvMobileNumber"));
        assertEquals(View.GONE, host.byId("ResendOTP").getVisibility());

        // the timer runs out, then a new OTP is asked for
        String firstRequest = StubServer.lastRequestNo();
        // Waiting 91 seconds runs past the OTP countdown, so the resend link shows and tapping it
        // issues a new request number.
        host.waitFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, host.byId("ResendOTP").getVisibility());
        host.tap(host.byId("ResendOTP"));
        assertNotEquals(firstRequest, StubServer.lastRequestNo());
        assertEquals(View.GONE, host.byId("ResendOTP").getVisibility());

        host.type(host.byId("input_req_number"), StubServer.lastRequestNo());
        // A wrong OTP with the right request number is refused.
        host.type(host.byId("input_otp"), "12345");
        host.tap(host.byId("btn_verify"));
        assertEquals("Invalid Request No or OTP", toast());
        host.type(host.byId("input_otp"), StubServer.lastOtp());
        host.tap(host.byId("btn_verify"));
        assertEquals(SetPasswordActivity.class, host.top().getClass());

        // The all-lower-case password is refused; the same password with a capital first letter is
        // then accepted.
        host.type(host.byId("input_new_password"), "laxmi@123");
        host.type(host.byId("input_confirm_password"), "laxmi@123");
        host.tap(host.byId("btn_confirm"));
        assertEquals("Invalid New Password", toast());
        host.type(host.byId("input_new_password"), "Laxmi@123");
        host.type(host.byId("input_confirm_password"), "Laxmi@123");
        host.tap(host.byId("btn_confirm"));
        assertEquals("Password changed successfully", toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("Laxmi@123", StubServer.dealer("GM10002", "password"));

        host.type(host.byId("input_cin"), "GM10002");
        host.type(host.byId("input_password"), "Laxmi@123");
        host.tap(host.byId("btn_login"));
        assertEquals(SetMpinActivity.class, host.top().getClass());
    }
}
