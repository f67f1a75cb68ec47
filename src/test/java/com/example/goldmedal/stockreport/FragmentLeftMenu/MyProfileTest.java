/*
 * Covers the profile screen reached by tapping the photo in the navigation drawer, and the flows
 * launched from it. profile signs in, opens the drawer and taps the photo, advancing 40 frames
 * after each tap before the next view is looked up. The first test checks the details against the
 * StubServer dealer record, the call intent for the executive's mobile, and changing the photo
 * from the camera, once the permission is granted, and from the gallery, each confirmed in a
 * dialog and saved under dp in the profilePicture preferences. The other tests change the password
 * after an OTP and change the MPIN, each first trying a wrong old value.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.Home.HomeSteps.text;
import static com.example.goldmedal.stockreport.Home.HomeSteps.title;
import static com.example.goldmedal.stockreport.Home.HomeSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.example.goldmedal.stockreport.Login.LoginActivity;
import com.example.goldmedal.stockreport.Login.OtpActivity;
import com.example.goldmedal.stockreport.Login.SetMpinActivity;
import com.example.goldmedal.stockreport.Login.SetPasswordActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** The profile from the drawer's photo: details, camera photo, change password, change MPIN. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    static Host profile() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byId("toolbar_ivNavigation"));
        host.frames(40);
        host.tap(host.byId("profile_image"));
        host.frames(40);
        return host;
    }

    @Test
    public void showsTheDealerAndTakesAPhotoFromTheCameraOrTheGallery() throws Exception {
        Host host = profile();
        assertEquals("MY PROFILE", title(host));
        // The name is the seeded dealer's; the fields after it are read from the same dealer
        // record.
        assertEquals("Ramesh Patil", text(host, "tvProfileName"));
        assertEquals(Session.CIN, text(host, "tvProfileCIN"));
        assertEquals(StubServer.dealer(Session.CIN, "firmname"), text(host, "tvProfileFirm"));
        assertEquals(StubServer.dealer(Session.CIN, "gstno"), text(host, "tvProfileGSTNo"));
        assertEquals(StubServer.dealer(Session.CIN, "exname"), text(host, "tvProfileExctName"));
        // Tapping the executive's mobile must raise an intent whose tel: URI is that mobile
        // number.
        host.tap(host.byId("tvProfileExctMobile"));
        Intent dial = host.externalIntents().get(host.externalIntents().size() - 1);
        assertEquals("tel:" + StubServer.dealer(Session.CIN, "exmobile"), dial.getDataString());

        // the first try asks for the camera permission; once allowed, the camera takes the picture
        host.tap(host.byId("rvProfile"));
        host.tap(host.byText("Take Photo"));
        // Before the grant, not a single image-capture intent has been sent.
        assertTrue(host.externalIntents().stream().noneMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
        host.grant(Manifest.permission.CAMERA);
        host.tap(host.byId("rvProfile"));
        host.tap(host.byText("Take Photo"));
        // A solid blue 32x32 bitmap is returned as the camera result; accepting the dialog must
        // store a non-empty dp value.
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        host.answerCamera(picture);
        assertNotNull(host.byText("Are you sure, You want to change Profile image?"));
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        String camera = host.top().getSharedPreferences("profilePicture", 0).getString("dp", "");
        assertFalse(camera.isEmpty());

        // a picture from the gallery is previewed and offered the same way
        host.tap(host.byId("rvProfile"));
        host.tap(host.byText("Choose from Library"));
        // The same bitmap recoloured red comes back from the gallery, so the stored value must
        // differ from the camera one.
        picture.eraseColor(Color.RED);
        host.answerGallery(picture);
        assertNotNull(host.byText("Are you sure, You want to change Profile image?"));
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertNotEquals(camera, host.top().getSharedPreferences("profilePicture", 0).getString("dp", ""));
    }

    @Test
    public void changesThePasswordAfterTheOtp() throws Exception {
        Host host = profile();
        // Kept to check at the end that the home activity was destroyed.
        Activity home = host.top();
        host.tap(host.byId("rlChangePassword"));
        assertEquals(OtpActivity.class, host.top().getClass());
        // The OTP screen needs both the request number and the OTP the stub last issued.
        host.type(host.byId("input_req_number"), StubServer.lastRequestNo());
        host.type(host.byId("input_otp"), StubServer.lastOtp());
        host.tap(host.byId("btn_verify"));
        assertEquals(SetPasswordActivity.class, host.top().getClass());

        // A wrong old password is refused with a toast, and the stored password is unchanged.
        host.type(host.byId("input_old_password"), "Wrong@123");
        host.type(host.byId("input_new_password"), "Newpass@2024");
        host.type(host.byId("input_confirm_password"), "Newpass@2024");
        host.tap(host.byId("btn_confirm"));
        assertEquals("Old password is wrong", toast());
        assertEquals(Session.PASSWORD, StubServer.dealer(Session.CIN, "password"));

        // Only the old password is retyped; the new and confirm fields keep their earlier values.
        host.type(host.byId("input_old_password"), Session.PASSWORD);
        host.tap(host.byId("btn_confirm"));
        assertEquals("Password changed successfully", toast());
        assertEquals("Newpass@2024", StubServer.dealer(Session.CIN, "password"));
        // A successful change ends on the login screen.
        assertEquals(LoginActivity.class, host.top().getClass());
        assertTrue(home.isDestroyed()); // no screen of the old session stays below the login
    }

    @Test
    public void changesTheMpin() throws Exception {
        Host host = profile();
        host.tap(host.byId("rlChangeMpin"));
        assertEquals(SetMpinActivity.class, host.top().getClass());
        // A wrong old MPIN leaves the stored one unchanged; retyping only the old MPIN, with the
        // new and confirm fields kept, then stores 5678.
        host.type(host.byId("etOldMpin"), "9999");
        host.type(host.byId("etNewMpin"), "5678");
        host.type(host.byId("etConfirmMpin"), "5678");
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Old MPIN is wrong", toast());
        assertEquals(Session.MPIN, StubServer.dealer(Session.CIN, "mpin"));

        host.type(host.byId("etOldMpin"), Session.MPIN);
        host.tap(host.byId("btn_confirm_mpin"));
        assertEquals("Mpin Changed Successfully", toast());
        assertEquals("5678", StubServer.dealer(Session.CIN, "mpin"));
    }
}
