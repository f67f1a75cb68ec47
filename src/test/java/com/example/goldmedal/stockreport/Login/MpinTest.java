/*
 * Drives the app's MPIN screens through a Host and the StubServer: setting an MPIN after login,
 * the unlock dialog on Home, the count of wrong entries, the relock after time away, the
 * forgot-MPIN path through the OTP screen and the change from the profile. The helpers at the top
 * build the common start. atMpinDialog returns a Host on Home with the dialog up, mpinDialog finds
 * that dialog if it still shows, and enterMpin types into it. Each test reads results from toasts,
 * the top activity, shared preferences and the server's recorded calls and parameters.
 */
package com.example.goldmedal.stockreport.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;
import stubs.start.Host;

/** The MPIN dialog on Home, forgot MPIN and change MPIN. */
@RunWith(RobolectricTestRunner.class)
public class MpinTest {

    /** Logged in and the MPIN set: Home with its MPIN dialog up. */
    static Host atMpinDialog() throws Exception {
        Host host = Session.logIn();
        // Both fields get Session.MPIN, so the later steps can unlock with that same value.
        host.type(host.byId("etNewMpin"), Session.MPIN);
        host.type(host.byId("etConfirmMpin"), Session.MPIN);
        host.tap(host.byId("btn_confirm_mpin"));
        return host;
    }

    /**
     * The MPIN dialog while it shows. Host.dialog() looks only at the latest dialog, which is the
     * loader once a request has run, so the MPIN dialog is looked up among all shown dialogs.
     */
    static mpin mpinDialog() {
        // Robolectric keeps every dialog ever shown in this list, so a dismissed MPIN dialog can
        // still be there; hence the isShowing check. A null result is what the tests take as proof
        // that an entry dismissed the dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof mpin && d.isShowing()) return (mpin) d;
        }
        return null;
    }

    /**
     * No button is tapped: the tests expect typing the digits alone to run the check. With no
     * dialog showing, mpinDialog returns null and this throws a NullPointerException.
     */
    static void enterMpin(Host host, String pin) {
        host.type(mpinDialog().findViewById(R.id.etMpinInput), pin);
    }

    @Test
    public void aWrongMpinCountsTheAttemptsAndTheRightOneUnlocks() throws Exception {
        Host host = atMpinDialog();
        // One wrong entry out of three leaves 2, and the dialog stays up.
        enterMpin(host, "1111");
        assertEquals("Entered MPIN is wrong. You have 2 attempts remaining", LoginTest.toast());
        assertNotNull(mpinDialog());

        enterMpin(host, Session.MPIN);
        assertNull(mpinDialog());
        // The right MPIN dismisses the dialog and records wasPasswordEntered as true in the
        // mPinPwd preferences.
        assertTrue(host.top().getSharedPreferences("mPinPwd", Context.MODE_PRIVATE).getBoolean("wasPasswordEntered", false));
    }

    @Test
    public void aQuarterOfAnHourAwayLocksTheAppAgain() throws Exception {
        Host host = Session.signIn();
        // Five minutes away keeps the app unlocked; an absence of 16 minutes, past the quarter
        // hour, shows the dialog again.
        host.away(Duration.ofMinutes(5));
        assertNull(mpinDialog());
        host.away(Duration.ofMinutes(16));
        assertNotNull(mpinDialog());
        enterMpin(host, Session.MPIN);
        assertNull(mpinDialog());
    }

    @Test
    public void afterThreeWrongMpinsTheNextEntryLogsOut() throws Exception {
        Host host = atMpinDialog();
        // The count runs 2, 1, 0 over the first three wrong entries. The fourth entry is not sent
        // to the server, so mpinchecks stays at 3, and it logs out instead.
        enterMpin(host, "1111");
        enterMpin(host, "2222");
        assertEquals("Entered MPIN is wrong. You have 1 attempts remaining", LoginTest.toast());
        enterMpin(host, "3333");
        assertEquals("Entered MPIN is wrong. You have 0 attempts remaining", LoginTest.toast());
        enterMpin(host, "4444");
        assertEquals(3, StubServer.calls("mpinchecks"));
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("Logout Successfully", LoginTest.toast());
        // Logging out clears the stored login data as well as returning to LoginActivity.
        assertNull(Utility.getInstance().getLoginData(host.top()));
    }

    @Test
    public void aForgottenMpinIsReplacedAfterTheOtpAndThenUnlocks() throws Exception {
        Host host = atMpinDialog();
        host.tap(mpinDialog().findViewById(R.id.tvForgotMpin));
        assertEquals(OtpActivity.class, host.top().getClass());
        // On the forgot path the CIN cannot be changed, because tvChangeCin is invisible.
        assertEquals(View.INVISIBLE, host.byId("tvChangeCin").getVisibility());
        host.type(host.byId("input_req_number"), StubServer.lastRequestNo());
        // A made-up OTP is rejected first; then the one the server issued for the same request
        // number is accepted.
        host.type(host.byId("input_otp"), "12345");
        host.tap(host.byId("btn_verify"));
        assertEquals("Invalid Request No or OTP", LoginTest.toast());
        host.type(host.byId("input_otp"), StubServer.lastOtp());
        host.tap(host.byId("btn_verify"));

        assertEquals(SetMpinActivity.class, host.top().getClass());
        host.type(host.byId("etNewMpin"), "5678");
        host.type(host.byId("etConfirmMpin"), "5678");
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Mpin Changed Successfully", LoginTest.toast());
        // The forgot path sends a fixed oldmpin rather than one the dealer typed.
        assertEquals("000000", StubServer.lastParams("mpinadds").get("oldmpin"));

        assertEquals(HomeActivity.class, host.top().getClass());
        // The old MPIN no longer unlocks and the dialog stays up; the new one dismisses it.
        enterMpin(host, Session.MPIN);
        assertNotNull(mpinDialog());
        enterMpin(host, "5678");
        assertNull(mpinDialog());
    }

    @Test
    public void theMpinIsChangedFromTheProfile() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byId("toolbar_ivNavigation"));
        host.tap(host.byId("profile_image"));
        host.tap(host.byId("rlChangeMpin"));
        assertEquals(SetMpinActivity.class, host.top().getClass());
        // From the profile the screen also asks for the old MPIN.
        assertEquals(View.VISIBLE, host.byId("rlOldMpin").getVisibility());

        host.type(host.byId("etOldMpin"), "4321");
        host.type(host.byId("etNewMpin"), "2468");
        host.type(host.byId("etConfirmMpin"), "2468");
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Old MPIN is wrong", LoginTest.toast());
        // Only the old MPIN is retyped. The new and confirm fields keep 2468 from the failed try,
        // and the server then stores 2468 for the dealer's CIN.
        host.type(host.byId("etOldMpin"), Session.MPIN);
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Mpin Changed Successfully", LoginTest.toast());
        assertEquals("2468", StubServer.dealer(Session.CIN, "mpin"));
        assertEquals(HomeActivity.class, host.top().getClass());
    }
}
