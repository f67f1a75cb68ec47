/*
 * A Brand Loyalty Club card that requests branding images for the logged-in user. On success it
 * shows them in a ViewPager with one dot per page and a Timer that moves to the next page every
 * 1500 ms. The Timer thread posts to a Handler, so page changes run on the thread that started
 * paging. onDetachedFromWindow cancels the timer, and onAttachedToWindow restarts it when pages
 * exist. The timer runnable and the page listener both write currentPage.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ZoomOutPageTransformer;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterSalesSlidingPager;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.StarRewardsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardSalesBranding extends LinearLayout implements View.OnClickListener, VolleyResponse {
    private RelativeLayout rlStarRewards, rlDiscoverWorld, rlDashboardBranding;
    LinearLayout sliderDotspanel;
    private TextView tvDashboardHeading;
    private ImageView imvDashboardHeaderLeft;
    /**
     * The page and dot count, set from the adapter on success and used as the modulus in
     * onPageScrolled.
     */
    private int dotscount;
    private ImageView[] dots;
    ViewPager viewPager;
    private ViewCommonData viewCommonData;
    /**
     * Non-null only while auto-paging runs.
     */
    Timer timer;

    String strCIN = "";
    private ArrayList<String> arrBrandingImage = null;
    /**
     * The next page the timer will show, not the page on screen.
     */
    private int currentPage = 0;
    Context mcontext;

    public DashboardSalesBranding(Context context) {
        super(context);
    }

    /**
     * Builds the header and tiles, then fetches at once when online; the pager has no adapter
     * until a reply arrives.
     */
    public DashboardSalesBranding(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dashboard_branding_main, this, true);
        this.mcontext = context;


        viewPager = (ViewPager) view.findViewById(R.id.vwPagerBranding);
        // This is found on this rather than on view; both are the same object, because inflate
        // attached the layout here.
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

        rlStarRewards = (RelativeLayout) view.findViewById(R.id.rlStarRewards);
        rlDashboardBranding = (RelativeLayout) view.findViewById(R.id.rlDashboardBranding);
        rlDiscoverWorld = (RelativeLayout) view.findViewById(R.id.rlDiscoverWorld);
        tvDashboardHeading = (TextView) view.findViewById(R.id.tvDashboardHeading);
        imvDashboardHeaderLeft = (ImageView) view.findViewById(R.id.imvDashboardHeaderLeft);

        strCIN = Utility.getInstance().getLoginData(mcontext).getUserlogid();
        imvDashboardHeaderLeft.setVisibility(VISIBLE);
        imvDashboardHeaderLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.brand_loyalty_club_icon));
        tvDashboardHeading.setText("Brand Loyalty Club");

        rlStarRewards.setOnClickListener(this);
        rlDiscoverWorld.setOnClickListener(this);


        viewCommonData = new ViewCommonData(getContext(), rlDashboardBranding, null, null);
        arrBrandingImage = new ArrayList<>();
        // The true argument draws pages in reverse order while ZoomOutPageTransformer animates
        // swipes.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        if (Utility.getInstance().checkConnection(mcontext)) {
            ApiSalesBranding();
        } else {
            viewCommonData.show("NDA");
        }
    }

    //====================================================== API SALES BRANDING ===========================================================
    private void ApiSalesBranding() {

        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getBrandingImages();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // "SALES BRANDING" is the tag volleyResponse checks before handling the reply.
        VConnectivity.getInstance().postVolleyDataStringObject(mcontext, "SALES BRANDING", url, params, this, viewCommonData, null, 0);
    }


    /**
     * Every 1500 ms, starting at once, the Timer thread posts update to a Handler bound to the
     * caller's looper. update shows currentPage and then advances it, wrapping after count - 1, so
     * with count 3 the pages go 0, 1, 2, 0. Each call creates a new Timer and stores it in timer.
     */
    public void setupAutoPager(final Integer count) {
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentPage, true);

                if (currentPage == count - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(update);
            }
        }, 0, 1500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paging restarts only if none is running and the adapter already has pages; before a
        // reply arrives, volleyResponse starts it instead.
        if (timer == null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            setupAutoPager(viewPager.getAdapter().getCount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the Timer thread from posting page changes, and clearing the field lets
        // a later attach start a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // The cast requires that this card is hosted in HomeActivity; the header is set before the
        // fragment is swapped in under the "STAR REWARDS" tag.
        if (v == rlStarRewards) {
            StarRewardsFragment starRewardsFragment = StarRewardsFragment.newInstance();
            ((HomeActivity) mcontext).showHeaderContent("STAR REWARDS");
            ((HomeActivity) mcontext).replaceFragment(starRewardsFragment, "STAR REWARDS");
        } else if (v == rlDiscoverWorld) {

            Toast.makeText(getContext(), "Coming soon...", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void volleyResponse(String Response, String API) {
        Boolean result = false;
        if (API.equalsIgnoreCase("SALES BRANDING")) {

            try {
                JSONArray jsonArray = new JSONArray(Response);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                result = jsonObject.optBoolean("result");
                JSONArray jsonArray1 = jsonObject.optJSONArray("data");
                if (result) {
                    if (jsonArray1 != null) {
                        arrBrandingImage = CreateDataAccess.getInstance().getBrandingImages(Response);
                        if (arrBrandingImage.size() > 0) {
                            final AdapterSalesSlidingPager adapterSlidingPager = new AdapterSalesSlidingPager(mcontext, arrBrandingImage);
                            viewPager.setAdapter(adapterSlidingPager);
                            dotscount = adapterSlidingPager.getCount();
                            dots = new ImageView[dotscount];

                            for (int i = 0; i < dotscount; i++) {
                                dots[i] = new ImageView(mcontext);
                                dots[i].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.default_dot));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                // Margins are in pixels, 8 on each side of every dot.
                                params.setMargins(8, 0, 8, 0);
                                sliderDotspanel.addView(dots[i], params);
                            }
                            // Page 0 shows first, so its dot starts out selected.
                            dots[0].setImageDrawable(ContextCompat.getDrawable(mcontext.getApplicationContext(), R.drawable.selected_dot));
                            // Started here because the adapter exists only now; onAttachedToWindow
                            // skips pagers that have no adapter.
                            setupAutoPager(adapterSlidingPager.getCount());
                            // ---- Page change slide
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // Scroll callbacks overwrite currentPage with the page after
                                    // the visible one, so the timer continues from wherever the
                                    // user swiped to.
                                    currentPage = (position + 1) % dotscount;
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    for (int i = 0; i < dotscount; i++) {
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
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void errorResponse(String error, String API) {
        Log.d("SALES BRANDING", "errorResponse: " + error);
    }
}
