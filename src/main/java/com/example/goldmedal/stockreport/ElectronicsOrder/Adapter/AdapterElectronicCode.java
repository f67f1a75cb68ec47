/*
 * Shows a flat list of OrderByCatalogueData as subcategory headers and item rows, and opens an
 * add-to-cart bottom sheet for a tapped row. Here isRow() true means an item row: getItemViewType
 * maps it to VIEW_TYPE_ITEM, and onCreateViewHolder builds the matching holder. Each item row's
 * add button is colored green or red by looking up its code in the cart stored through Utility.
 * The bottom sheet gets a callback that calls notifyDataSetChanged, so every row rereads the cart
 * when it is invoked. The Context must be an AppCompatActivity, because the sheet is shown through
 * its support fragment manager.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder.Adapter;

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
import com.example.goldmedal.stockreport.ElectronicsOrder.BottomSheetElectronicFragment;
import com.example.goldmedal.stockreport.Order.model.OrderByCatalogueData;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterElectronicCode extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private ArrayList<OrderByCatalogueData> mData;
    private ArrayList<OrderByCatalogueData> mDataFiltered;

    Context mContext;

    /**
     * Callback handed to BottomSheetElectronicFragment. The implementation built in
     * onBindViewHolder redraws the whole list.
     */
    public interface UpdateElectronicCodeList {
        public void updateDataSet();
    }
    public AdapterElectronicCode(Context context, ArrayList<OrderByCatalogueData> data) {
        mData = data;
        mDataFiltered = data;
        mContext = context; //Context is required to load Dynamic Images from GLIDE
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // The white header background is set once when the view is created, not on each bind.
            view.findViewById(android.R.id.text1).setBackgroundColor(Color.WHITE);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.orderby_catalogue_row, parent, false);
            return new RowViewHolder(view);
        }
    }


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

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public SectionViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        OrderByCatalogueData item = mData.get(position);
        if (item.isRow()) {
            RowViewHolder rowViewHolder = (RowViewHolder) holder;
            rowViewHolder.tvItemCode.setText(item.getItemCode());
            rowViewHolder.tvItemName.setText(item.getItemName());

            // The cart is read again on every row bind, so the color always follows the stored
            // cart. A null result counts as an empty cart, and every row then shows red.
            ArrayList<OrderItemData> cartListFromLocal = Utility.getInstance().getCartItemList(mContext);
            if (cartListFromLocal == null)
                cartListFromLocal = new ArrayList<>();

            Boolean isElementPresent = false;
            for (int i = 0; i < cartListFromLocal.size(); i++) {
                // Only the part of a cart code before its first hyphen is compared, ignoring case.
                // A cart code "AB12-3" matches item "ab12"; a cart code with no hyphen is compared
                // whole. The loop stops at the first match.
                if (cartListFromLocal.get(i).getItemcode().split("-")[0].equalsIgnoreCase(item.getItemCode())) {
                    isElementPresent = true;
                    break;
                }
            }
            if (isElementPresent)
                rowViewHolder.tvAdd.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
            else
                rowViewHolder.tvAdd.setBackgroundColor(mContext.getResources().getColor(R.color.colorRed));

            rowViewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new callback is made on each tap. Calling it refreshes every row, not only
                    // this one.
                    UpdateElectronicCodeList electronicCodeList = new UpdateElectronicCodeList() {
                        @Override
                        public void updateDataSet() {
                            notifyDataSetChanged();
                        }
                    };

                    BottomSheetElectronicFragment bottomSheetFragment = new BottomSheetElectronicFragment(electronicCodeList);

                    Bundle arguments = new Bundle();
                    // The sheet receives only the tapped row's code and name under the keys
                    // itemCode and itemName.
                    arguments.putString("itemCode", item.getItemCode());
                    arguments.putString("itemName", item.getItemName());
                    bottomSheetFragment.setArguments(arguments);
                    // The cast throws ClassCastException if the adapter was built with a Context
                    // that is not an AppCompatActivity.
                    bottomSheetFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"Bottom Sheet");
                }
            });

        } else {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.textView.setText(item.getSection());
            sectionViewHolder.textView.setTextColor(Color.BLACK);
            sectionViewHolder.textView.setTextSize(16);
            // New layout params are set on every bind, so a recycled header gets the margin for
            // its current position.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Every header except the one at position 0 gets a top margin of
            // Utility.xhdpi(mContext, 8), which separates it from the rows above.
            params.setMargins(0, position > 0 ? Utility.getInstance().xhdpi(mContext, 8) : 0, 0, 0);
            sectionViewHolder.textView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // This mapping is the opposite of AdapterElectronicCatalogue's: a false isRow() is the
        // header here.
        if (!mData.get(position).isRow())
            return VIEW_TYPE_SECTION;
        else
            return VIEW_TYPE_ITEM;

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
