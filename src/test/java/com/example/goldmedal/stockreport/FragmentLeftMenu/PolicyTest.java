/*
 * Opens Policy from the drawer and checks the list size, one row's end date and the file that
 * row's download icon saves.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.download;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static org.junit.Assert.assertEquals;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;


/** Policies: the policies in force with their dates, and their PDFs. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    @Test
    public void listsThePoliciesAndDownloadsOne() throws Exception {
        Host host = Session.signIn();
        host.drawer("Policy");
        assertEquals(2, count(host, "rvPolicylist"));
        assertEquals("Returns Policy", text(row(host, "rvPolicylist", 1), "tvPolicyName"));
        // The expected end date is computed from today, 165 days ahead, and formatted as
        // dd/MM/yyyy, matching how the row shows it. A fixed date would stop matching as days
        // pass.
        String to = java.time.LocalDate.now().plusDays(165).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(to, text(row(host, "rvPolicylist", 1), "tvPolicyToDateValue"));
        // Tapping the icon of row 1 yields a PDF under Download for the Returns policy.
        assertEquals("Download/Returns policy.pdf", download(host, "rvPolicylist", 1, "imvPolicyList"));
    }
}
