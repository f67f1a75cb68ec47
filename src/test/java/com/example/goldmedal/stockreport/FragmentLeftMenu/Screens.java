package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import android.app.DownloadManager;
import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

import stubs.start.Host;

/** Test helper for the left-menu screens: drawer children that share a label, texts, list sizes, alerts. */
public final class Screens {
    private Screens() {
    }

    /** Picks child c of the drawer group with this label (Videos and Documents both have "Dhan Barse" and "Qwik Pay"). */
    public static void drawerChild(Host host, String group, int c) {
        DrawerLayout dl = Host.find(host.top().getWindow().getDecorView(), DrawerLayout.class);
        dl.openDrawer(dl.getChildAt(dl.getChildCount() - 1), false);
        host.settle();
        ExpandableListView list = Host.find(host.top().getWindow().getDecorView(), ExpandableListView.class);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
            if (Host.find(row, TextView.class).getText().toString().equals(group)) {
                list.expandGroup(g);
                View crow = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                list.performItemClick(crow, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                host.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no drawer group " + group);
    }

    public static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    public static int rows(Host host, String id) {
        RecyclerView rv = (RecyclerView) host.byId(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The message of the alert on top, or null when none shows. */
    public static String alert() {
        Dialog d = Host.dialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** "title | url" of the last download the app handed to the DownloadManager, or null. */
    public static String lastDownload() {
        ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request last = null;
        for (long id = 0; id < 100_000; id++) {
            if (dm.getRequest(id) != null) last = dm.getRequest(id);
        }
        if (last == null) return null;
        ShadowDownloadManager.ShadowRequest r = Shadows.shadowOf(last);
        return r.getTitle() + " | " + r.getUri();
    }
}
