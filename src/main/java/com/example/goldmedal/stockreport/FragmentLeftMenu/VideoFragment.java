/*
 * Shows videos in four categories (events, advertisement, product, technical) with an embedded
 * YouTube player above a selectable list. onCreateView reads the developer key from manifest
 * metadata, works out the financial year and adds the player fragment. It requests the video data
 * only when the key is non-empty and the device is online. volleyResponse keeps the four category
 * arrays, shows events first and starts the player. Each tab tap rebuilds arrVideos from the
 * stored array. arrVideos is shared: the list adapter and the player both read it, so list
 * positions index into the current tab's videos.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterVideoList;
import com.example.goldmedal.stockreport.Common.RecyclerViewOnClickListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.VideoObj;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment
        implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so all instances share it; it is overwritten on each onCreateView when the metadata
     * can be read.
     */
    private static String YoutubeDeveloperKey = "";
    ArrayList<VideoObj> arrVideos = null;
    String finYear = "",strCIN = "";
    /**
     * These stay null until a successful reply; a tab tap before then loads an empty list, because
     * the loaders skip a null array.
     */
    JSONArray eventsArray = null,
            adsArray = null,
            productArray = null,technicalArray=null;

    private TextView tvAds, tvEvents, tvProduct,tvTechnical;
    private RecyclerView rvVideoRowList;
    private RelativeLayout rlVideoRowContent;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Null until initialization succeeds, and null again after changeVideo releases it;
     * changeVideo treats null as the signal to initialize.
     */
    private YouTubePlayer youTubePlayer;
    private AdapterVideoList adapter;
    private ViewCommonData viewCommonDataMain;
    private ViewCommonData viewCommonDataRecyclerview;
    /**
     * Kept so populateRecyclerView can remove the previous listener; otherwise each tab switch
     * would stack another listener and one tap would call changeVideo several times.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;

    /**
     * Becomes true after the first successful reply, so a later reply (for example after a retry)
     * does not call initializeYoutubePlayer directly again.
     */
    Boolean initYoutube = false;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        tvAds = (TextView) view.findViewById(R.id.tvAds);
        tvProduct = (TextView) view.findViewById(R.id.tvProduct);
        tvEvents = (TextView) view.findViewById(R.id.tvEvents);
        tvTechnical = (TextView) view.findViewById(R.id.tvTechnical);

        rvVideoRowList = (RecyclerView) view.findViewById(R.id.rvVideoRowList);
        rlVideoRowContent = view.findViewById(R.id.rlVideoRowContent);

        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled; on any exception applicationInfo
            // stays null and the key keeps its earlier value.
            applicationInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }
        if (applicationInfo != null) {
            // Falls back to an empty string when the key is absent, which leads to the toast
            // branch below.
            YoutubeDeveloperKey = applicationInfo.metaData.getString("YoutubeDeveloperKey", "");
        }

        tvAds.setOnClickListener(this);
        tvProduct.setOnClickListener(this);
        tvEvents.setOnClickListener(this);
        tvTechnical.setOnClickListener(this);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(),"31","VIDEO_LIST");

        // Financial year starts in April
        if (month >= 4) {
            // Month 5 of year N gives "N-(N+1)"; month 2 of year N falls to the else branch and
            // gives "(N-1)-N".
            finYear = year + "-" + (year + 1);
        } else {
            finYear = (year - 1) + "-" + year;
        }

        arrVideos = new ArrayList<>();
        // No retry callback is given, so this overlay only shows or hides the "NDA" state for the
        // list area.
        viewCommonDataRecyclerview = new ViewCommonData(getContext(), rlVideoRowContent, null, null);

        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player is a child fragment placed in R.id.youtube_fragment; the transaction is
        // committed asynchronously.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_fragment, youTubePlayerFragment).commit();

        // Without a key no request is made, so the list and the player stay empty.
        if (!YoutubeDeveloperKey.isEmpty()) {
            if (Utility.getInstance().checkConnection(getContext())) {
                apiVideoDetails();
            }
        } else {
            Toast.makeText(getContext(), "Unable to get key. Please contact developer", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    private void initializeYoutubePlayer() {
        if (youTubePlayerFragment == null) {
            return;
        }
        // Initialization starts only once videos are loaded; otherwise youTubePlayer stays null
        // until a later changeVideo call.
        if (arrVideos.size() > 0) {
            youTubePlayerFragment.initialize(YoutubeDeveloperKey, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer1, boolean wasRestored) {
                    // When wasRestored is true the player is not stored, so youTubePlayer stays
                    // null.
                    if (!wasRestored) {
                        youTubePlayer = youTubePlayer1;
                        youTubePlayer.setFullscreen(false);
                        youTubePlayer.setShowFullscreenButton(false);
                        youTubePlayer.setManageAudioFocus(true);
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        Log.d("onInitializeSuccess: ", "" + arrVideos.size());
                        if (arrVideos.size() > 0) {
                            // Cues the first video of whichever category is currently loaded.
                            youTubePlayer.cueVideo(arrVideos.get(0).getVideolink());
                            youTubePlayer.play();
                        }
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    Log.e("YOUTUBE FAILURE", "Youtube Player View initialization failed");
                    // On failure youTubePlayer stays null, so the next changeVideo call tries to
                    // initialize again.
                    Toast.makeText(getContext(), "You need to install Youtube App first", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void apiVideoDetails() {
        // Endpoint is the stored base API followed by the video path.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getYoutubeVideo();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "test");
        params.put("FinYear", finYear);
        // The tag "VIDEO DETAIL" is matched case-insensitively in volleyResponse; a null
        // ViewCommonData means no overlay is tied to this request.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "VIDEO DETAIL", url, params, this,null,null,0);
    }

    @Override
    public void volleyResponse(String data, String tag) {
        Log.d("VIDEO DETAIL :- ", "url :- " + data);
        Boolean result = false;
        try {
            // The first array element carries result and data; data[0] holds the four category
            // arrays, and a missing key leaves that array null, which later shows as an empty
            // list.
            JSONArray resultArr = new JSONArray(data);
            JSONObject resultObj = resultArr.optJSONObject(0);
            result = resultObj.optBoolean("result");
            String message = resultObj.optString("message");
            JSONArray dataArr = resultObj.optJSONArray("data");

            if (tag.equalsIgnoreCase("VIDEO DETAIL")) {
                if (result) {
                    if (dataArr != null) {
                        JSONObject objData =dataArr.optJSONObject(0) ;
                        eventsArray =objData.optJSONArray("events");
                        adsArray = objData.optJSONArray("advertisement");
                        productArray = objData.optJSONArray("product");
                        technicalArray = objData.optJSONArray("technical");

                        // Events are shown first. Through populateRecyclerView this reaches
                        // changeVideo(0), which itself calls initializeYoutubePlayer while no
                        // player exists.
                        loadEventsData(eventsArray);

                        // This guard covers only this direct call; initialization may already have
                        // been requested through changeVideo above.
                        if(!initYoutube)
                            initializeYoutubePlayer();

                        initYoutube = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String data, String tag) {
        Log.d("VIDEO ERROR :- ", "url :- " + data);
    }

    /**
     * A new adapter is built on each load; the first video is selected, and then the "NDA" overlay
     * is hidden or shown according to the list size.
     */
    private void populateRecyclerView(ArrayList<VideoObj> arrVideo) {
        adapter = new AdapterVideoList(getContext(), arrVideo);
        rvVideoRowList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With an empty list and a ready player, this call releases the player and sets it to
        // null.
        changeVideo(0);
        if (arrVideo.size() > 0) {
            viewCommonDataRecyclerview.hide();
        } else {
            viewCommonDataRecyclerview.show("NDA");
        }

        if (itemTouchListener != null) {
            rvVideoRowList.removeOnItemTouchListener(itemTouchListener);
        }
        // A tap on a row passes that row's position to changeVideo.
        itemTouchListener = new RecyclerViewOnClickListener(getContext(), new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changeVideo(position);
            }
        });
        rvVideoRowList.addOnItemTouchListener(itemTouchListener);
    }

    /**
     * If no player exists, this starts initialization and returns without changing the selection.
     * Otherwise it marks pos in the adapter, reapplies the player settings and cues the video at
     * pos. An empty list releases the player, so the next call initializes a new one.
     */
    private void changeVideo(int pos) {
        if (youTubePlayerFragment == null || youTubePlayer == null) {
            initializeYoutubePlayer();
            return;
        }
        // pos must be a valid index into arrVideos whenever the list is non-empty.
        adapter.setSelectedPosition(pos);
        youTubePlayer.setFullscreen(false);
        youTubePlayer.setShowFullscreenButton(false);
        youTubePlayer.setManageAudioFocus(true);
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        if (arrVideos.size() > 0) {
            youTubePlayer.cueVideo(arrVideos.get(pos).getVideolink());
            youTubePlayer.play();
        } else {
            youTubePlayer.release();
            youTubePlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // The screen name is reported to Firebase Analytics on every resume.
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"VIDEO SCREEN",null);
    }

    @Override
    public void onClick(View view) {
        // A tab switch needs a connection even though it reloads only from the stored arrays;
        // offline, only a toast is shown.
        if (Utility.getInstance().checkConnection(getContext())) {
            if(view == tvEvents){
                loadEventsData(eventsArray);
            }
            else if (view == tvAds) {
                loadAdsData(adsArray);
            } else if (view == tvProduct) {
                loadNewsData(productArray);
            }else if(view == tvTechnical){
                loadTechnicalData(technicalArray);
            }
        } else {
            Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The four loaders differ only in which tab is drawn red on white and which stored array they
     * read; loadNewsData serves the product tab.
     */
    private void loadAdsData(JSONArray dataArr) {
        tvAds.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tvAds.setTextColor(getResources().getColor(R.color.colorWhite));
        tvProduct.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvProduct.setTextColor(getResources().getColor(R.color.colorBlack));
        tvEvents.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvEvents.setTextColor(getResources().getColor(R.color.colorBlack));
        tvTechnical.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTechnical.setTextColor(getResources().getColor(R.color.colorBlack));
        // arrVideos is cleared and refilled in place; the null check in the loop turns a missing
        // category into an empty list.
        arrVideos.clear();
        for (int a = 0; dataArr != null && a < dataArr.length(); a++) {
            VideoObj obj = new VideoObj();
            JSONObject item = dataArr.optJSONObject(a);
            // Each item supplies details, hour, minute, second, subject, videolink and images; a
            // missing key becomes an empty string through optString.
            obj.setDetails(item.optString("details"));
            obj.setHour(item.optString("hour"));
            obj.setMinute(item.optString("minute"));
            obj.setSecond(item.optString("second"));
            obj.setSubject(item.optString("subject"));
            obj.setVideolink(item.optString("videolink"));
            obj.setImages(item.optString("images"));
            arrVideos.add(obj);
        }
        populateRecyclerView(arrVideos);
    }

    /**
     * Highlights the product tab and loads productArray into arrVideos.
     */
    private void loadNewsData(JSONArray dataArr) {
        tvProduct.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tvProduct.setTextColor(getResources().getColor(R.color.colorWhite));
        tvAds.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvAds.setTextColor(getResources().getColor(R.color.colorBlack));
        tvEvents.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvEvents.setTextColor(getResources().getColor(R.color.colorBlack));
        tvTechnical.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTechnical.setTextColor(getResources().getColor(R.color.colorBlack));
        arrVideos.clear();
        for (int a = 0; dataArr != null && a < dataArr.length(); a++) {
            VideoObj obj = new VideoObj();
            JSONObject item = dataArr.optJSONObject(a);
            obj.setDetails(item.optString("details"));
            obj.setHour(item.optString("hour"));
            obj.setMinute(item.optString("minute"));
            obj.setSecond(item.optString("second"));
            obj.setSubject(item.optString("subject"));
            obj.setVideolink(item.optString("videolink"));
            obj.setImages(item.optString("images"));
            arrVideos.add(obj);
        }
        populateRecyclerView(arrVideos);
    }

    /**
     * Highlights the events tab; also called from volleyResponse to show the first category after
     * loading.
     */
    private void loadEventsData(JSONArray dataArr) {
        tvEvents.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tvEvents.setTextColor(getResources().getColor(R.color.colorWhite));
        tvAds.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvAds.setTextColor(getResources().getColor(R.color.colorBlack));
        tvProduct.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvProduct.setTextColor(getResources().getColor(R.color.colorBlack));
        tvTechnical.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTechnical.setTextColor(getResources().getColor(R.color.colorBlack));
        arrVideos.clear();
        for (int a = 0; dataArr != null && a < dataArr.length(); a++) {
            VideoObj obj = new VideoObj();
            JSONObject item = dataArr.optJSONObject(a);
            obj.setDetails(item.optString("details"));
            obj.setHour(item.optString("hour"));
            obj.setMinute(item.optString("minute"));
            obj.setSecond(item.optString("second"));
            obj.setSubject(item.optString("subject"));
            obj.setVideolink(item.optString("videolink"));
            obj.setImages(item.optString("images"));
            arrVideos.add(obj);
        }
        populateRecyclerView(arrVideos);
    }

    /**
     * Highlights the technical tab and loads technicalArray into arrVideos.
     */
    private void loadTechnicalData(JSONArray dataArr) {
        tvTechnical.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tvTechnical.setTextColor(getResources().getColor(R.color.colorWhite));
        tvAds.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvAds.setTextColor(getResources().getColor(R.color.colorBlack));
        tvProduct.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvProduct.setTextColor(getResources().getColor(R.color.colorBlack));
        tvEvents.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvEvents.setTextColor(getResources().getColor(R.color.colorBlack));
        arrVideos.clear();
        for (int a = 0; dataArr != null && a < dataArr.length(); a++) {
            VideoObj obj = new VideoObj();
            JSONObject item = dataArr.optJSONObject(a);
            obj.setDetails(item.optString("details"));
            obj.setHour(item.optString("hour"));
            obj.setMinute(item.optString("minute"));
            obj.setSecond(item.optString("second"));
            obj.setSubject(item.optString("subject"));
            obj.setVideolink(item.optString("videolink"));
            obj.setImages(item.optString("images"));
            arrVideos.add(obj);
        }
        populateRecyclerView(arrVideos);
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            // Initialization does nothing until videos exist, so the fresh request below is what
            // fills the list and then starts the player.
            initializeYoutubePlayer();
            apiVideoDetails();
        }
    }
}
