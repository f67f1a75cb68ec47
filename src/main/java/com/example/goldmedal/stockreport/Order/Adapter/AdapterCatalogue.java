/*
 * Shows a catalogue as one scrolling list in which plain section headers and item rows are mixed
 * in a single list, with each entry's isRow flag choosing how it is drawn. Each row shows the
 * item's code and name, plus an add button coloured green when the saved cart already holds that
 * code and red when it does not. Tapping the button opens BottomSheetFragment for that item. The
 * sheet gets a callback that rebinds the whole list, so button colours update after the cart
 * changes.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Order.BottomSheetFragment;
import com.example.goldmedal.stockreport.Order.model.OrderByCatalogueData;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

/**
 * Adapter for catalog list with section headers
 */
public class AdapterCatalogue extends RecyclerView.Adapter {

    /**
     * Positions index this list directly for binding, view type and count, so headers and rows
     * must already be in display order.
     */
    private ArrayList<OrderByCatalogueData> mData;
    private ArrayList<OrderByCatalogueData> mDataFiltered;
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Used to read the cart, to resolve colours, and (cast to AppCompatActivity) to reach the
     * fragment manager, so it must be an AppCompatActivity for the add button to work.
     */
    Context mContext;

    public AdapterCatalogue(Context c, ArrayList<OrderByCatalogueData> data) {
        this.mData = data;
        this.mDataFiltered = data;
        this.mContext = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so a header gets the platform one-line layout
        // with a white text background and a row gets the catalogue row layout.
        if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setBackgroundColor(Color.WHITE);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderby_catalogue_row, parent, false);
            return new RowViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches read the same entry; the holder cast below relies on getItemViewType
        // having given this position a matching holder.
        OrderByCatalogueData item = mData.get(position);
        if (item.isRow()) {
            RowViewHolder rowViewHolder = ((RowViewHolder) holder);
            rowViewHolder.tvItemCode.setText(item.getItemCode());
            rowViewHolder.tvItemName.setText(item.getItemName());
            // The cart is read again for every bound row, and a missing cart counts as empty, so
            // the loop below just finds no match.
            ArrayList<OrderItemData> itemListCart = Utility.getInstance().getCartItemList(mContext);
            if (itemListCart == null) {
                itemListCart = new ArrayList<>();
            }
            int i = 0;
            Boolean isAvail = false;
            for (i = 0; i < itemListCart.size(); i++) {
                // Only the part of the cart code before the first "-" is compared, ignoring case,
                // so a cart code "ABC-RED" matches a row code "abc".
                if (itemListCart.get(i).getItemcode().split("-")[0].equalsIgnoreCase(item.getItemCode())) {
                    isAvail = true;
                    break;
                }
            }
            // Colours are set in both branches because holders are recycled and a red row could
            // otherwise keep a previous green.
            if (isAvail) {
                rowViewHolder.tvAdd.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
            } else {
                rowViewHolder.tvAdd.setBackgroundColor(mContext.getResources().getColor(R.color.colorRed));
            }

            rowViewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The bottom sheet calls this after it changes the cart; notifyDataSetChanged
                    // rebinds every row so each one looks up the cart again.
                    UpdateCatalogueList u = new UpdateCatalogueList() {
                        @Override
                        public void updateDataSet() {
                            notifyDataSetChanged();
                        }
                    };

                    BottomSheetFragment addPhotoBottomDialogFragment =
                            new BottomSheetFragment(u);
                    Bundle bundle = new Bundle();
                    bundle.putString("itemCode", item.getItemCode());
                    bundle.putString("itemName", item.getItemName());
                    addPhotoBottomDialogFragment.setArguments(bundle);
                    // The item code and name travel as arguments under the keys "itemCode" and
                    // "itemName", which the sheet is expected to read back.
                    addPhotoBottomDialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(),
                            "Bottom Sheet");
                }
            });

        } else {
            SectionViewHolder sectionViewHolder = ((SectionViewHolder) holder);
            sectionViewHolder.textView.setText(item.getSection());
            sectionViewHolder.textView.setTextColor(Color.BLACK);
            sectionViewHolder.textView.setTextSize(16);
            // The header at position 0 gets no top margin. Later headers get a top margin of
            // Utility's xhdpi value for 8.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) params).setMargins(0, position > 0 ? Utility.getInstance().xhdpi(mContext, 8) : 0, 0, 0);
            sectionViewHolder.textView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // An entry with isRow false becomes a section header (0) and any other entry becomes an
        // item row (1); the super call's result is not used.
        return !mData.get(position).isRow() ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the platform layout's text1 view, which onBindViewHolder fills with the section title.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Holds the code, name and add-button views looked up once from the catalogue row layout.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemCode;
        private TextView tvItemName;
        private TextView tvAdd;

        public RowViewHolder(View itemView) {
            super(itemView);

            tvItemCode = itemView.findViewById(R.id.tvCatalogueItemCode);
            tvItemName = itemView.findViewById(R.id.tvCatalogueItemName);
            tvAdd = itemView.findViewById(R.id.tvCatalogueAdd);

        }
    }

    /**
     * Callback handed to BottomSheetFragment so it can ask this adapter to redraw after a cart
     * change.
     */
    public interface UpdateCatalogueList {
        void updateDataSet();
    }

}
