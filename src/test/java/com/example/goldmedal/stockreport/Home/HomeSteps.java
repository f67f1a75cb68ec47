package com.example.goldmedal.stockreport.Home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.goldmedal.stockreport.support.Session;

import org.robolectric.shadows.ShadowToast;

import stubs.start.Host;

/** Test helper for the home area: another dealer's sign-in, drawer entries by position, the toolbar title. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** Like Session.signIn, for another seeded dealer. */
    public static Host signIn(String cin, String password, String mpin) throws Exception {
        Host host = Session.launch();
        host.tap(host.byId("btnGetStarted"));
        host.type(host.byId("input_cin"), cin);
        host.type(host.byId("input_password"), password);
        host.tap(host.byId("btn_login"));
        host.type(host.byId("etNewMpin"), mpin);
        host.type(host.byId("etConfirmMpin"), mpin);
        host.tap(host.byId("btn_confirm_mpin"));
        return host;
    }

    /** Types the MPIN into the MPIN dialog, wherever it is among the shown dialogs (a progress dialog may have shown after it). */
    public static void unlock(Host host, String mpin) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(host.top().getResources().getIdentifier("etMpinInput", "id", host.top().getPackageName())) : null;
            if (v != null) {
                host.type(v, mpin);
                return;
            }
        }
        throw new IllegalStateException("no MPIN dialog shows");
    }

    /** Opens the drawer and taps header `group`, or its child `child` (-1 for the header itself); the drawer then closes. */
    public static void drawer(Host host, int group, int child) {
        host.tap(host.byId("toolbar_ivNavigation"));
        host.frames(40);
        ExpandableListView list = (ExpandableListView) host.byId("lvExpandable");
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        if (child >= 0 && !list.isGroupExpanded(group)) list.expandGroup(group);
        View row = child < 0 ? list.getExpandableListAdapter().getGroupView(group, false, null, list)
                : list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(packed), child < 0 ? group : child);
        host.settle();
        host.frames(40);
    }

    /** The toolbar's title, or "" while it shows the logo (the dashboard). */
    public static String title(Host host) {
        TextView t = (TextView) host.top().findViewById(host.top().getResources()
                .getIdentifier("toolbar_tvTitle", "id", host.top().getPackageName()));
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    public static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }
}
