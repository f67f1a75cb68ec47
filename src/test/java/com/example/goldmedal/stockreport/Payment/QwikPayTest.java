package com.example.goldmedal.stockreport.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class QwikPayTest {

    static void p(Host h, String what) {
        System.out.println("XX " + what + "\n" + h.screenText());
        android.app.Dialog d = Host.showingDialog();
        if (d != null) System.out.println("XX dialog " + d.getClass().getSimpleName());
    }

    @Test
    public void payALumpSumByQwikPayWithTheOtp() throws Exception {
        Host host = Session.signIn();
        if (Boolean.getBoolean("logcat")) org.robolectric.shadows.ShadowLog.stream = System.out;
        StubServer.setField("dealers", "cin", "GM10001", "payment", com.google.gson.JsonParser.parseString(
                "{\"onlinePayment\": true, \"freepay\": true, \"channel\": true, \"payu\": true, \"fanfilter\": true, \"isregistered\": true, \"isActive\": true, \"duesquence\": false, \"errormsg\": \"\", \"payUMinAmt\": 100}"));
        host.drawer("Outstanding");
        host.tap(host.byId("rlViewOutstanding"));
        host.tap(host.byId("rlPay"));
        host.tap(host.byId("ll_QuickPay"));
        p(host, "paynow");
        host.tap(host.inDialog("rlBackArrow"));
        host.tap(host.byId("tvLumsumAmount"));
        host.type(host.byId("etPopupQty"), "60000");
        host.tap(host.byId("tvQuantityChange"));
        p(host, "amount");
        host.tap(host.byId("rlPayNowButton"));
        host.tap(host.textInDialog("No"));
        host.type(host.inDialog("et_Tcs_Pan"), "AABCS1234F");
        host.type(host.inDialog("et_Tcs_Designation"), "Proprietor");
        host.type(host.inDialog("et_Tcs_Email"), "ramesh@example.com");
        host.tap(host.inDialog("btn_Tcs_Submit"));
        p(host, "tds submit");
        host.tap(host.byId("tvPaymentScreenBanksName"));
        host.tap(host.byText("HDFC Bank"));
        host.tap(host.byId("btnPayOutstanding"));
        p(host, "otp");
        host.type(host.byId("otp_view"), StubServer.lastOtp());
        host.tap(host.byId("buttonVerify"));
        p(host, "done");
        System.out.println("XX " + StubServer.table("payments"));
    }
}
