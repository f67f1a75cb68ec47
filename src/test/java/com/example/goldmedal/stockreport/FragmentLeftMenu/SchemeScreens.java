package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;
import stubs.start.Host;

/**
 * Test helper for the scheme screens: the dialog that shows (a request's loader may be the latest
 * dialog made, so the host's dialog() can miss it), texts by id, the toast and the wheel's slot.
 */
public final class SchemeScreens {

    private SchemeScreens() {
    }

    /** The newest dialog still showing, or null. */
    public static Dialog shown() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing()) return all.get(i);
        return null;
    }

    /** The view with this id name in the dialog that shows. */
    public static View inDialog(Host host, String id) {
        int res = host.top().getResources().getIdentifier(id, "id", host.top().getPackageName());
        View v = shown().findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view with id " + id + " in the dialog");
        return v;
    }

    /** Taps the button or text with this label in the dialog that shows. */
    public static void tapInDialog(Host host, String label) {
        View v = shown() == null ? null : find(shown().getWindow().getDecorView(), label);
        if (v == null) throw new IllegalArgumentException("no \"" + label + "\" in a dialog");
        host.tap(v);
    }

    /** All the text the dialog that shows holds. */
    public static String dialogText() {
        StringBuilder b = new StringBuilder();
        collect(shown().getWindow().getDecorView(), b, t -> true);
        return b.toString();
    }

    /** The texts in the dialog that shows that break over more than one line (measured in native graphics). */
    public static String wrapped() {
        StringBuilder b = new StringBuilder();
        collect(shown().getWindow().getDecorView(), b, t -> t.getLineCount() > 1);
        return b.toString();
    }

    public static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString().trim();
    }

    /** Settles until the view with this id shows this text (a reply may still be on its way). */
    public static String settleUntil(Host host, String id, String expected) {
        for (int i = 0; i < 20 && !text(host, id).equals(expected); i++) host.settle();
        return text(host, id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    public static int rows(View recycler) {
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /** The text of the wheel slot that rests under the pointer. */
    public static String wheelSlot(LuckyWheelView wheel) throws Exception {
        Field f = LuckyWheelView.class.getDeclaredField("items");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") List<LuckyItem> items = (List<LuckyItem>) f.get(wheel);
        Field a = LuckyWheelView.class.getDeclaredField("startAngle");
        a.setAccessible(true);
        float sweep = 360f / items.size();
        int slot = Math.round((-90f - a.getFloat(wheel)) / sweep - 0.5f);
        return items.get(((slot % items.size()) + items.size()) % items.size()).topText;
    }

    private static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(label)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder b, java.util.function.Predicate<TextView> which) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && which.test((TextView) v)) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b, which);
        }
    }
}
