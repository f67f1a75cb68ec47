// Stand-in for NiceSpinner (org.angmarch.views; library not served): a TextView that holds a list
// of items and shows the picked one. A tap opens a dialog listing the items; picking one shows
// it and calls the AdapterView.OnItemSelectedListener with the item's position in the list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Holds the given items and shows the first one; no listener is called. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = 0;
        showSelected();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Shows the item at position without calling the listener. */
    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!items.isEmpty() && isEnabled()) {
            showList();
        }
        return true;
    }

    private void showList() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    if (which >= items.size()) {
                        return;
                    }
                    selectedIndex = which;
                    showSelected();
                    if (onItemSelectedListener != null) {
                        AdapterView<?> parent = ((AlertDialog) dialog).getListView();
                        onItemSelectedListener.onItemSelected(parent, this, which, which);
                    }
                })
                .show();
    }

    private void showSelected() {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }
}
