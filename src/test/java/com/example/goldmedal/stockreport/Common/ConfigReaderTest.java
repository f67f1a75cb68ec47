/*
 * Checks ConfigReader.parseStartApp against the config that Utility.getInitialAPIData reads back.
 * A good reply is stored with defaults for absent keys, and a malformed one leaves the earlier
 * config in place.
 */
package com.example.goldmedal.stockreport.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesTheConfigAndKeepsItOnBadInput() throws Exception {
        ConfigReader reader = new ConfigReader();
        // The reply is a JSON array whose first object holds a data array, and the config values
        // are taken from the object inside it.
        reader.parseStartApp("[{\"result\":true,\"data\":[{\"baseApi\":\"https://api.company.example/api/\","
                + "\"validateCIN\":\"ValidateCIN\",\"versionCode\":\"85\",\"forceUpdate\":\"true\"}]}]", context);

        ConfigData stored = Utility.getInstance().getInitialAPIData(context);
        assertEquals("https://api.company.example/api/", stored.getBaseApi());
        assertEquals("ValidateCIN", stored.getValidateCIN());
        assertTrue(stored.getForceUpdate());
        // absent keys: androidVisible defaults to true, strings to ""
        assertTrue(stored.getAndroidVisible());
        assertEquals("", stored.getValidateUserDealer());

        // Each bad reply is tried in turn after the good one: plain text, an empty array, an empty
        // data list and data as an object. The value from the good reply must survive every one of
        // them.
        for (String bad : new String[]{"not json", "[]", "[{\"data\":[]}]", "[{\"data\":{}}]"}) {
            reader.parseStartApp(bad, context);
            assertEquals("ValidateCIN", Utility.getInstance().getInitialAPIData(context).getValidateCIN());
        }
    }

    @Test
    public void flagsAreReadFromTheirOwnKeys() throws Exception {
        // Both flags are set to false here, so a reader that took one flag from the other's key,
        // or fell back to a default, would not pass.
        new ConfigReader().parseStartApp("[{\"data\":[{\"androidVisible\":false,\"forceUpdate\":false}]}]", context);
        ConfigData stored = Utility.getInstance().getInitialAPIData(context);
        assertFalse(stored.getAndroidVisible());
        assertFalse(stored.getForceUpdate());
    }
}
