/*
 * Feeds login replies to CreateDataAccess and writes the saved login and MPIN times straight into
 * SharedPreferences, then checks what Utility reads back and decides.
 */
package com.example.goldmedal.stockreport.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.goldmedal.stockreport.model.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stored login (CreateDataAccess.loginData) and the login / MPIN age rules of Utility. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginDataStoresTheDataObjectAndClearsTheLoginOtherwise() {
        // Only a data object is taken as a login. Its fields map onto LoginData, and the stored
        // login counts as logged in.
        CreateDataAccess.getInstance().loginData("[{\"result\":true,\"message\":\"\",\"data\":{\"userlogid\":\"GM10001\","
                + "\"usernm\":\"Ramesh Patil\",\"email\":\"r@example.com\",\"branchnm\":\"Mumbai\"}}]", context);
        LoginData login = Utility.getInstance().getLoginData(context);
        assertEquals("GM10001", login.getUserlogid());
        assertEquals("Ramesh Patil", login.getUsernm());
        assertEquals("r@example.com", login.getUserEmailId());
        assertEquals("Mumbai", login.getBranchnm());
        assertTrue(login.isLogin());

        // data as a list is not a login: the stored one is cleared and nothing replaces it
        CreateDataAccess.getInstance().loginData("[{\"result\":true,\"data\":[{\"userlogid\":\"GM10001\"}]}]", context);
        assertNull(Utility.getInstance().getLoginData(context));
        // A reply that is not JSON also leaves no stored login.
        CreateDataAccess.getInstance().loginData("Server Error", context);
        assertNull(Utility.getInstance().getLoginData(context));
    }

    /**
     * Stores a last-login time in the past, under the preference file and key that checkLastLogin
     * reads. commit writes it at once, before the next call.
     */
    private void lastLogin(long millisAgo) {
        context.getSharedPreferences("LastLogin", Context.MODE_PRIVATE).edit()
                .putLong("Key", System.currentTimeMillis() - millisAgo).commit();
    }

    @Test
    public void theLoginExpiresAfterAWeek() {
        // checkLastLogin returns true when a new login is needed. With no time saved it returns
        // true and asks the user by toast.
        assertTrue(Utility.getInstance().checkLastLogin(context));
        assertEquals("Please Login to continue", ShadowToast.getTextOfLatestToast());

        // A login six days old is still valid and one seven days and a minute old has expired, so
        // the cut-off lies between the two.
        lastLogin(6L * 24 * 3600_000);
        assertFalse(Utility.getInstance().checkLastLogin(context));
        lastLogin(7L * 24 * 3600_000 + 60_000);
        assertTrue(Utility.getInstance().checkLastLogin(context));
    }

    private void lastMpin(long millisAgo) {
        context.getSharedPreferences("mPinPwd", Context.MODE_PRIVATE).edit()
                .putLong("lastMpinLogin", System.currentTimeMillis() - millisAgo).commit();
    }

    @Test
    public void theMpinIsAskedAgainAfterThirtySeconds() {
        // CheckMpinLastLogin uses the same rule, where true means ask: with no time saved it asks,
        // at 20 seconds it does not, and at 45 seconds it asks again.
        assertTrue(Utility.getInstance().CheckMpinLastLogin(context));
        lastMpin(20_000);
        assertFalse(Utility.getInstance().CheckMpinLastLogin(context));
        lastMpin(45_000);
        assertTrue(Utility.getInstance().CheckMpinLastLogin(context));
    }
}
