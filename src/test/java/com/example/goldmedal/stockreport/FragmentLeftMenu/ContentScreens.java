package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Home.HomeActivity;

import org.robolectric.shadows.ShadowToast;

import stubs.start.Host;

/** Test helper for the content and World Cup screens: opening a screen as its code does, and reading list rows. */
public final class ContentScreens {

    private ContentScreens() {
    }

    /** Opens a screen the way the app's own code opens it: HomeActivity's title and replaceFragment. */
    public static void open(Host host, Fragment screen, String title, String tag) {
        HomeActivity home = (HomeActivity) host.top();
        home.showHeaderContent(title);
        home.replaceFragment(screen, tag);
        host.settle();
    }

    /** The row at a position of a list on screen, scrolled into view. */
    public static View row(Host host, String listId, int position) {
        for (int tries = 0; tries < 3; tries++) { // a page that comes in meanwhile may scroll the list elsewhere
            RecyclerView rv = (RecyclerView) host.byId(listId);
            rv.scrollToPosition(position);
            host.settle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
            if (vh != null) return vh.itemView;
        }
        throw new IllegalArgumentException("no row " + position + " in " + listId);
    }

    public static int count(Host host, String listId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) host.byId(listId)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** The text of the view with this id inside a row. */
    public static String text(View row, String id) {
        int res = row.getResources().getIdentifier(id, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(res)).getText().toString();
    }

    public static View view(View row, String id) {
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    /** Taps a row's PDF button, lets the download service fetch it and returns the file's name in Downloads ("" when nothing downloaded). */
    public static String download(Host host, String listId, int position, String buttonId) {
        host.tap(view(row(host, listId, position), buttonId));
        java.util.List<java.io.File> files = host.completeDownloads();
        return files.isEmpty() ? "" : files.get(0).getParentFile().getName() + "/" + files.get(0).getName();
    }

    /** Switches the device's network off or on. */
    public static void online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** The texts of every dialog still showing (Host.dialog() sees only the latest, which may be a closed progress dialog). */
    public static String dialogs() {
        StringBuilder b = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), b);
        }
        return b.toString();
    }

    /** Answers "Ok" on every dialog still showing. */
    public static void closeDialogs(Host host) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        host.settle();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
        }
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
