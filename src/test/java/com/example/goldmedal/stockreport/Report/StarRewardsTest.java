/*
 * Checks the Star Rewards dashboard tile for two financial years against the stub server's seeded
 * invoices. For each division the tile shows the previous and current year's sales, a target, the
 * difference with its colour, and bonuses. The chart holds one data set per year. The test then
 * moves some invoices to another division, picks an earlier year, and checks that the pipes
 * figures drop out. It ends by checking the download started by the info control. Expected amounts
 * are formatted with the app's own rupee formatter, so the comparisons follow its formatting.
 */
package com.example.goldmedal.stockreport.Report;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.support.Session;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;
import stubs.start.Host;

/** Star Rewards: the year against the one before per division, the bonuses and the chart. */
@RunWith(RobolectricTestRunner.class)
public class StarRewardsTest {

    /**
     * Uses the same Utility formatter as the screen, so the expected strings carry the same symbol
     * and separators.
     */
    private static String rupees(int amount) {
        return Utility.getInstance().rupeeFormat(String.valueOf(amount));
    }

    @Test
    public void theDashboardTileShowsTargetsBonusesAndTheChartOfBothYears() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byId("rlStarRewards"));
        assertEquals("2023-2024", text(host, "tvStarRewardFinancialYear"));
        assertEquals("PYS (2022-2023)", text(host, "tvPYSHeader"));

        // wiring devices: eligible and grown, so a target, a green gain, a bonus and an additional bonus
        assertEquals(rupees(3850000), text(host, "tvWiringPYS"));
        assertEquals(rupees(4420000), text(host, "tvWiringCYS"));
        // The target is the previous year's sales plus one: 3,850,000 + 1 = 3,850,001.
        assertEquals(rupees(3850001), text(host, "tvWiringTarget"));
        // The difference is the current year minus the target: 4,420,000 − 3,850,001 = 569,999.
        assertEquals(rupees(569999), text(host, "tvWiringDiff"));
        assertEquals(host.top().getColor(R.color.colorGreen), ((TextView) host.byId("tvWiringDiff")).getCurrentTextColor());
        assertEquals(rupees(33000), text(host, "tvRewardsBonusWD"));
        assertEquals(rupees(9199), text(host, "tvRewardsAddBonusWD"));
        // wires: below the eligibility of the year before
        assertEquals("-", text(host, "tvWireTarget"));
        assertEquals("-", text(host, "tvRewardsBonusWire"));
        // lights: eligible but fell, so red and no bonus
        assertEquals(rupees(-150001), text(host, "tvLEDDiff"));
        assertEquals(host.top().getColor(R.color.colorRed), ((TextView) host.byId("tvLEDDiff")).getCurrentTextColor());
        assertEquals("-", text(host, "tvRewardsBonusLED"));
        assertEquals(rupees(6250), text(host, "tvRewardsBonusPipes"));
        assertEquals(rupees(1499), text(host, "tvRewardsAddBonusPipes"));
        // The bonus total is 33,000 for wiring plus 6,250 for pipes, which is 39,250.
        assertEquals(rupees(39250), text(host, "tvTotalBonus"));
        // The additional bonus total is 9,199 + 1,499 = 10,698.
        assertEquals(rupees(10698), text(host, "tvTotalAddBonus"));
        // The total gain is the sum of both totals: 39,250 + 10,698 = 49,948.
        assertEquals(rupees(49948), text(host, "tvTotalGain"));

        List<BarDataSet> sets = ((BarChart) host.byId("barChartBrandRoyalty")).getBarData().getDataSets();
        // The values are in lakhs, one row per data set and one column per division; wiring's
        // 3,850,000 plots as 38 and 4,420,000 as 44.
        float[][] lakhs = {{38, 21, 29, 13}, {44, 24, 27, 15}};
        for (int s = 0; s < 2; s++) {
            for (int d = 0; d < 4; d++) assertEquals(lakhs[s][d], sets.get(s).getEntries().get(d).getY(), 0f);
        }

        // a year without pipes in it or the year before: its reply has no pipes row
        for (String invoice : new String[]{"INV/22/01666", "INV/22/01703", "INV/23/01962"}) {
            // These invoices are moved to another division, so neither 2022-2023 nor the year
            // before it has any pipes sales.
            StubServer.setField("invoices", "no", invoice, "division", "11");
        }
        host.tap(host.byId("rlStarRewardFinacialYear"));
        host.type(host.byId("year_picker"), "2022-2023");
        host.tap(host.byText("OK"));
        assertEquals("2022-2023", text(host, "tvStarRewardFinancialYear"));
        assertEquals("PYS (2021-2022)", text(host, "tvPYSHeader"));
        // Picking a year sends it as FinYear, and the header then names the year before it.
        assertEquals("2022-2023", StubServer.lastParams("salesSummary").get("FinYear"));
        assertEquals(rupees(3410000), text(host, "tvWiringPYS"));
        assertEquals(rupees(0), text(host, "tvPipesPYS"));
        assertEquals(rupees(0), text(host, "tvPipesCYS"));
        // With no sales in either year, pipes show zero amounts and a dash for the bonus.
        assertEquals("-", text(host, "tvRewardsBonusPipes"));

        host.tap(host.byId("rlViewInfo"));
        assertEquals("PDF Download Started", toast());
        DownloadManager dm = (DownloadManager) host.top().getSystemService(Context.DOWNLOAD_SERVICE);
        // The last request in the DownloadManager shadow is the one the info tap just started.
        assertEquals("https://api.stockreport.example/files/StarRewards_2022.pdf",
                shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString());
    }
}
