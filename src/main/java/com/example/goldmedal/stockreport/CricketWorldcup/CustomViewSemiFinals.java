/*
 * Shows a semi-final prediction screen. The user picks three teams in three carousels, and these
 * join a fixed team 25 in the post sent to a server. The constructor inflates the layout, wires
 * the buttons and page listeners, then calls apiGetTeam. volleyResponse handles the reply: it
 * fills arrTeamList and the carousels, restores teams the server flags with issemifinal along with
 * their results, and moves each carousel to its pick. Team2Id, Team3Id and Team4Id are shared by
 * the page listeners, the reply handler and onClick, which checks them before
 * apiSemiFinalPrediction posts them. Both requests return through volleyResponse and are told
 * apart by their request id strings.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.goodiebag.carouselpicker.CarouselPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A LinearLayout that inflates its own content and also acts as the network callback for both
 * requests and the click listener for both buttons. The constructor may show an AlertDialog at
 * once, so it needs a Context that can host one. It also reads login and initial API data from
 * Utility, so that data must already be stored.
 */
public class CustomViewSemiFinals extends LinearLayout implements VolleyResponse, View.OnClickListener {


    /**
     * Login id, read in the constructor and sent as CIN with both requests.
     */
    private String strCIN = "";
    /**
     * Fixed first team. It is skipped when the carousels are filled and always leads the submitted
     * TeamId list.
     */
    private String Team1Id = "25";
    /**
     * The three picked team ids, empty until a saved pick or a carousel page sets them. Each page
     * listener writes one of them, volleyResponse seeds them from the server, and onClick requires
     * all three to be set and different.
     */
    private String Team2Id = "";
    private String Team3Id = "";
    private String Team4Id = "";

    /**
     * Carousel One picks team 2, Two picks team 3 and Three picks team 4, so the carousel names
     * are one behind the team numbers.
     */
    CarouselPicker CarouselSemiFinalOne;
    CarouselPicker CarouselSemiFinalTwo;
    CarouselPicker CarouselSemiFinalThree;

    CarouselPicker.CarouselViewAdapter adapterSemiFinalOne;
    CarouselPicker.CarouselViewAdapter adapterSemiFinalTwo;
    CarouselPicker.CarouselViewAdapter adapterSemiFinalThree;

    /**
     * Icon and name of each current pick, kept in step with the carousels by the page listeners
     * and by volleyResponse.
     */
    CircleImageView cimvModifyTeamTwo;
    CircleImageView cimvModifyTeamThree;
    CircleImageView cimvModifyTeamFour;

    TextView tvSemiFinalTeamTwo;
    TextView tvSemiFinalTeamThree;
    TextView tvSemiFinalTeamFour;

    /**
     * Result views One to Four belong to teams 1 to 4; here the numbers match the team numbers,
     * unlike the carousels.
     */
    TextView tvSemifinalResultOne;
    TextView tvSemifinalResultTwo;
    TextView tvSemifinalResultThree;
    TextView tvSemifinalResultFour;

    ImageView imvSemifinalResultOne;
    ImageView imvSemifinalResultTwo;
    ImageView imvSemifinalResultThree;
    ImageView imvSemifinalResultFour;

    Button btnSubmitSemifinalPrediction;
    Button btnModifySemifinalPrediction;
    /**
     * Overlay shown when the third saved pick is found or after a successful submit; the modify
     * button hides it again.
     */
    RelativeLayout rlSemiFinalModify;
    LinearLayout llSemifinalSelectionContainer;

    /**
     * Teams other than team 1, in server order. Position i in every carousel refers to element i,
     * which is how the page listeners map a page back to a team id.
     */
    ArrayList<TeamData> arrTeamList;


    public CustomViewSemiFinals(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflates into this view itself with attachToRoot true, so the returned view is this
        // layout and every findViewById below searches it.
        View view = mInflater.inflate(R.layout.fragment_semi_finals, this, true);
        CarouselSemiFinalOne = (CarouselPicker) view.findViewById(R.id.CarouselSemiFinalOne);
        CarouselSemiFinalTwo = (CarouselPicker) view.findViewById(R.id.CarouselSemiFinalTwo);
        CarouselSemiFinalThree = (CarouselPicker) view.findViewById(R.id.CarouselSemiFinalThree);
        cimvModifyTeamTwo = (CircleImageView) view.findViewById(R.id.cimvModifyTeamTwo);
        cimvModifyTeamThree = (CircleImageView) view.findViewById(R.id.cimvModifyTeamThree);
        cimvModifyTeamFour = (CircleImageView) view.findViewById(R.id.cimvModifyTeamFour);
        tvSemiFinalTeamTwo = (TextView) view.findViewById(R.id.tvSemiFinalTeamTwo);
        tvSemiFinalTeamThree = (TextView) view.findViewById(R.id.tvSemiFinalTeamThree);
        tvSemiFinalTeamFour = (TextView) view.findViewById(R.id.tvSemiFinalTeamFour);

        tvSemifinalResultOne = (TextView) view.findViewById(R.id.tvSemifinalResultOne);
        tvSemifinalResultTwo = (TextView) view.findViewById(R.id.tvSemifinalResultTwo);
        tvSemifinalResultThree = (TextView) view.findViewById(R.id.tvSemifinalResultThree);
        tvSemifinalResultFour = (TextView) view.findViewById(R.id.tvSemifinalResultFour);

        imvSemifinalResultOne = (ImageView) view.findViewById(R.id.imvSemifinalResultOne);
        imvSemifinalResultTwo = (ImageView) view.findViewById(R.id.imvSemifinalResultTwo);
        imvSemifinalResultThree = (ImageView) view.findViewById(R.id.imvSemifinalResultThree);
        imvSemifinalResultFour = (ImageView) view.findViewById(R.id.imvSemifinalResultFour);
        btnSubmitSemifinalPrediction = (Button) view.findViewById(R.id.btnSubmitSemifinalPrediction);
        btnModifySemifinalPrediction = (Button) view.findViewById(R.id.btnModifySemifinalPrediction);
        rlSemiFinalModify = (RelativeLayout) view.findViewById(R.id.rlSemiFinalModify);
        llSemifinalSelectionContainer = (LinearLayout) view.findViewById(R.id.llSemifinalSelectionContainer);

        // Both buttons go to onClick, which tells them apart by comparing the view reference.
        btnSubmitSemifinalPrediction.setOnClickListener(this);
        btnModifySemifinalPrediction.setOnClickListener(this);

        // A static flag on WorldCupActivity gates this stage. When it is false the view still
        // loads and requests teams; the dialog only informs, since its Ok handler does nothing,
        // and this branch does not change the submit button.
        if (WorldCupActivity.showSemiFinalSubmit) {
            btnSubmitSemifinalPrediction.setVisibility(VISIBLE);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please submit league matches prediction to proceed to semi finals");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
        // Set before apiGetTeam runs at the end of the constructor, so the first request already
        // carries the CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        // Must exist before any page event. The listeners check its size, so a page change before
        // the team list arrives does nothing.
        arrTeamList = new ArrayList<>();

        CarouselSemiFinalOne.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (arrTeamList.size() > 0) {
                    // The page position indexes arrTeamList directly. This works because all three
                    // item lists are built in the same order as the list.
                    Team2Id = arrTeamList.get(position).getTeamId();

                    Log.d("TAG", "onPageSelected: " + Team2Id);

                    // The icon lookup needs the team name to be present in
                    // WorldCupActivity.arrTeamName, whose index picks the drawable in imageArray.
                    // A name missing from that list gives index -1, and the array access throws.
                    cimvModifyTeamTwo.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(arrTeamList.get(position).getTeamName())]);
                    tvSemiFinalTeamTwo.setText(arrTeamList.get(position).getTeamName() + " (Team 2)");

                    // resultSemifinal is a string code. "2" writes pending text, "1" hides the
                    // text and shows a green check, and "0" hides it and shows a red cross. Any
                    // other value leaves both views as they were.
                    if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("2")) {
                        tvSemifinalResultTwo.setText("Result Pending");
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("1")) {
                        tvSemifinalResultTwo.setVisibility(GONE);
                        imvSemifinalResultTwo.setVisibility(VISIBLE);
                        imvSemifinalResultTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("0")) {
                        tvSemifinalResultTwo.setVisibility(GONE);
                        imvSemifinalResultTwo.setVisibility(VISIBLE);
                        imvSemifinalResultTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Same handling as the first carousel, but it writes Team3Id and the team 3 views.
        CarouselSemiFinalTwo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (arrTeamList.size() > 0) {
                    Team3Id = arrTeamList.get(position).getTeamId();

                    Log.d("TAG", "onPageSelected: " + Team3Id);

                    cimvModifyTeamThree.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(arrTeamList.get(position).getTeamName())]);
                    tvSemiFinalTeamThree.setText(arrTeamList.get(position).getTeamName() + " (Team 3)");

                    if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("2")) {
                        tvSemifinalResultThree.setText("Result Pending");
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("1")) {
                        tvSemifinalResultThree.setVisibility(GONE);
                        imvSemifinalResultThree.setVisibility(VISIBLE);
                        imvSemifinalResultThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("0")) {
                        tvSemifinalResultThree.setVisibility(GONE);
                        imvSemifinalResultThree.setVisibility(VISIBLE);
                        imvSemifinalResultThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Same handling again, writing Team4Id and the team 4 views.
        CarouselSemiFinalThree.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (arrTeamList.size() > 0) {
                    Team4Id = arrTeamList.get(position).getTeamId();

                    Log.d("TAG", "onPageSelected: " + Team4Id);

                    cimvModifyTeamFour.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(arrTeamList.get(position).getTeamName())]);
                    tvSemiFinalTeamFour.setText(arrTeamList.get(position).getTeamName() + " (Team 4)");

                    if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("2")) {
                        tvSemifinalResultFour.setText("Result Pending");
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("1")) {
                        tvSemifinalResultFour.setVisibility(GONE);
                        imvSemifinalResultFour.setVisibility(VISIBLE);
                        imvSemifinalResultFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                    } else if (arrTeamList.get(position).getResultSemifinal().equalsIgnoreCase("0")) {
                        tvSemifinalResultFour.setVisibility(GONE);
                        imvSemifinalResultFour.setVisibility(VISIBLE);
                        imvSemifinalResultFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called last, after the listeners and arrTeamList that the reply handler relies on are
        // set up.
        apiGetTeam();
    }

    @Override
    public void onClick(View view) {
        // Submit checks for empty picks before equal ones, so one unset pick shows the "select All
        // teams" message even if the other two match. The equality test compares the three picks
        // in pairs: Team2Id "4", Team3Id "9", Team4Id "4" match on the third test and nothing is
        // sent. Team 1 needs no check because it never appears in a carousel.
        if (view == btnSubmitSemifinalPrediction) {
            if (Team2Id.isEmpty() || Team3Id.isEmpty() || Team4Id.isEmpty()) {
                Toast.makeText(getContext(), "Please select All teams", Toast.LENGTH_SHORT).show();
            } else if (Team2Id.equalsIgnoreCase(Team3Id) || Team3Id.equalsIgnoreCase(Team4Id) || Team4Id.equalsIgnoreCase(Team2Id)) {
                Toast.makeText(getContext(), "Please select different teams", Toast.LENGTH_SHORT).show();
            } else {
                apiSemiFinalPrediction();
            }
        } else if (view == btnModifySemifinalPrediction) {
            // Modify only hides the overlay; it sends nothing and keeps the current picks.
            rlSemiFinalModify.setVisibility(GONE);
        }
    }

    /**
     * Posts CIN and the client secret to the team endpoint. The tag "Get Team List" comes back as
     * requestID and must match the string tested in volleyResponse.
     */
    private void apiGetTeam() {

        // The URL joins the base API with the team path, both taken from stored initial API data.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getTeam();

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("CIN", strCIN);
        params.put("ClientSecret", "<CLIENT_SECRET>");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Get Team List", url, params, this, null, null, 0);


    }


    /**
     * Called only from onClick after the picks pass its checks. Its reply is tagged "SemiFinal
     * Prediction" for volleyResponse.
     */
    private void apiSemiFinalPrediction() {

        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getAddPartySemiFinalMatchSummary();

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("CIN", strCIN);
        params.put("ClientSecret", "<CLIENT_SECRET>");
        // The four ids go as one comma-separated value, team 1 first and then the picks of
        // carousels One, Two and Three. For example, picks "3", "7" and "12" give "25,3,7,12".
        params.put("TeamId", Team1Id + "," + Team2Id + "," + Team3Id + "," + Team4Id);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "SemiFinal Prediction", url, params, this, null, null, 0);

    }

    @Override
    public void volleyResponse(String result, String requestID) {
        JSONObject jsonAccount = null;

        try {

            // An empty top-level array gives a null object here, and the next line then throws
            // into the catch block.
            jsonAccount = new JSONArray(result).optJSONObject(0);

            // optBoolean gives false for a missing or non-boolean key, so a reply without "result"
            // counts as a failure.
            Boolean success = jsonAccount.optBoolean("result");
            JSONArray jsonArray = jsonAccount.optJSONArray("data");
            // Carousel positions of the three saved picks, read after the loop to move each
            // carousel to its pick.
            int index2 = -1;
            int index3 = -1;
            int index4 = -1;

            if (requestID.equalsIgnoreCase("Get Team List")) {

                // A failed reply or one without a data array leaves the carousels with no
                // adapters, so nothing can be picked.
                if (success && jsonArray != null) {
                    List<CarouselPicker.PickerItem> imageItems = new ArrayList<>();
                    List<CarouselPicker.PickerItem> imageItemsTwo = new ArrayList<>();
                    List<CarouselPicker.PickerItem> imageItemsThree = new ArrayList<>();

                    // Each entry other than team 1 is appended to arrTeamList and to all three
                    // item lists at the same index, keeping carousel position equal to list index.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject teamObj = jsonArray.optJSONObject(i);

                        // A TeamData is made for every entry, but it is filled and stored only for
                        // teams other than team 1.
                        TeamData teamData = new TeamData();

                        // team 25 is fixed as team 1 and left out of the carousels
                        if (!teamObj.optString("teamId").equalsIgnoreCase(Team1Id)) {
                            teamData.setEventName(teamObj.optString("eventName"));
                            teamData.setTeamName(teamObj.optString("teamName"));
                            teamData.setEventId(teamObj.optString("eventId"));
                            teamData.setTeamId(teamObj.optString("teamId"));
                            teamData.setPoint(teamObj.optString("point"));
                            teamData.setIssemifinal(teamObj.optBoolean("issemifinal"));
                            teamData.setIsfinal(teamObj.optBoolean("isfinal"));
                            teamData.setIswinner(teamObj.optBoolean("iswinner"));
                            teamData.setResultSemifinal(teamObj.optString("resultSemifinal"));
                            teamData.setResultWinner(teamObj.optString("resultWinner"));

                            arrTeamList.add(teamData);
                            // Each carousel gets its own list with the same items. A name missing
                            // from arrTeamName throws here, which ends the whole reply in the
                            // catch block before any adapter is set.
                            imageItems.add(new CarouselPicker.DrawableItem(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))], teamObj.optString("teamName")));
                            imageItemsTwo.add(new CarouselPicker.DrawableItem(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))], teamObj.optString("teamName")));
                            imageItemsThree.add(new CarouselPicker.DrawableItem(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))], teamObj.optString("teamName")));

                            // A team counts as a saved pick only when its issemifinal value reads
                            // as the string "1", compared without regard to case.
                            Boolean isSemifinalist = teamObj.optString("issemifinal").equalsIgnoreCase("1");

                            if (isSemifinalist) {
                                Log.d("TAG", "bool: " + teamObj.optString("teamName"));

                                // Saved picks fill the slots in server order: the first goes to
                                // team 2, the second to team 3 and the third to team 4, and any
                                // later one is ignored. For example, flags on the 2nd, 5th and 6th
                                // non-team-1 entries give index2 1, index3 4 and index4 5.
                                if (Team2Id.isEmpty()) {
                                    Team2Id = teamObj.optString("teamId");
                                    // The carousel position is this team's place in
                                    // arrTeamList, wherever team 25 comes in the array.
                                    index2 = arrTeamList.size() - 1;

                                    // The preview is set here as well as by the page listener, so
                                    // it is correct even if moving the carousel raises no page
                                    // event.
                                    cimvModifyTeamTwo.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))]);
                                    tvSemiFinalTeamTwo.setText(teamObj.optString("teamName") + " (Team 2)");

                                    Log.d("TAG", "index2: " + index2 + "\n" + teamObj.optString("teamName") + "\t" + Team2Id + "\t" + WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName")));

                                    if (teamObj.optString("resultSemifinal").equalsIgnoreCase("2")) {
                                        tvSemifinalResultTwo.setText("Result Pending");
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("1")) {
                                        tvSemifinalResultTwo.setVisibility(GONE);
                                        imvSemifinalResultTwo.setVisibility(VISIBLE);
                                        imvSemifinalResultTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("0")) {
                                        tvSemifinalResultTwo.setVisibility(GONE);
                                        imvSemifinalResultTwo.setVisibility(VISIBLE);
                                        imvSemifinalResultTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                                    }

                                } else if (Team3Id.isEmpty()) {
                                    Team3Id = teamObj.optString("teamId");
                                    // Taken right after the add, while this team is the last
                                    // element, just as for team 2.
                                    index3 = arrTeamList.size() - 1;


                                    cimvModifyTeamThree.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))]);
                                    tvSemiFinalTeamThree.setText(teamObj.optString("teamName") + " (Team 3)");

                                    Log.d("TAG", "index3: " + index3 + "\n" + teamObj.optString("teamName") + "\t" + Team3Id + "\t" + WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName")));

                                    if (teamObj.optString("resultSemifinal").equalsIgnoreCase("2")) {
                                        tvSemifinalResultThree.setText("Result Pending");
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("1")) {
                                        tvSemifinalResultThree.setVisibility(GONE);
                                        imvSemifinalResultThree.setVisibility(VISIBLE);
                                        imvSemifinalResultThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("0")) {
                                        tvSemifinalResultThree.setVisibility(GONE);
                                        imvSemifinalResultThree.setVisibility(VISIBLE);
                                        imvSemifinalResultThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                                    }
                                } else if (Team4Id.isEmpty()) {
                                    index4 = arrTeamList.size() - 1;
                                    Team4Id = teamObj.optString("teamId");

                                    cimvModifyTeamFour.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName"))]);
                                    tvSemiFinalTeamFour.setText(teamObj.optString("teamName") + " (Team 4)");

                                    Log.d("TAG", "index4: " + index4 + "\n" + teamObj.optString("teamName") + "\t" + Team4Id + "\t" + WorldCupActivity.arrTeamName.indexOf(teamObj.optString("teamName")));

                                    if (teamObj.optString("resultSemifinal").equalsIgnoreCase("2")) {
                                        tvSemifinalResultFour.setText("Result Pending");
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("1")) {
                                        tvSemifinalResultFour.setVisibility(GONE);
                                        imvSemifinalResultFour.setVisibility(VISIBLE);
                                        imvSemifinalResultFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                                    } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("0")) {
                                        tvSemifinalResultFour.setVisibility(GONE);
                                        imvSemifinalResultFour.setVisibility(VISIBLE);
                                        imvSemifinalResultFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                                    }
                                }

                            }

                        } else {
                            // Team 1 only updates the first result views. It gets no carousel
                            // item, preview or list entry.
                            if (teamObj.optString("resultSemifinal").equalsIgnoreCase("2")) {
                                tvSemifinalResultOne.setText("Result Pending");
                            } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("1")) {
                                tvSemifinalResultOne.setVisibility(GONE);
                                imvSemifinalResultOne.setVisibility(VISIBLE);
                                imvSemifinalResultOne.setImageDrawable(getContext().getResources().getDrawable(R.drawable.check_green));
                            } else if (teamObj.optString("resultSemifinal").equalsIgnoreCase("0")) {
                                tvSemifinalResultOne.setVisibility(GONE);
                                imvSemifinalResultOne.setVisibility(VISIBLE);
                                imvSemifinalResultOne.setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_red));
                            }
                        }
                    }
                    // The adapters are built after the loop, so each carousel gets its full list
                    // at once.
                    adapterSemiFinalOne = new CarouselPicker.CarouselViewAdapter(getContext(), imageItems, 0);
                    adapterSemiFinalTwo = new CarouselPicker.CarouselViewAdapter(getContext(), imageItemsTwo, 0);
                    adapterSemiFinalThree = new CarouselPicker.CarouselViewAdapter(getContext(), imageItemsThree, 0);

                    CarouselSemiFinalOne.setAdapter(adapterSemiFinalOne);
                    CarouselSemiFinalTwo.setAdapter(adapterSemiFinalTwo);
                    CarouselSemiFinalThree.setAdapter(adapterSemiFinalThree);

                    // setCurrentItem must follow setAdapter, or there are no pages to move to. The
                    // page change listener then sets the same id again and redraws the team views.
                    // Without a saved pick the carousel shows its first team, but the page it
                    // starts on is never reported as selected, so it is selected by way of the
                    // second page.
                    if (!Team2Id.isEmpty()) {
                        // Scrolls smoothly to the saved pick, and the page listener then repeats
                        // the id and preview updates.
                        CarouselSemiFinalOne.setCurrentItem(index2, true);
                    } else if (arrTeamList.size() > 1) {
                        CarouselSemiFinalOne.setCurrentItem(1, false);
                        CarouselSemiFinalOne.setCurrentItem(0, false);
                    }
                    if (!Team3Id.isEmpty()) {
                        CarouselSemiFinalTwo.setCurrentItem(index3, true);
                    } else if (arrTeamList.size() > 1) {
                        CarouselSemiFinalTwo.setCurrentItem(1, false);
                        CarouselSemiFinalTwo.setCurrentItem(0, false);
                    }
                    if (!Team4Id.isEmpty()) {
                        CarouselSemiFinalThree.setCurrentItem(index4, true);
                        // The overlay appears only when the third slot was filled. Because slots
                        // fill in order, that means all three picks were restored.
                        rlSemiFinalModify.setVisibility(VISIBLE);
                    } else if (arrTeamList.size() > 1) {
                        // With only one team there is no second page to step through, so that
                        // carousel's only team is never reported and its id stays empty.
                        CarouselSemiFinalThree.setCurrentItem(1, false);
                        CarouselSemiFinalThree.setCurrentItem(0, false);
                    }

                    // Selection availability is read from the first data object only. Any value
                    // other than "Yes", in any case, hides both the submit and modify buttons. An
                    // empty data array throws here, after the carousels are already set.
                    if (!jsonArray.optJSONObject(0).optString("isSelectionAvailable").equalsIgnoreCase("Yes")) {
                        btnModifySemifinalPrediction.setVisibility(View.GONE);
                        btnSubmitSemifinalPrediction.setVisibility(View.GONE);
                    }
                }

            } else if (requestID.equalsIgnoreCase("SemiFinal Prediction")) {


                // On failure the server's message is shown as a toast. On success the overlay
                // returns and the server's "output" text from the first data object is displayed.
                if (success) {
                    rlSemiFinalModify.setVisibility(VISIBLE);

                    // The dialog text comes from the first data object. A success reply with no
                    // data object throws here, after the overlay is already shown, and no dialog
                    // appears.
                    JSONObject jsonObject = jsonArray.optJSONObject(0);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                    builder.setMessage(jsonObject.optString("output"));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    // The failure text is read from the envelope object, not from the data array.
                    Toast.makeText(getContext(), jsonAccount.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Every failure, from unparsable text to a missing object, is printed and logged and
            // otherwise ignored. The views keep whatever state was reached before the exception.
            e.printStackTrace();
            Log.d("TAG", "volleyResponse: " + e.getMessage());
        }
    }

    /**
     * Network errors for both requests arrive here and are ignored, so a failed request gives the
     * user no message.
     */
    @Override
    public void errorResponse(String result, String requestID) {

    }
}
