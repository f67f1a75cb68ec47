/*
 * Checks the password rule of SetPasswordActivity and, when the screen is opened from the profile,
 * its old-password check. Each test starts the activity with a CIN and a callFrom extra and reads
 * the toast shown after Confirm. Each check makes the confirmation differ from the password, so a
 * mismatch toast means the rule passed.
 */
package com.example.goldmedal.stockreport.Login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.example.goldmedal.stockreport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The password rule of SetPasswordActivity: 8 or more, with a capital, a small letter, a digit and one of !@#$%^&*. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRuleTest {

    /**
     * With callFrom 0 no old password is needed; with 1, as the second test shows, the old
     * password is required.
     */
    private static SetPasswordActivity open(int callFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("CIN", "GM10001").putExtra("callFrom", callFrom);
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    /** The toast for a new password with a different confirmation: the rule is checked first. */
    private static String check(SetPasswordActivity a, String password) {
        ((EditText) a.findViewById(R.id.input_new_password)).setText(password);
        ((EditText) a.findViewById(R.id.input_confirm_password)).setText(password + "x");
        // Only the latest toast is read, so each call sees its own result as long as every click
        // shows a toast.
        a.findViewById(R.id.btn_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theNewPasswordMustHaveEachKindOfCharacter() {
        SetPasswordActivity a = open(0);
        String weak = "Invalid New Password", passes = "Confirm Password doesnt match";
        assertEquals(passes, check(a, "Abcdef1!"));
        // A space is accepted as long as each required kind of character is present.
        assertEquals(passes, check(a, "Gold Medal#2024"));
        // This one has only seven characters. The next ones in turn lack a capital, a small
        // letter, a digit and a special character, and '(' is outside the accepted set.
        assertEquals(weak, check(a, "Abcde1!"));
        assertEquals(weak, check(a, "abcdef1!"));
        assertEquals(weak, check(a, "ABCDEF1!"));
        assertEquals(weak, check(a, "Abcdefg!"));
        assertEquals(weak, check(a, "Abcdefg1"));
        assertEquals(weak, check(a, "Abcdef1("));
    }

    @Test
    public void aChangeFromTheProfileAsksForTheOldPasswordFirst() {
        SetPasswordActivity a = open(1);
        // An empty old password is reported before the new one is judged; once it is filled in,
        // the rule passes and the mismatch is reported.
        assertEquals("Please enter old password", check(a, "Abcdef1!"));
        ((EditText) a.findViewById(R.id.input_old_password)).setText("Dealer@123");
        assertEquals("Confirm Password doesnt match", check(a, "Abcdef1!"));
    }
}
