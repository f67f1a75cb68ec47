/*
 * Covers combo schemes from the list through order placement and the summary report. cells
 * flattens a TableLayout into pipe-separated rows so comparison tables can be checked as strings.
 * The order collects in Utility's shared combo order: the row's plus and minus leave it empty,
 * while the popup's submit adds to it. The placed combo's id, 31, is then looked up in the summary
 * report, which sends a request on each pick and shows its data again when the screen reopens.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;
import stubs.start.Host;

/** Combo schemes: the list, PDF, popups, quantities, view order, review, place; the summary report. */
@RunWith(RobolectricTestRunner.class)
public class ComboSchemeTest {

    /**
     * Each cell is trimmed and followed by '|', and each row by a newline. Every child must be a
     * TableRow of TextViews, or the casts throw.
     */
    static String cells(View table) {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < ((TableLayout) table).getChildCount(); r++) {
            TableRow row = (TableRow) ((TableLayout) table).getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) b.append(((TextView) row.getChildAt(c)).getText().toString().trim()).append('|');
            b.append('\n');
        }
        return b.toString();
    }

    /**
     * Checks the grouped list, a booked combo's total shown in place of ADD, the scheme PDF, the
     * layout of the category compare popup, and one group's item-by-combo table.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does, for the popup's width
    public void theSchemeListsCombosPerGroupWithItsPdfAndComparisons() throws Exception {
        Host host = Session.signIn();
        host.drawer("View Combo Schemes");
        String list = host.screenText();
        // 00 is the quantity shown for a combo not yet in the order.
        assertTrue(list, list.contains("Wiring Devices Combos\nCompare\nStarter Combo\n₹ 10,355\nADD\n00\nValue Combo\n₹ 24,840\nADD"));
        // booked earlier: its quantity and total show instead of ADD
        String booked = ((TextView) inRow(host.byId("rvComboScheme"), "Bright Home Combo", id("tvSchemeTotal"))).getText().toString();
        assertEquals("₹ 44,368", booked);

        host.tap(host.byId("btnViewInfo"));
        // The expected value is the PDF's address, a space, then the name it is saved under.
        assertEquals("https://api.stockreport.example/files/ComboScheme.pdf Combo Scheme.pdf", lastDownload(host));

        host.tap(host.byText("Compare"));
        assertTrue(host.screenText().contains("Categories\n2\nWiring Devices Combos\n2\nLighting Combos"));
        // wide enough for its rows: each label reads on one line, and both rows show whole
        RecyclerView cats = (RecyclerView) host.byId("rvCategoryList");
        for (int i = 0; i < cats.getChildCount(); i++) {
            TextView label = cats.getChildAt(i).findViewById(id("tvCategory"));
            assertEquals(1, label.getLineCount());
            assertTrue(cats.getChildAt(i).getBottom() <= cats.getHeight());
        }
        // back closes the category popup before one group's own Compare is tapped.
        host.back();
        host.tap(inRow(host.byId("rvComboScheme"), "Lighting Combos", id("tvComboCompare")));
        assertEquals("Lighting Combos", ((TextView) sheet(host, "tvComparePopupHeader")).getText().toString());
        String table = cells(sheet(host, "tlComparePopup"));
        assertTrue(table, table.contains("Bright Home Combo|Wire and Switch Combo|"));
        // X marks a combo that lacks the item; a number is that item's quantity in the combo.
        assertTrue(table, table.contains("GL2091-CW - 9W LED Bulb|200|X|"));
        assertTrue(table, table.contains("GM1011-WH - 6A 1-Way Switch|X|100|"));
    }

    @Test
    public void aComboIsChosenReviewedAndOrderedAndShowsInTheSummaryReport() throws Exception {
        Host host = Session.signIn();
        host.drawer("View Combo Schemes");
        // The shared order is emptied first so the empty-order toast starts from nothing.
        Utility.getInstance().getComboOrder().clear();
        host.tap(host.byId("btnViewOrder"));
        assertEquals("Please Select Combo", toast());
        // plus and minus on a combo not added yet change only the screen
        host.tap(inRow(host.byId("rvComboScheme"), "Value Combo", id("btnAdd")));
        host.tap(inRow(host.byId("rvComboScheme"), "Value Combo", id("btnMinus")));
        assertEquals("00", ((TextView) inRow(host.byId("rvComboScheme"), "Value Combo", id("tvSchemeRowTotalQTY"))).getText().toString());
        assertTrue(Utility.getInstance().getComboOrder().isEmpty());

        host.tap(inRow(host.byId("rvComboScheme"), "Starter Combo", id("tvAdd")));
        // tvAdd opens the quantity popup, which shows the combo's extra discount.
        assertEquals("5% extra discount on this combo", ((TextView) sheet(host, "tvDiscountLabel")).getText().toString());
        host.tap(sheet(host, "rlPlus"));
        host.tap(sheet(host, "rlPlus"));
        // Two plus taps give quantity 2, so the row total is 2 × 10,355 = 20,710.
        host.tap(sheet(host, "btn_Stock_Availability_Submit"));
        assertEquals("₹ 20,710", ((TextView) inRow(host.byId("rvComboScheme"), "Starter Combo", id("tvSchemeTotal"))).getText().toString());

        host.tap(host.byId("btnViewOrder"));
        String order = host.screenText();
        assertTrue(order, order.contains("Wiring Devices Combos\nStarter Combo\n₹ 10,355\n02\n₹ 20,710"));
        assertTrue(order, order.contains("Total qty:\n2\nTotal:\n₹ 20,710"));
        host.tap(host.byId("btnReviewQuantity"));
        String review = host.screenText();
        // Review expands the two combos into products: 200 and 100 units, 300 in all.
        assertTrue(review, review.contains("6A 1-Way Switch\nRange:\nCurve Series\nCode:\nGM1011-WH\nQty:\n200"));
        assertTrue(review, review.contains("Code:\nGM1031-WH\nQty:\n100\nTotal product qty:\n300"));
        host.tap(host.byId("rlBackArrow"));
        host.tap(host.byId("btnViewComboPlaceOrder"));
        // yes confirms the placement; the combo is sent as ComboId 31.
        host.tap(host.byText("yes"));
        assertEquals("Order Placed Successfully", toast());
        assertEquals("31", StubServer.lastParams("comboPlaceOrder").get("ComboId"));

        host.drawer("Combo Summary Report");
        // pick types the prefix and chooses the match, which loads that combo's claim rows.
        pick(host, "autoComplete_Combo_Scheme", "St", "Starter Combo");
        String summary = host.screenText();
        assertEquals("31", StubServer.lastParams("comboClaim").get("ComboId"));
        assertTrue(summary, summary.contains("GM1011-WH - 6A 1-Way Switch"));
        assertTrue(summary, summary.contains("GM1031-WH - 6A 3-Pin Socket"));
        pick(host, "autoComplete_Combo_Scheme", "Br", "Bright Home Combo");
        // Each new pick sends a fresh request carrying that combo's id.
        assertEquals("41", StubServer.lastParams("comboClaim").get("ComboId"));

        // Leaving and re-entering the report shows that its rows come back on a new pick rather
        // than staying from the earlier screen.
        host.drawer("View Combo Schemes");
        host.drawer("Combo Summary Report");                                    // opened again, its page shows again
        pick(host, "autoComplete_Combo_Scheme", "St", "Starter Combo");
        assertTrue(host.screenText().contains("GM1011-WH - 6A 1-Way Switch"));
    }
}
