/*
 * Calls Utility's format helpers directly and feeds raw replies to CreateDataAccess, then reads
 * the stored lists back through Utility.
 */
package com.example.goldmedal.stockreport.Common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Utility's number and rupee helpers, and the division and enquiry lists as stored from their replies. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    @Test
    public void numbersAndRupees() {
        Utility u = Utility.getInstance();
        // Worked cases: an empty string formats as a dash, and text that is not a number gives an
        // empty rupee string. The rupee form is the number form after the rupee sign and a space,
        // the order form shows two decimals, and month 40 has no abbreviation.
        assertEquals("-", u.numberFormat(""));
        assertEquals("-", u.rupeeFormat(""));
        assertEquals("", u.rupeeFormat("n/a"));
        assertEquals(u.rupeeFormat("1500"), "₹ " + u.numberFormat("1500"));
        assertEquals("₹ 1,500.00", u.rupeeFormatOrder("1500"));
        assertEquals("", u.getMonthAbbr(40));
        assertEquals("Ahmedabad Branch", u.toTitleCase("ahmedabad branch"));
    }

    @Test
    public void divisionAndEnquiryListsGetTheirFirstEntry() {
        Context c = RuntimeEnvironment.getApplication();
        CreateDataAccess.getInstance().divisionList("[{\"result\":true,\"data\":[{\"slno\":\"1\",\"divisionnm\":\"WIRING DEVICES\"},"
                + "{\"slno\":\"2\",\"divisionnm\":\"LIGHTS\"}]}]", c);
        // Two rows in the reply give three entries: an entry numbered 0 is put first and the rows
        // keep their order after it. The enquiry list likewise gets a Select entry ahead of its
        // one row.
        assertEquals(3, Utility.getInstance().getDivisionList(c).size());
        assertEquals("0", Utility.getInstance().getDivisionList(c).get(0).getDivNo());
        assertEquals("2", Utility.getInstance().getDivisionList(c).get(2).getDivNo());

        CreateDataAccess.getInstance().EnquiryList("[{\"result\":true,\"data\":[{\"slno\":\"4\",\"subjectnm\":\"Other\"}]}]", c);
        assertEquals(2, Utility.getInstance().getEnquiryList(c).size());
        assertEquals("Select", Utility.getInstance().getEnquiryList(c).get(0).getEnqname());
        assertEquals("4", Utility.getInstance().getEnquiryList(c).get(1).getEnqNo());
    }
}
