/*
 * Lodges complaints through the form opened from the drawer, then finds them in the logged
 * complaints list. fillProduct fills the product half of the form the same way for both tests. The
 * customer half differs: one test types in a new customer, the other starts from a known mobile
 * number. StubServer's recorded parameters show what the form sent, and the screen text shows what
 * the list displays.
 */
package com.example.goldmedal.stockreport.Complaint;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.server.StubServer;
import stubs.start.Host;

/** Lodge a complaint and the logged complaints. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    static void fillProduct(Host host) {
        host.type(host.byId("etCustomerPersonName"), "Suresh");
        host.type(host.byId("etCustomerPersonNo"), "9811122233");
        host.type(host.byId("etBarcode"), "QR-5501-0042");
        host.type(host.byId("etProductDescription"), "Breeze 1200 mm Ceiling Fan");
        host.type(host.byId("etIssueDescription"), "Fan does not start");
        host.tap(host.byId("tvPurchaseDate"));
        // The purchase date is set through the date picker that the field opens. Calendar.MARCH is
        // month 2 counted from 0, and the positive button applies the date.
        DatePickerDialog d = (DatePickerDialog) Host.dialog();
        d.updateDate(2026, Calendar.MARCH, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void aNewCustomerWithAKnownPincodeIsLodgedAndListed() throws Exception {
        Host host = Session.signIn();
        host.drawer("Log New Complaint");
        host.type(host.byId("etCustomerNo"), "9822233344");
        host.type(host.byId("etCustomerName"), "Kavita Rao");
        host.type(host.byId("etCustomerEmail"), "kavita.rao@example.com");
        host.type(host.byId("etAddressOne"), "12 Lake View");
        host.type(host.byId("etCustomerPincode"), "400093");
        assertEquals("Maharashtra", text(host, "tvState"));
        assertEquals("Mumbai Suburban", text(host, "tvDistrict"));
        assertEquals("Andheri East", text(host, "etCity"));
        fillProduct(host);
        // Worked example: the picked date shows as day/month/year, 5/3/2026, but is sent as
        // month/day/year, 3/5/2026.
        assertEquals("5/3/2026", text(host, "tvPurchaseDate"));
        host.tap(host.byId("btnSubmitComplaint"));

        assertEquals("3/5/2026", StubServer.lastParams("raiseTicketDetails").get("PurchaseDt"));
        assertEquals("QR-5501-0042", StubServer.lastParams("raiseTicketDetails").get("ItemQRCode"));
        String shown = host.screenText();
        // The ticket number follows the message in a dialog, and Ok closes it and returns to Home.
        assertTrue(shown, shown.contains("Your complaint has been registered. Ticket No: TKT"));
        host.tap(host.byText("Ok"));
        assertTrue(host.top() instanceof HomeActivity);

        host.drawer("Logged Complaints");
        String list = host.screenText();
        assertTrue(list, list.contains("9822233344"));
        // The list shows the address as line one, city, district and state joined by commas, with
        // the pincode after a spaced dash.
        assertTrue(list, list.contains("12 Lake View, Andheri East, Mumbai Suburban, Maharashtra - 400093"));
        assertTrue(list, list.contains("TKT100024"));
    }

    @Test
    public void aKnownCustomerIsFilledInAndAnUnknownPincodeAsksForStateAndDistrict() throws Exception {
        Host host = Session.signIn();
        host.drawer("Log New Complaint");
        host.type(host.byId("etCustomerNo"), "9900011122");
        // A known mobile number fills in the customer's name and pincode from the reply.
        assertEquals("Prakash Jain", text(host, "etCustomerName"));
        assertEquals("400059", text(host, "etCustomerPincode"));
        host.type(host.byId("etCustomerEmail"), "prakash.jain@");
        host.tap(host.byId("btnSubmitComplaint"));
        // An incomplete email is refused with a message in a dialog, which Ok closes before the
        // email is retyped.
        assertTrue(host.screenText().contains("Please enter valid Email Id"));
        host.tap(host.byText("Ok"));
        host.type(host.byId("etCustomerEmail"), "prakash.jain@example.com");

        host.tap(host.byId("tvState"));
        host.tap(host.byText("Maharashtra"));
        host.tap(host.byId("tvDistrict"));
        host.tap(host.byText("Mumbai Suburban"));
        host.type(host.byId("etCity"), "Mumbai");
        fillProduct(host);
        host.tap(host.byId("btnSubmitComplaint"));
        // The picked state and district are sent as their ids, and the known customer's id is sent
        // with them.
        assertEquals("1", StubServer.lastParams("raiseTicketDetails").get("StateID"));
        assertEquals("11", StubServer.lastParams("raiseTicketDetails").get("DistrictID"));
        assertEquals("880011", StubServer.lastParams("raiseTicketDetails").get("CustomerID"));
        // The new ticket number is read off the confirmation text as the first TKT followed by
        // digits.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("TKT\\d+").matcher(host.screenText());
        assertTrue(m.find());
        String ticket = m.group();
        host.tap(host.byText("Ok"));

        host.drawer("Logged Complaints");
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) host.byId("searchViewComplaint");
        assertTrue(host.screenText().contains(ticket));
        search.setQuery("TKT100024", false);
        host.settle();
        String list = host.screenText();
        // Searching for the other ticket leaves only its row, shown with its status, and hides the
        // new ticket.
        assertTrue(list, list.contains("TKT100024\nStatus:\nOpen"));
        assertTrue(list, !list.contains(ticket));
    }
}
