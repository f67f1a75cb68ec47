/*
 * Feeds an autocomplete field with order items, showing and matching each item's code. A copy of
 * the full list is kept for searching. The filter rewrites the list the adapter displays, and
 * getCount, getItem and getView read that list.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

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

import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<OrderItemData> {

    // region ******************************************  DECLARATION ***********************************************

    Context mContext;
    int layoutResourceId;
    /**
     * Same list given to the ArrayAdapter constructor, so clear and addAll in the filter change it
     * in place; it must be a mutable list.
     */
    List<OrderItemData> objects;
    /**
     * Unfiltered copy taken once, so each search starts from every item even after earlier
     * searches have shrunk objects.
     */
    List<OrderItemData> tempItems;

    // endregion

    public AutocompleteCustomArrayAdapter(@NonNull Context context, int resource, @NonNull List<OrderItemData> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.layoutResourceId = resource;
        this.objects = objects;
        tempItems = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // Requires an Activity context; any other context throws ClassCastException, which
                // the catch below only logs.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }

            OrderItemData items = objects.get(position);
            TextView itemName = convertView.findViewById(R.id.textAutoComplete);

            itemName.setText(items.getItemcode());

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public OrderItemData getItem(int position) {
        return objects.get(position);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Nullable
    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    private Filter itemFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            OrderItemData target = (OrderItemData) resultValue;
            return target.getItemcode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<OrderItemData> suggestions = new ArrayList<>();
                for (OrderItemData target : tempItems) {
                    // Case-insensitive substring match on item code: typing "ab" keeps "XAB12" but
                    // not "A1B", and an empty constraint keeps every item.
                    if (target.getItemcode().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(target);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields count 0, which publishResults treats as no matches and
                // empties the list.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<OrderItemData> filterList = (ArrayList<OrderItemData>) results.values;
            // For a null constraint filterList is null, so it is only read in this branch where
            // count is positive.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

}// Main Class End
