/*
 * Runs the dialogs that several screens share, each reached through the real sign-in or through
 * the screen that opens it. They are the personal details form for a user who has not given them
 * yet, the banner after the MPIN, the address editor, and the TDS form before a payment. The two
 * helpers at the end find views inside a dialog by resource name against the top activity, and
 * StubServer's recorded calls show what was sent.
 */
package com.example.goldmedal.stockreport.Common;

import static com.example.goldmedal.stockreport.Home.HomeSteps.text;
import static com.example.goldmedal.stockreport.Home.HomeSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Home.HomeSteps;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Payment.PayNowActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import stubs.start.Host;

/** Personal details, the banner, the delivery address and TDS dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    @Test
    public void personalDetailsNotUpdatedAreAskedForOnce() throws Exception {
        // This user has no details on record, so signing in ends on the details screen with the
        // mobile number already filled.
        Host host = HomeSteps.signIn("GM10003", "Welcome@1", "4321");
        assertEquals(VerifyDetailsActivity.class, host.top().getClass());
        assertEquals("9654321098", text(host, "et_Verify_Details_Mobile_No"));
        host.type(host.byId("et_Verify_Details_Name"), "Imran Khan");
        host.type(host.byId("et_Verify_Details_Aadhar_No"), "1234");
        host.type(host.byId("et_Verify_Details_Pan"), "ABCPK1234Q");
        host.tap(host.byId("tv_Verify_Details_Submit"));
        // A four-digit Aadhaar number is refused. The other fields stay as typed, and only the
        // number is retyped below.
        assertEquals("Aadhaar number must be 12 digits long", toast());

        host.type(host.byId("et_Verify_Details_Aadhar_No"), "567856785678");
        host.tap(host.byId("checkbox_Verify_Details_Name"));
        host.tap(host.byId("tv_Verify_Details_Submit"));
        assertEquals("Details updated successfully", toast());
        assertEquals(HomeActivity.class, host.top().getClass());
        // Ticking the name box is what sends NameAsPerPancard as true.
        assertEquals("true", StubServer.lastParams("/api/SetAadharDetailsForLedgerConfirmation").get("NameAsPerPancard"));

        host.launch(HomeActivity.class, new Intent());
        host.settle();
        assertEquals(HomeActivity.class, host.top().getClass());
        // There are two calls, one per Home launch. The second launch fetches the details again,
        // but as they are now filled it stays on Home.
        assertEquals(2, StubServer.calls("/api/GetAadharDetailsForLedgerConfirmation"));
    }

    @Test
    public void theBannerShowsOncePerLaunchAfterTheMpin() throws Exception {
        // the process start runs the manifest's lifecycle-process initializer (Robolectric creates none)
        org.robolectric.Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Session.signIn();
        // Signing in alone shows no banner. It appears only when the app is started from the
        // splash screen and the MPIN is entered.
        assertFalse(Host.dialog() instanceof BannerDialog);
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.settle();
        host.endVideo();
        HomeSteps.unlock(host, Session.MPIN);
        assertTrue(Host.dialog() instanceof BannerDialog);
        // The banner URL is kept in a static field of SplashActivity, so the test checks it there
        // by its file name.
        assertTrue(SplashActivity.StrURLBanner.endsWith("banner_monsoon_offer.png"));
        host.tap(host.byId("imgBannerClose"));
        assertNull(Host.dialog());

        // another Home in the same launch unlocks without the banner
        host.launch(HomeActivity.class, new Intent());
        host.settle();
        HomeSteps.unlock(host, Session.MPIN);
        assertFalse(Host.dialog() instanceof BannerDialog);
    }

    @Test
    public void editAddressFillsFromThePincodeOrThePickers() throws Exception {
        Host host = Session.signIn();
        // The dialog is built on the top activity and shown directly, without the screen that
        // usually opens it.
        DialogEditAddress dialog = new DialogEditAddress(host.top());
        dialog.show();
        host.settle();
        host.type(in(host, dialog, "et_Address_One"), "Shop 4, Sai Complex");
        host.type(in(host, dialog, "et_Address_Two"), "MG Road");
        host.type(in(host, dialog, "et_Address_PinCode"), "400093");
        // Typing a known pincode fills the state, district and city from the reply.
        assertEquals("Maharashtra", ((TextView) in(host, dialog, "tv_State")).getText().toString());
        assertEquals("Mumbai Suburban", ((TextView) in(host, dialog, "tv_District")).getText().toString());
        assertEquals("Andheri East", ((TextView) in(host, dialog, "et_City")).getText().toString());
        host.tap(in(host, dialog, "et_Submit_Address"));
        assertFalse(dialog.isShowing());
        // The full address joins line one, line two, city, district and state with commas, with
        // the pincode after a dash.
        assertEquals("Shop 4, Sai Complex, MG Road, Andheri East, Mumbai Suburban, Maharashtra-400093",
                dialog.getNewAddress().getFullAddress());

        // an unknown pincode: the stand-in says so, and the state and district are picked
        DialogEditAddress second = new DialogEditAddress(host.top());
        second.show();
        host.settle();
        host.type(in(host, second, "et_Address_One"), "12");
        host.type(in(host, second, "et_Address_Two"), "Ring Road");
        host.type(in(host, second, "et_Address_PinCode"), "395999");
        assertNotNull(host.byText("Pincode not found. Please select the state and district."));
        // The not-found message comes in its own dialog, which has to be closed before the pickers
        // can be tapped.
        Host.dialog().dismiss();
        host.tap(in(host, second, "tv_State"));
        host.tap(host.byText("Gujarat"));
        host.tap(in(host, second, "tv_District"));
        // Opening the district picker requests the districts of the chosen state by its id.
        assertEquals("2", StubServer.lastParams("districtMaster").get("Stateid"));
        host.tap(host.byText("Surat"));
        host.type(in(host, second, "et_City"), "Adajan");
        host.tap(in(host, second, "et_Submit_Address"));
        assertEquals("12, Ring Road, Adajan, Surat, Gujarat-395999", second.getNewAddress().getFullAddress());
    }

    @Test
    public void tdsDetailsAreAskedUntilFilled() throws Exception {
        Host host = HomeSteps.signIn("GM10003", "Welcome@1", "4321");
        // Going back from the details screen and unlocking again reaches Home without filling in
        // the personal details.
        host.top().onBackPressed();
        host.settle();
        HomeSteps.unlock(host, "4321");
        host.tap(host.byText("PAYMENT"));
        host.tap(host.byId("rlDashBoardPay"));
        ((RadioButton) host.byId("radioPayu")).setChecked(true);
        host.settle();
        assertEquals(PayNowActivity.class, host.top().getClass());
        Dialog tds = null;
        // Several dialogs may have been shown, so the TDS form is taken as the DialogTcsUpdate
        // that is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogTcsUpdate && d.isShowing()) tds = d;
        assertNotNull(tds);

        RadioGroup turnover = (RadioGroup) in(host, tds, "radioGroup_Tcs");
        turnover.check(turnover.getChildAt(0).getId());
        host.type(in(host, tds, "et_Tcs_Pan"), "AB12");
        host.type(in(host, tds, "et_Tcs_Designation"), "Proprietor");
        host.type(in(host, tds, "et_Tcs_Email"), "omsai.agencies@example.com");
        host.tap(in(host, tds, "btn_Tcs_Submit"));
        // A short PAN is refused with this message, and the same form is used for the retry.
        assertEquals("Please Valid Pancard Number", toast());

        host.type(in(host, tds, "et_Tcs_Pan"), "AAGCO9012N");
        host.tap(in(host, tds, "btn_Tcs_Submit"));
        assertEquals("TDS details updated successfully", toast());
        assertFalse(tds.isShowing());
        // A valid PAN saves the form, closes it and marks it successful.
        assertTrue(((DialogTcsUpdate) tds).isSuccess());

        DialogTcsUpdate again = new DialogTcsUpdate(host.top());
        again.show();
        host.settle();
        // Once the details are saved, a new form closes itself on show and reports success, so the
        // user is not asked again.
        assertFalse(again.isShowing());
        assertTrue(again.isSuccess());
    }

    /**
     * Looks the view up inside the dialog, not the activity, by its resource name.
     */
    static View in(Host host, Dialog d, String name) {
        return d.findViewById(idOf(host, name));
    }

    static int idOf(Host host, String name) {
        return host.top().getResources().getIdentifier(name, "id", host.top().getPackageName());
    }
}
