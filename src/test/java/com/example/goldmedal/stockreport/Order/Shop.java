package com.example.goldmedal.stockreport.Order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;

import org.robolectric.shadows.ShadowToast;

import stubs.start.Host;

/** Test helper for the order, combo, fan and care screens: what the user picks and reads on them. */
public final class Shop {
    private Shop() {
    }

    /** The fragment the home screen shows. */
    public static Fragment screen(Host host) {
        return ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.flContainerFragment);
    }

    /** The view with this id on the newest dialog or sheet that shows and has it (a progress dialog may be newer). */
    public static View sheet(Host host, String id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id(id)) : null;
            if (v != null) return v;
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The address and file name of the last download the app handed to the DownloadManager. */
    public static String lastDownload(Host host) {
        org.robolectric.shadows.ShadowDownloadManager dm = org.robolectric.Shadows.shadowOf(
                (android.app.DownloadManager) host.top().getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        if (dm.getRequestCount() == 0) return "";
        android.app.DownloadManager.Request r = dm.getRequest(dm.getRequestCount() - 1);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest sr = org.robolectric.Shadows.shadowOf(r);
        return sr.getUri() + " " + sr.getDestination().getLastPathSegment();
    }

    public static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types into an autocomplete field and taps the suggestion that reads so. */
    public static void pick(Host host, String id, String typed, String suggestion) {
        AutoCompleteTextView v = (AutoCompleteTextView) host.byId(id);
        v.requestFocus();
        host.type(v, typed);
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (((android.widget.Filterable) v.getAdapter()).getFilter().convertResultToString(v.getAdapter().getItem(i)).toString().equalsIgnoreCase(suggestion)) {
                if (!v.isPopupShowing()) v.showDropDown();
                try { // the tap on the suggestion's row of the shown list
                    java.lang.reflect.Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
                    f.setAccessible(true);
                    android.widget.ListPopupWindow popup = (android.widget.ListPopupWindow) f.get(v);
                    android.widget.ListView list = popup.getListView();
                    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                    list.layout(0, 0, 720, list.getMeasuredHeight());
                    list.setSelection(i);
                    list.layout(0, 0, 720, list.getMeasuredHeight());
                    popup.performItemClick(i);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                host.settle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + suggestion + " for " + typed);
    }

    /** The row of a list that shows this text (the row is a direct child of the list or of a RecyclerView in it). */
    public static View row(View list, String text) {
        View v = find(list, text);
        if (v == null && list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) list; // rows below the fold: scrolled to, as the user would
            for (int i = 0; v == null && i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                v = find(list, text);
            }
        }
        while (v != null && v.getParent() != list && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new AssertionError("no row with " + text);
        return v;
    }

    /** A view with this id inside the row that shows this text. */
    public static View inRow(View list, String text, int id) {
        return row(list, text).findViewById(id);
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name);
        }
    }
}
