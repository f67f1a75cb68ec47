/*
 * Opens Target Scheme from the drawer and reads rows straight from the RecyclerView. A header row
 * per division is followed by its schemes, so four rows here mean two divisions with one scheme
 * each. Each scheme row shows its quantities, balance and growth, and tapping a scheme's name
 * opens a popup of its slabs that the close icon dismisses.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.inDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.start.Host;

/** Target schemes by division, their balance and growth, and the slab-details popup. */
@RunWith(RobolectricTestRunner.class)
public class TargetSchemeTest {

    /**
     * Looks up a child by its id name within one row, because every row reuses the same ids and a
     * lookup across the whole screen would return the first match.
     */
    private static String cell(View row, String id) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void schemesAreGroupedByDivisionWithBalanceAndGrowthAndOpenTheirSlabs() throws Exception {
        Host host = Session.signIn();
        host.drawer("Target Scheme");
        RecyclerView list = (RecyclerView) host.byId("rvTargetSchemelist");
        assertEquals(4, rows(list));
        assertEquals("WIRING DEVICES", cell(list.getChildAt(0), "tvTargetSchemeHeader"));
        // For this scheme, 330 is still to go with 0 done, so the balance is the whole 330.0 and
        // growth is -100 %.
        View behind = list.getChildAt(1);
        assertEquals("Switches growth", cell(behind, "tvTargetSchemeDivision"));
        assertEquals("330", cell(behind, "tvTargetSchemeQty"));
        assertEquals("0", cell(behind, "tvTargetSchemeItemQty"));
        assertEquals("330.0", cell(behind, "tvTargetSchemeBalance"));
        assertEquals("-100 %", cell(behind, "tvTargetSchemeGrowth"));
        // past its target: nothing left to reach, growth over the base
        assertEquals("LIGHTS", cell(list.getChildAt(2), "tvTargetSchemeHeader"));
        View ahead = list.getChildAt(3);
        assertEquals("288", cell(ahead, "tvTargetSchemeQty"));
        assertEquals("300", cell(ahead, "tvTargetSchemeItemQty"));
        // With 300 done against 288, the balance stops at 0.0 instead of going to -12.
        assertEquals("0.0", cell(ahead, "tvTargetSchemeBalance"));
        assertEquals("20 %", cell(ahead, "tvTargetSchemeGrowth"));

        // The tap goes on the scheme's name, which is what opens its slab popup.
        host.tap(behind.findViewById(behind.getResources().getIdentifier("tvTargetSchemeDivision", "id", host.top().getPackageName())));
        assertEquals("Switches growth", ((TextView) inDialog(host, "tvSchemePopupHeader")).getText().toString());
        assertEquals("Target Qty :- 300", ((TextView) inDialog(host, "tvSchemeTargetQty")).getText().toString());
        assertEquals(View.VISIBLE, inDialog(host, "llSchemeListContainer").getVisibility());
        // The popup lists three slabs for this scheme, inside the container shown above.
        assertEquals(3, rows(inDialog(host, "rvSchemeDetails")));
        host.tap(inDialog(host, "imvSchemePopupClose"));
        // Closing the popup leaves no dialog showing at all.
        assertNull(shown());
    }
}
