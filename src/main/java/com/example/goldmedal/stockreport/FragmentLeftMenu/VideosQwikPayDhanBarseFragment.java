/*
 * Loads a list of videos from the server and plays them in an embedded YouTube player. When the
 * view is created it reads the player key from the app's manifest metadata and adds a child player
 * fragment. If the key is non-empty and a connection exists, it posts a request with the user's
 * login id and the type given to newInstance. The response handler fills arrVideos, binds it to
 * the list adapter, selects row 0 and starts player initialization. The initialization callback
 * stores the player and cues the first video, and until then changeVideo only retries
 * initialization.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterVideoList;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosQwikPayDhanBarseFragment extends Fragment implements VolleyResponse,RetryAPICallBack {

    private ViewCommonData viewCommonDataRecyclerview;
    private RelativeLayout rlDhanbarseVideoRowContent;
    private RecyclerView rvDhanbarseVideoRowList;
    private AdapterVideoList adapter;
    /**
     * Static, so every instance of this fragment shares it: apiVideoDetails sends whatever value
     * the most recent newInstance call stored.
     */
    static String strType ;
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Static and filled in ShowView from manifest metadata; while it stays empty no request is
     * made and a toast is shown instead.
     */
    private static String YoutubeDeveloperKey = "";
    ArrayList<VideoObj> arrVideos = null;

    String strCIN = "";
    /**
     * Set after the first successful, non-empty response so that volleyResponse itself calls
     * initializeYoutubePlayer only once per instance.
     */
    Boolean initYoutube = false;

    /**
     * Type goes into the static field rather than fragment arguments, so the returned fragment
     * holds no copy of it.
     */
    public static VideosQwikPayDhanBarseFragment newInstance(String Type) {
        strType = Type;
        return new VideosQwikPayDhanBarseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos_qwik_pay_dhan_barse, container, false);
        ShowView(view);
        return view;
    }



    /**
     * The steps run in order because later ones depend on earlier ones: arrVideos must exist
     * before any response arrives, and viewCommonDataRecyclerview and the player fragment must be
     * set up before apiVideoDetails can use them.
     */
    private void ShowView(View view){
        arrVideos = new ArrayList<>();
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        rlDhanbarseVideoRowContent = (RelativeLayout)view.findViewById(R.id.rlDhanbarseVideoRowContent);
        rvDhanbarseVideoRowList = (RecyclerView)view.findViewById(R.id.rvDhanbarseVideoRowList);

        ApplicationInfo ai = null;

        try {

            // GET_META_DATA is needed for ai.metaData to be filled; any exception here leaves ai
            // null and the key unchanged.
            ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {

        }

        if (ai != null) {
            // getString with a default returns "" when the manifest has no such entry, which the
            // isEmpty check below then rejects.
            YoutubeDeveloperKey = ai.metaData.getString("YoutubeDeveloperKey", "");
        }
        // Wraps the content layout with this fragment as the retry callback; it is also handed to
        // the network call, and below it shows "NET" when checkConnection fails.
        viewCommonDataRecyclerview = new ViewCommonData(getContext(),rlDhanbarseVideoRowContent,null, this);
        rlDhanbarseVideoRowContent = (RelativeLayout)view.findViewById(R.id.rlDhanbarseVideoRowContent);
        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment is placed into the layout's container; initializeYoutubePlayer later
        // initializes this same instance.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_fragment_DhanBarse, youTubePlayerFragment).commit();

        if(!YoutubeDeveloperKey.isEmpty()){
            if(Utility.getInstance().checkConnection(getContext())){
                apiVideoDetails();
            } else {
                viewCommonDataRecyclerview.show("NET");
            }

        } else {
            Toast.makeText(getContext(),"Unable to get key. Please contact developer",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The URL joins the base API with the video endpoint path, both from the stored initial API
     * data, and the tag "DhanBarse videos" must match the check in volleyResponse.
     */
    private void apiVideoDetails(){
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDhanbarseQwikpayVideo();
        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "test");
        parameters.put("Type", strType);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"DhanBarse videos",url,parameters,this, viewCommonDataRecyclerview, null,0);

    }


    /**
     * Expects a JSON array whose first object carries "result", "message" and "data"; only the tag
     * sent by apiVideoDetails is handled.
     */
    @Override
    public void volleyResponse(String response, String requestTag) {
        Boolean data = false;
        String message = "";
        try {
            JSONArray jArray = new JSONArray(response);
            JSONObject jobjData = jArray.optJSONObject(0);
            data = jobjData.optBoolean("result");
            message = jobjData.optString("message");
            JSONArray jdataArray  = jobjData.optJSONArray("data");

            if (requestTag.equalsIgnoreCase("DhanBarse videos")) {
                // When result is false nothing on screen changes.
                if (data) {
                    // An empty or missing data array shows "NDA" through
                    // viewCommonDataRecyclerview instead of the list.
                    if(jdataArray != null && jdataArray.length()>0){
                        for (int i=0; i<jdataArray.length(); i++){
                            VideoObj objVideo = new VideoObj();
                            JSONObject objDetails = jdataArray.optJSONObject(i);
                            objVideo.setDetails(objDetails.optString("details"));
                            objVideo.setHour(objDetails.optString("hour"));
                            objVideo.setMinute(objDetails.optString("minute"));
                            objVideo.setSecond(objDetails.optString("second"));
                            objVideo.setSubject(objDetails.optString("subject"));
                            objVideo.setVideolink(objDetails.optString("videolink"));
                            objVideo.setImages(objDetails.optString("images"));
                            // arrVideos is never cleared, so each successful response appends to
                            // entries already collected.
                            arrVideos.add(objVideo);
                        }

                        // A new adapter is built over the shared arrVideos list on every
                        // successful response.
                        adapter = new AdapterVideoList(getContext(), arrVideos);
                        rvDhanbarseVideoRowList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // On the first response no player has been stored yet, so this call goes
                        // to initializeYoutubePlayer rather than cueing.
                        changeVideo(0);

                        if(!initYoutube){
                            initializeYoutubePlayer();
                        }
                        initYoutube = true;

                    }else{
                        viewCommonDataRecyclerview.show("NDA");
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the list and player are left as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String requestTag) {

    }

    /**
     * With a stored player, marks the row at position as selected, resets the player options and
     * cues that entry's link; with no player it starts initialization instead. position must index
     * arrVideos whenever arrVideos is non-empty.
     */
    private void changeVideo(int position){
        if(youTubePlayerFragment != null && youTubePlayer != null) {
            adapter.setSelectedPosition(position);
            youTubePlayer.setFullscreen(false);
            youTubePlayer.setShowFullscreenButton(false);
            youTubePlayer.setManageAudioFocus(true);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            if(arrVideos.size() > 0){
                // cueVideo takes a YouTube video id, so the videolink field is used as that id.
                youTubePlayer.cueVideo(arrVideos.get(position).getVideolink());
                youTubePlayer.play();
            }else{
                // An empty list releases the player and clears the field, so the next call goes
                // back to initialization.
                youTubePlayer.release();
                youTubePlayer = null;
            }
        }else{
            initializeYoutubePlayer();
        }

    }

    /**
     * Does nothing without a player fragment or without videos; otherwise initializes
     * asynchronously with the manifest key, and the result arrives in the listener.
     */
    private void initializeYoutubePlayer(){
        if(youTubePlayerFragment == null)
            return;

        if(arrVideos.size() > 0 ){
            youTubePlayerFragment.initialize(YoutubeDeveloperKey, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                    // b is the library's wasRestored flag, so only a freshly created player is
                    // stored and configured here.
                    if (!b) {
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer = youTubePlayer;
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.setFullscreen(false);
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.setShowFullscreenButton(false);
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.setManageAudioFocus(true);
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        Log.d("onInitializeSuccess: ", arrVideos.size() + "");

                        // Always starts with the first entry, whatever row was selected earlier.
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.cueVideo(arrVideos.get(0).getVideolink());
                        VideosQwikPayDhanBarseFragment.this.youTubePlayer.play();

                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    // On failure no player is stored, so later changeVideo calls keep retrying
                    // initialization.
                    Log.e("YOUTUBE FAILURE", "Youtube Player View initialization failed");
                    Toast.makeText(getContext(),"You need to install Youtube App first", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }



    @Override
    public void retryPageLoad() {

    }
}
