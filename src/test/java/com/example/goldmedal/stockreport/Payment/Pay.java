package com.example.goldmedal.stockreport.Payment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.support.Session;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.start.Host;

/** Test helper for the payment screens: the seeded dealer with online payment on, and list rows. */
final class Pay {
    private Pay() {
    }

    /** Signed in with Qwik Pay and PayU on (registered or not, TDS details given or not), on the outstanding invoice list. */
    static Host outstandingList(boolean registered, boolean tdsFilled) throws Exception {
        Host host = Session.signIn();
        StubServer.setField("dealers", "cin", Session.CIN, "payment", JsonParser.parseString("{\"onlinePayment\": true, \"freepay\": true,"
                + " \"channel\": true, \"payu\": true, \"fanfilter\": true, \"isregistered\": " + registered + ", \"isActive\": true,"
                + " \"duesquence\": false, \"errormsg\": \"\", \"payUMinAmt\": 100}"));
        if (tdsFilled) {
            StubServer.setField("dealers", "cin", Session.CIN, "tcs", JsonParser.parseString("{\"filled\": true, \"companypan\": \"AABCS1234F\"}"));
        }
        host.drawer("Outstanding");
        host.tap(host.byId("rlViewOutstanding"));
        return host;
    }

    /** From the outstanding list: Pay, then the gateway (ll_QuickPay or ll_PayU) in the choice dialog. */
    static void payWith(Host host, String gatewayId) {
        host.tap(host.byId("rlPay"));
        host.tap(host.inDialog(gatewayId));
    }

    /** Types a lump sum in the pay-now screen's amount dialog. */
    static void enterAmount(Host host, String amount) {
        host.tap(host.byId("tvLumsumAmount"));
        host.type(host.inDialog("etPopupQty"), amount);
        host.tap(host.inDialog("tvQuantityChange"));
    }

    /** The row of a list that shows this text. */
    static View row(Host host, String listId, String text) {
        RecyclerView rv = (RecyclerView) host.byId(listId);
        for (int at = 0; rv.getAdapter() != null && at < rv.getAdapter().getItemCount(); at++) {
            rv.scrollToPosition(at); // the user scrolls the list until the row shows
            host.settle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + listId);
    }

    static int count(Host host, String listId) {
        RecyclerView rv = (RecyclerView) host.byId(listId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Picks a date in the date picker that shows and confirms it. */
    static void pickDate(Host host, int year, int month0, int day) {
        DatePickerDialog d = (DatePickerDialog) Host.showingDialog();
        d.getDatePicker().updateDate(year, month0, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
