/*
 * Covers drawer screens opened by menu position through HomeSteps.drawer: notifications, the About
 * Us and Terms of Use texts, Contact Us with its dial intent, the feedback form and the enquiry
 * form. Expected contact values are read from the StubServer's dealer record for Session.CIN
 * rather than written into the test, so the checks follow the seed data. The two form tests first
 * check the validation toast that blocks sending, then what the stub stores after a valid send,
 * then that the fields were cleared.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.Home.HomeSteps.drawer;
import static com.example.goldmedal.stockreport.Home.HomeSteps.text;
import static com.example.goldmedal.stockreport.Home.HomeSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Notifications, About Us, Terms of Use, Contact Us, Feedback and Enquiry from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @Test
    public void notificationsAboutTermsAndContact() throws Exception {
        Host host = Session.signIn();
        // Position 16 opens the notifications, and all three seeded titles must be on screen.
        drawer(host, 16, -1);
        assertNotNull(host.byText("New price list"));
        assertNotNull(host.byText("Order dispatched"));
        assertNotNull(host.byText("Payment received"));

        drawer(host, 19, -1);
        assertTrue(text(host, "tvAboutUs").length() > 100);
        drawer(host, 20, -1);
        assertTrue(text(host, "tvTermsOfUse").startsWith("Terms and Conditions"));

        drawer(host, 18, -1);
        assertEquals(StubServer.dealer(Session.CIN, "branchemail"), text(host, "tvEmailId"));
        assertEquals(StubServer.dealer(Session.CIN, "branchphone"), text(host, "tvHelpLine"));
        // Compared in lower case because the address only has to begin with the branch name,
        // whatever case the screen shows it in.
        assertTrue(text(host, "tvBranchAddress").toLowerCase().startsWith(StubServer.dealer(Session.CIN, "branchnm").toLowerCase()));
        // Tapping the helpline must raise a dial intent, the latest external intent recorded,
        // whose tel: URI is the branch phone.
        host.tap(host.byId("tvHelpLine"));
        Intent dial = host.externalIntents().get(host.externalIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + StubServer.dealer(Session.CIN, "branchphone"), dial.getDataString());
    }

    @Test
    public void feedbackIsStoredAndTheFormResets() throws Exception {
        Host host = Session.signIn();
        drawer(host, 17, -1);
        host.type(host.byId("edtFeedback"), "Quick dispatches, thank you");
        // A missing rating is caught before any request: the sendFeedback count stays at zero.
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        assertEquals("Please provide Rating", toast());
        assertEquals(0, StubServer.calls("sendFeedback"));

        RatingBar rating = (RatingBar) host.byId("ratingBar");
        rating.setRating(4);
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        assertEquals("Thank you!! Your feedback is submitted successfully", toast());
        // The stored row carries rating 4 and the text; after sending, the rating bar is back at 0
        // and the text box is empty.
        assertTrue(StubServer.table("feedback").contains("\"rating\":4"));
        assertTrue(StubServer.table("feedback").contains("Quick dispatches, thank you"));
        assertEquals(0f, rating.getRating(), 0f);
        assertEquals("", text(host, "edtFeedback"));
    }

    @Test
    public void enquiryTakesItsSubjectFromTheStoredList() throws Exception {
        Host host = Session.signIn();
        drawer(host, 11, 0);
        assertEquals(StubServer.dealer(Session.CIN, "email"), text(host, "tvEmailAddress"));
        host.type(host.byId("edtEnquiry"), "Need the price of 32A MCB");
        host.tap(host.byId("btnSend"));
        // Compared exactly, trailing space included.
        assertEquals("Please Select reason for Enquiry ", toast());

        host.tap(host.byId("spinEnquiry"));
        host.tap(host.byText("Pricing"));
        host.tap(host.byId("btnSend"));
        assertEquals("Enquiry submitted successfully", toast());
        // Picking Pricing sends Subject 2, the value from the stored reason list rather than the
        // label shown in the spinner.
        assertEquals("2", StubServer.lastParams("sendEnquiry").get("Subject"));
        assertTrue(StubServer.table("enquiries").contains("Need the price of 32A MCB"));
        assertEquals("", text(host, "edtEnquiry"));
    }
}
