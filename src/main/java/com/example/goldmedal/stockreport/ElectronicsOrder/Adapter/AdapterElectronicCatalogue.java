/*
 * Binds a flat list of OrderItemData to a RecyclerView that mixes section headers with product
 * rows. getItemViewType reads each entry's isRow flag, where true means a header, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the holder to the
 * same kind and fills it. Product rows show the item code, the subcategory name and a Glide-loaded
 * first image. The list given to the constructor is kept as the same object and read directly on
 * every bind and count, so any change to it needs a notify call before it shows.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterElectronicCatalogue extends RecyclerView.Adapter{

    /**
     * View type values returned by getItemViewType. In this adapter a true isRow() maps to
     * VIEW_TYPE_SECTION, not VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Backing list for getItemCount, getItemViewType and onBindViewHolder. Headers and product
     * rows sit together in one list, in display order.
     */
    private ArrayList<OrderItemData> mData;
    private ArrayList<OrderItemData> mDataFiltered;
    Context mContext;



    public AdapterElectronicCatalogue(Context context, ArrayList<OrderItemData> data) {
        mData = data;
        // Both list fields point to the same list object the caller passed in; no copy is made.
        mDataFiltered = data;
        mContext = context; //Context is required to load Dynamic Images from GLIDE
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers inflate the header layout; item rows the row layout.
        if (viewType == VIEW_TYPE_ITEM) {
            return new RowViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_by_electronic_catelogue_row, parent, false));
        }
        // Any viewType other than VIEW_TYPE_ITEM, including unexpected values, falls through to
        // the header layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_by_electronic_catelogue_row_header, parent, false);
        return new SectionViewHolder(view);
    }


    /**
     * Looks up the product row's views once when the holder is created, so each rebind only sets
     * values.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_Order_By_Catalogue_Product_Image;
        TextView tv_Order_By_Catalogue_Product_Details, tv_Order_By_Catlogue_Product_Sub_Category;
        LinearLayout ll_Order_By_Catalogue_Product_Container;

        public RowViewHolder(View itemView) {
            super(itemView);
            imv_Order_By_Catalogue_Product_Image = itemView.findViewById(R.id.imv_Order_By_Catalogue_Product_Image);
            tv_Order_By_Catalogue_Product_Details = itemView.findViewById(R.id.tv_Order_By_Catalogue_Product_Details);
            tv_Order_By_Catlogue_Product_Sub_Category = itemView.findViewById(R.id.tv_Order_By_Catlogue_Product_Sub_Category);
            ll_Order_By_Catalogue_Product_Container = itemView.findViewById(R.id.ll_Order_By_Catalogue_Product_Container);
        }
    }

    /**
     * Holds the single header TextView that onBindViewHolder fills with the section name.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Order_By_Catalogue_Row_Header;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tv_Order_By_Catalogue_Row_Header = itemView.findViewById(R.id.tv_Order_By_Catalogue_Row_Header);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An exception thrown while binding is logged at debug level and swallowed. This includes
        // a ClassCastException if the holder kind disagrees with getItemViewType. The view keeps
        // whatever was set before the failure.
        try {
            OrderItemData item = mData.get(position);
            // True here means a header, matching getItemViewType, so this cast agrees with the
            // holder onCreateViewHolder built for the position.
            if (item.isRow()) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.tv_Order_By_Catalogue_Row_Header.setText(item.getSection());

            } else {
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                rowViewHolder.tv_Order_By_Catalogue_Product_Details.setText(item.getItemcode());
                rowViewHolder.tv_Order_By_Catlogue_Product_Sub_Category.setText(item.getSubcategorynm());

                // getItemImages holds a comma-separated list. Only the first entry is loaded,
                // appended to getImageBaseURL(). Example: "a.jpg,b.jpg" loads base + "a.jpg". When
                // the list is empty the view shows the no-image placeholder.
                if(!item.getItemImages().isEmpty()){
                    // split keeps a leading empty entry. For ",b.jpg" url[0] is "", so the base
                    // URL alone is requested. Glide's error drawable replaces the image if the
                    // load fails.
                    String url[]= item.getItemImages().split(",");
                    ((RequestBuilder) Glide.with(mContext)
                            .load(item.getImageBaseURL()+url[0])
                            .error(R.drawable.no_image))
                            .into(rowViewHolder.imv_Order_By_Catalogue_Product_Image);

                } else {
                    // Clearing cancels any load still pending from an earlier bind of this
                    // recycled view, so a late image cannot overwrite the placeholder.
                    Glide.with(mContext).clear(rowViewHolder.imv_Order_By_Catalogue_Product_Image);
                    rowViewHolder.imv_Order_By_Catalogue_Product_Image.setImageResource(R.drawable.no_image);
                }
                rowViewHolder.ll_Order_By_Catalogue_Product_Container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }catch (Exception e){
            Log.d("TAG", "onBindViewHolder: "+e.toString() );
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The result of the super call is discarded. 0 means section and 1 means row; the fragment
        // marks its section headers with setRow(true).
        super.getItemViewType(position);

        if (mData.get(position).isRow())
            return VIEW_TYPE_SECTION;
        else
            return VIEW_TYPE_ITEM;

    }

    @Override
    public int getItemCount() {
        // Headers and product rows are counted together.
        return mData.size();
    }
}
