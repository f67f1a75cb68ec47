/*
 * Launches MelrolixActivity with signing requests it cannot use and reads the result it returns to
 * its caller. The helper starts the app through Session.launch so that the stub server runs. It
 * then waits for the activity to finish on its own and returns the result intent. The test checks
 * that a request with no token and a request for an unknown document both come back with a status
 * of false and code 401.
 */
package com.melrolix.esign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.start.Host;

/** The e-sign activity's own checks: what it answers its caller when the signing request is unusable. */
@RunWith(RobolectricTestRunner.class)
public class MelrolixActivityTest {

    static Intent answer(Intent request) throws Exception {
        Host h = Session.launch();
        Activity a = h.launch(MelrolixActivity.class, request);
        h.settle();
        // Polls at most 50 times at 100 ms each, about five seconds in all, stopping as soon as
        // the activity is finishing.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) h.waitFor(java.time.Duration.ofMillis(100));
        // A refusal still returns RESULT_OK; the failure is carried in the status, msg and code
        // extras.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void refusesAMissingTokenAndAnUnknownDocument() throws Exception {
        Intent noToken = answer(new Intent().putExtra("documentLink", "https://www.signing-service.example/app/documents/REQ1"));
        // The default of true is used, so the check fails if the status extra is missing.
        assertFalse(noToken.getBooleanExtra("status", true));
        assertEquals("Invalid Token", noToken.getStringExtra("msg"));
        assertEquals("401", noToken.getStringExtra("code"));

        // This request carries a token and all the other fields, but its request id has no
        // document, and it is still answered with 401.
        Intent unknown = answer(new Intent().putExtra("environment", "PROD").putExtra("authenticationToken", "t0k3n")
                .putExtra("requestId", "REQ404").putExtra("documentLink", "https://www.signing-service.example/app/documents/REQ404"));
        assertFalse(unknown.getBooleanExtra("status", true));
        assertEquals("401", unknown.getStringExtra("code"));
    }
}
