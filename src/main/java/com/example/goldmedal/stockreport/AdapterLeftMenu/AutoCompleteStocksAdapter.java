/*
 * Feeds an autocomplete box with DivisionItems, matching each item's getItemnmnm name by
 * case-insensitive substring. tempItems is a snapshot of the full list taken at construction, and
 * the filter always searches that snapshot. items is the list handed to the superclass, so clear
 * and addAll in publishResults change what getItem and getCount return. Choosing a suggestion puts
 * the item's name into the text box.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DivisionItems;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteStocksAdapter extends ArrayAdapter<DivisionItems> {
    /**
     * items is narrowed by each filter run, while tempItems is a separate copy of the starting
     * list, so later searches still see every entry.
     */
    private List<DivisionItems> items, tempItems;
    private int resourceId;
    private Context context;

    public AutoCompleteStocksAdapter(Context context, int resourceId, ArrayList<DivisionItems> divisions) {
        super(context, resourceId, divisions);
        items = divisions;
        this.context = context;
        this.resourceId = resourceId;
        this.tempItems = new ArrayList<DivisionItems>(divisions);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // Recycled rows skip inflation; a new row is inflated from resourceId through the
                // Activity's inflater, and that layout must contain a TextView with id
                // textAutoComplete.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                convertView = inflater.inflate(resourceId, parent, false);
            }

            DivisionItems division = getItem(position);

            TextView div = (TextView) convertView.findViewById(R.id.textAutoComplete);
            div.setText(division.getItemnmnm());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Nullable
    @Override
    public DivisionItems getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return fruitFilter;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the filtered list changes.
        return position;
    }

    private Filter fruitFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((DivisionItems) (resultValue)).getItemnmnm();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matches on a lowercased contains, so "fan" finds "Ceiling FAN 48", and an empty
            // constraint matches every item. A null constraint returns empty results with count 0,
            // which clears the list.
            if (constraint != null) {
                ArrayList<DivisionItems> tempList = new ArrayList<>();
                for (DivisionItems customer : tempItems) {
                    if (customer.getItemnmnm().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(customer);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = tempList;
                filterResults.count = tempList.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<DivisionItems> filterList = (ArrayList<DivisionItems>) results.values;
            // With no matches, the list is cleared so the dropdown shows nothing; otherwise it is
            // replaced by the matches.
            if (results.count > 0) {
                clear();
                addAll(filterList);

                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
