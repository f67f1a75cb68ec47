/*
 * Checks the sales return screens. Because the drawer entry only shows a "Coming soon..." toast,
 * the test reaches them by calling NavigationFragment.openSalesReturnScreen. Child 0 opens the
 * new-request form and child 1 opens the request list. The list test edits a request that is
 * pending approval, saves billing on an approved one, and deletes a request. The new-request test
 * checks validation, the submitted ids, and the new row in the list. Rows and their buttons are
 * located through helpers imported statically from Shop.
 */
package com.example.goldmedal.stockreport.SalesReturn;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.FragmentLeftMenu.NavigationFragment;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/**
 * Sales return. The drawer keeps the group locked ("Coming soon..."), so the screens
 * are opened through the drawer's own openSalesReturnScreen, as its child entries would.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnTest {

    /**
     * Signs in and checks the locked drawer entry's toast, then opens the chosen screen through
     * the fragment tagged "Navigation" on the top activity.
     */
    static Host open(int child) throws Exception {
        Host host = Session.signIn();
        host.drawer("Sales Return");
        assertEquals("Coming soon...", toast());
        NavigationFragment nav = (NavigationFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentByTag("Navigation");
        nav.openSalesReturnScreen(child, 12);
        host.settle();
        return host;
    }

    /**
     * Locates the button with the given id inside the list row that shows this request number.
     */
    static View button(Host host, String requestNo, String id) {
        return inRow(host.byId("rvSalesReturnList"), requestNo, id(id));
    }

    @Test
    public void theListEditsViewsBillsAndDeletesRequests() throws Exception {
        Host host = open(1);
        assertTrue(screen(host) instanceof SalesReturnList);
        String list = host.screenText();
        assertTrue(list, list.contains("SR100009"));
        assertTrue(list, list.contains("SR100007"));
        // pending approval: View, Edit and Delete share the row; approved: View takes the whole row
        assertEquals(1f, ((android.widget.LinearLayout.LayoutParams) button(host, "SR100009", "btnSalesListEdit").getLayoutParams()).weight, 0);
        // A width of -1 is MATCH_PARENT, so on an approved request View fills the row.
        assertEquals(-1, button(host, "SR100007", "btnSalesListView").getLayoutParams().width);

        host.tap(button(host, "SR100009", "btnSalesListEdit"));
        assertTrue(host.top() instanceof SalesReturnActivity);
        assertEquals("INV/26/10422", text(host, "etSalesReturnInvoiceNo"));
        host.type(host.byId("etSalesReturnQty"), "0");
        host.tap(host.byId("btnUpdateSalesReturn"));
        // A quantity of zero is rejected before any update is sent.
        assertEquals("Please enter valid quantity", toast());
        host.type(host.byId("etSalesReturnQty"), "3");
        host.tap(host.byId("btnUpdateSalesReturn"));
        assertEquals("Request SR100009 updated", toast());
        assertEquals("3", StubServer.lastParams("salereturnrequestupdates").get("Qty"));

        // approved: shown read-only, with the dealer's bill to give
        ((NavigationFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentByTag("Navigation")).openSalesReturnScreen(1, 12);
        host.settle();
        host.tap(button(host, "SR100007", "btnSalesListView"));
        assertEquals("View Sales Return", text(host, "tvHeading"));
        // The quantity is disabled in the read-only view, but the bill number and bill date can
        // still be entered.
        assertEquals(false, host.byId("etSalesReturnQty").isEnabled());
        host.type(host.byId("etSalesReturnBillNo"), "DN/26/0042");
        host.tap(host.byId("tvSalesReturnBillDate"));
        DatePickerDialog d = (DatePickerDialog) stubs.start.Host.dialog();
        // The month argument is zero-based, so 11 is the twelfth month, which appears as 12 in the
        // day/month/year label.
        d.updateDate(2026, 11, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("1/12/2026", text(host, "tvSalesReturnBillDate"));
        host.tap(host.byId("btnSalesReturnBilling"));
        assertEquals("Billing details saved", toast());
        host.tap(host.byId("rlBackArrow"));

        host.tap(button(host, "SR100009", "btnSalesListDelete"));
        // Deletion happens only after the confirmation dialog is answered "yes".
        host.tap(host.byText("yes"));
        assertEquals("Request SR100009 deleted", toast());
        // find returns null because the deleted request's row is no longer in the list.
        assertTrue(find(host.byId("rvSalesReturnList"), "SR100009") == null);
    }

    @Test
    public void aNewRequestIsCheckedSubmittedAndListed() throws Exception {
        Host host = open(0);
        assertTrue(screen(host) instanceof fragmentSalesReturnRequest);
        host.tap(host.byId("btnSubmitSalesReturn"));
        // Division is checked first, so submitting the empty form names only Division.
        assertEquals("Please select Division", toast());
        ((Spinner) host.byId("spSalesReturnDivision")).setSelection(1);
        ((Spinner) host.byId("spSalesReturnReason")).setSelection(2);
        ((Spinner) host.byId("spSalesReturnQtyType")).setSelection(1);
        host.type(host.byId("etSalesReturnInvoiceNo"), "INV/26/10481");
        host.type(host.byId("etSalesReturnQty"), "5");
        host.type(host.byId("etSalesReturnAmount"), "310");
        host.tap(host.byId("btnSubmitSalesReturn"));
        assertTrue(toast(), toast().matches("Sales return request SR\\d+ submitted"));
        // The ids sent equal the spinner positions picked above, 1 for division and 2 for reason.
        assertEquals("1", StubServer.lastParams("salereturnrequestadd").get("DivisionId"));
        assertEquals("2", StubServer.lastParams("salereturnrequestadd").get("ReasonId"));

        ((NavigationFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentByTag("Navigation")).openSalesReturnScreen(1, 12);
        host.settle();
        String list = host.screenText();
        // The reopened list shows the new request with its reason text and its quantity with the
        // unit.
        assertTrue(list, list.contains("Wrong item supplied"));
        assertTrue(list, list.contains("5 Pcs"));
    }
}
