package com.example.goldmedal.stockreport.Report;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Discover World (opened by nothing: its newInstance and replaceFragment): the year's summary against the target, and its two PDFs. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverWorldTest {

    private static String shown(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    @Test
    public void showsTheShortfallAgainstTheTargetAndDownloadsTheWorking() throws Exception {
        Host host = Session.signIn();
        ContentScreens.open(host, DiscoverWorldFragment.newInstance(), "Discover World", "DISCOVER WORLD");
        assertEquals("2017-2018", StubServer.lastParams("discoverWorld").get("FinYear"));
        assertEquals("-7 %", shown(host, "tvShortFallPercent")); // 5.4 lakh that year against 15 % over the 5.1 lakh of the year before
        assertEquals("Sales < 586500", shown(host, "tvSalesBelowBase"));
        assertEquals("₹ 586,500", shown(host, "tvTargetToReach"));
        assertEquals("₹ 46,500", shown(host, "tvSalesBelowTotal"));
        host.tap(host.byId("btnVDetailsWorking"));
        assertEquals("Discover World (Working).pdf", host.completeDownloads().get(0).getName());
    }
}
