/*
 * Backs a ViewPager of image slides, one page per string in the list. instantiateItem inflates
 * dashboard_custom_sliding_tabs and loads the string into its ImageView through Glide when it ends
 * like a jpeg, jpg or png address. It then adds the page to the pager and returns the view itself
 * as the page key. isViewFromObject and destroyItem both rely on that key being the view.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterSalesSlidingPager extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<String> arrBrandingList;
    public AdapterSalesSlidingPager(Context context, ArrayList<String> arrBrandingList) {
        this.context = context;
        this.arrBrandingList = arrBrandingList;
    }
    @Override
    public int getCount() {
        return arrBrandingList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the inflated view as its key.
        return view == object;
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view is attached only by the addView call below.
        View view = layoutInflater.inflate(R.layout.dashboard_custom_sliding_tabs, null);
        ImageView imageView = view.findViewById(R.id.imageView);

        // The extension is checked in lower case, so "banner.PNG" passes as png. A null, empty or
        // other-extension string leaves the ImageView as inflated.
        if (arrBrandingList.get(position) != null && !arrBrandingList.get(position).equalsIgnoreCase("")
                && (arrBrandingList.get(position).toLowerCase().endsWith(".jpeg")
                || arrBrandingList.get(position).toLowerCase().endsWith(".jpg")
                || arrBrandingList.get(position).toLowerCase().endsWith(".png"))) {

            Glide.with(context).load(arrBrandingList.get(position)).into(imageView);
        }


        ViewPager viewPager = (ViewPager)container;
        viewPager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager viewPager = (ViewPager) container;
        // The object is the same view instantiateItem added, so casting it back and removing it
        // detaches that page.
        viewPager.removeView((View) object);
    }
}
