/*
 * Shows a carousel of branding images fetched from the server, with one indicator dot per image
 * and automatic paging. The constructor sends the request, and volleyResponse builds the pager
 * adapter and the dots and then starts the timer. A page listener keeps the dots and currentPage
 * in step with the page shown. The timer advances currentPage through a Handler, and its life
 * follows the view: it is cancelled on detach and rebuilt on attach if images are present.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ZoomOutPageTransformer;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterSalesSlidingPager;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardSalesNewImages extends LinearLayout implements VolleyResponse {
    private ViewCommonData viewCommonData;
    String strCIN = "";
    private TextView tvDashboardHeading;
    private ImageView imvDashboardHeaderLeft;
    Context mcontext;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;

    /**
     * Null whenever no auto-pager is running. onAttachedToWindow checks this to avoid starting a
     * second timer, and onDetachedFromWindow resets it to null.
     */
    Timer timer;
    private int dotscount;
    private ImageView[] dots;
    private RelativeLayout rlDashboardBranding;
    private ArrayList<String> arrBrandingImage = null;
    /**
     * Shared by the timer update and the page listener. The listener sets it to the page shown,
     * and the update advances it after each move.
     */
    private int currentPage = 0;

    public DashboardSalesNewImages(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dashboard_branding_new, this, true);
        this.mcontext = context;
        viewPager = (ViewPager) rootView.findViewById(R.id.vwPagerBrandingNew);
        sliderDotspanel = (LinearLayout)findViewById(R.id.SliderDotsNew);
        rlDashboardBranding = (RelativeLayout) rootView.findViewById(R.id.rlDashboardBrandingNew);
        tvDashboardHeading = (TextView) rootView.findViewById(R.id.tvDashboardHeading);
        imvDashboardHeaderLeft = (ImageView) rootView.findViewById(R.id.imvDashboardHeaderLeft);

        strCIN = Utility.getInstance().getLoginData(mcontext).getUserlogid();
        imvDashboardHeaderLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.brand_loyalty_club_icon));
        tvDashboardHeading.setText("New Branding Images");
        viewCommonData = new ViewCommonData(getContext(), rlDashboardBranding, null, null);

        arrBrandingImage = new ArrayList<String>();
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        if (Utility.getInstance().checkConnection(mcontext)) {
            ApiSalesBrandingNew();
        }else{
            // Without a connection the card shows the "NDA" state and no request is sent.
            viewCommonData.show("NDA");
        }
    }

    private void ApiSalesBrandingNew() {
        String apiurl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String columnApi = Utility.getInstance().getInitialAPIData(getContext()).getBrandingImages();
        String url = apiurl + columnApi;
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("CIN", strCIN);
        postData.put("ClientSecret", "201020");

        VConnectivity.getInstance().postVolleyDataStringObject(mcontext,
                "SALES BRANDING", url, postData, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String volleyResponse, String tag) {
        // Any exception while parsing is caught and printed, which leaves the pager without an
        // adapter and without dots.
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(volleyResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            JSONArray dataArray = jsonObject.optJSONArray("data");

            if (result && dataArray != null){
                arrBrandingImage = CreateDataAccess.getInstance().getBrandingImages(volleyResponse);
                if (arrBrandingImage.size() > 0) {
                    AdapterSalesSlidingPager adapterSalesSlidingPager = new AdapterSalesSlidingPager(mcontext, arrBrandingImage);
                    viewPager.setAdapter(adapterSalesSlidingPager);
                    // One dot is created per page with 8 px side margins. Dot 0 starts selected to
                    // match page 0.
                    dotscount = adapterSalesSlidingPager.getCount();
                    dots = new ImageView[dotscount];

                    for(int i = 0; i < dotscount; i++){
                        dots[i] = new ImageView(mcontext);
                        dots[i].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.default_dot));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(8, 0, 8, 0);
                        sliderDotspanel.addView(dots[i], params);
                    }
                    dots[0].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.selected_dot));
                    // The timer starts as soon as the images arrive. A later onAttachedToWindow
                    // skips setup because timer is then non-null.
                    setupAutoPager(adapterSalesSlidingPager.getCount());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Runs for swipes and for timer moves alike, so the next tick
                            // continues from the page actually shown. All dots are reset before
                            // the current one is highlighted.
                            currentPage = position;
                            for(int i = 0; i < dotscount; i++){
                                dots[i].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.default_dot));
                            }
                            dots[position].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.selected_dot));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Request errors are ignored, and the carousel stays empty.
     */
    @Override
    public void errorResponse(String volleyError, String tag) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-paging after a detach, but only when images were loaded and no timer is
        // running.
        if (timer == null && viewPager.getAdapter() != null) {
            setupAutoPager(viewPager.getAdapter().getCount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from moving a pager that is off screen. Dropping the reference
        // lets the next attach start a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts update to a Handler bound to
     * the calling thread's looper, where the pager is changed. Ticks start at once and repeat
     * every 1500 ms. With count 3 and currentPage 0, the pager shows pages 0, 1 and 2, then
     * currentPage wraps to 0 and the cycle repeats.
     */
    public void setupAutoPager(final Integer count) {
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                viewPager.setCurrentItem(currentPage, true);
                if (currentPage == count-1) {
                    currentPage = 0;
                } else {
                    currentPage = currentPage + 1;
                }
            }
        };

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 0, 1500);
    }

}
