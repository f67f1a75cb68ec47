/*
 * A LinearLayout screen that fetches the logged-in user's league matches, lists them in a
 * RecyclerView, collects one picked team per match and posts the picks back. The constructor
 * inflates the layout, reads the login id and starts the summary request. volleyResponse tells
 * replies apart by the tag string given to each request: "League Match Data" builds the match list
 * and adapter, and "League Match Prediction" shows the server's reply in a dialog. Picks arrive
 * through the TeamSelection callback handed to the adapter and are stored in two parallel lists.
 * isModifyLeague switches between a locked state (button reads Modify) and an editable state
 * (Submit), and the same outcome is written to the static WorldCupActivity.showSemiFinalSubmit
 * flag.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomViewLeagueMatch extends LinearLayout implements VolleyResponse, View.OnClickListener {

    RecyclerView rvWorldCupMatches;
    Button btnSubmitPrediction;
    /**
     * Parallel lists: TeamId at index i holds the team picked for the match id at index i of
     * MatchId, and addSelectedTeams keeps them aligned. They start empty, and picks the server
     * already holds are not loaded into them.
     */
    ArrayList<String> MatchId, TeamId;
    ArrayList<LeagueMatchData> arrMatchList;
    AdapterLeagueMatches adapterWorldCupMatches;
    RelativeLayout rlLeagueMatchesOverlay;
    /**
     * True means the locked state. The adapter reads it live through getModifyStatus, and onClick
     * uses it to choose between submitting and unlocking.
     */
    Boolean isModifyLeague = false;
    private final ViewCommonData viewCommonData;
    /**
     * Login id, sent as the CIN parameter in both requests.
     */
    private String strCIN = "";

    public CustomViewLeagueMatch(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_league_match, this, true);

        arrMatchList = new ArrayList<>();

        rvWorldCupMatches = view.findViewById(R.id.rvWorldCupMatches);
        btnSubmitPrediction = view.findViewById(R.id.btnSubmitLeaguePrediction);
        rlLeagueMatchesOverlay = view.findViewById(R.id.rlLeagueMatchesOverlay);
        // Only the summary request gets this helper; the prediction request passes null in its
        // place.
        viewCommonData = new ViewCommonData(getContext(), rlLeagueMatchesOverlay, null, null);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        arrMatchList = new ArrayList<>();
        MatchId = new ArrayList<>();
        TeamId = new ArrayList<>();
        btnSubmitPrediction.setOnClickListener(this);
        // With nested scrolling off, the list scrolls together with an enclosing scrolling parent
        // instead of on its own.
        rvWorldCupMatches.setNestedScrollingEnabled(false);

        // Each new instance makes this request once; its reply arrives in volleyResponse tagged
        // "League Match Data".
        apiGetMatchSummary();

    }

    private void apiGetMatchSummary() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getMatchSummary();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // The tag string is handed back as responseType, which is how volleyResponse routes the
        // reply.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "League Match Data", url, params, this, viewCommonData, null, 0);
    }

    private void apiMatchPrediction() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getAddPartyMatchSummary();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // Picks are sent as two comma-joined strings in matching order. For example, MatchId [5,
        // 9] and TeamId [2, 7] give MatchSummaryId "5,9" and TeamId "2,7".
        params.put("MatchSummaryId", TextUtils.join(",", MatchId));
        params.put("TeamId", TextUtils.join(",", TeamId));

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "League Match Prediction", url, params, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String responseMessage, String responseType) {
        try {
            // The reply must be a JSON array whose first element carries result, message and data.
            // A JSONException is printed and the reply is otherwise ignored.
            JSONArray arrayObject = new JSONArray(responseMessage);
            JSONObject objMain = arrayObject.optJSONObject(0);

            Boolean blnResponse = objMain.optBoolean("result");
            String displayMessage = objMain.optString("message");
            JSONArray arrRecords = objMain.optJSONArray("data");
            if (responseType.equalsIgnoreCase("League Match Data")) {
                if (blnResponse) {
                    if (arrRecords != null) {

                        // Both flags start as true and are cleared inside the loop if any record
                        // has no saved pick.
                        WorldCupActivity.showSemiFinalSubmit = true;

                        isModifyLeague = true;

                        for (int i = 0; i < arrRecords.length(); i++) {
                            JSONObject objMatches = arrRecords.optJSONObject(i);

                            LeagueMatchData objMatchData = new LeagueMatchData();
                            objMatchData.setMatchsummaryid(objMatches.optString("matchsummaryid"));
                            objMatchData.setEvent(objMatches.optString("event"));
                            objMatchData.setTeam1id(objMatches.optString("team1id"));
                            objMatchData.setTeam2id(objMatches.optString("team2id"));
                            objMatchData.setTeam1(objMatches.optString("team1"));
                            objMatchData.setTeam2(objMatches.optString("team2"));
                            objMatchData.setTeam1point(objMatches.optString("team1point"));
                            objMatchData.setTeam2point(objMatches.optString("team2point"));
                            objMatchData.setWinnerlock(objMatches.optString("winnerlock"));
                            objMatchData.setWinnerteam(objMatches.optString("winnerteam"));
                            objMatchData.setOthetplay(objMatches.optString("othetplay"));
                            objMatchData.setOthetplayteam(objMatches.optString("othetplayteam"));
                            objMatchData.setTeam1per(objMatches.optString("team1per"));
                            objMatchData.setTeam2per(objMatches.optString("team2per"));
                            objMatchData.setVenue(objMatches.optString("venue"));
                            objMatchData.setOthetplayteamid(objMatches.optString("othetplayteamid"));
                            objMatchData.setWinnerlockteamid(objMatches.optString("winnerlockteamid"));

                            objMatchData.setSelectedteam(objMatches.optString("selectedteam"));
                            objMatchData.setTeam1selected(objMatches.optString("team1selected"));
                            objMatchData.setTeam2selected(objMatches.optString("team2selected"));

                            objMatchData.setPrediction(objMatches.optString("prediction"));
                            objMatchData.setResult(objMatches.optString("result"));
                            objMatchData.setPrediction1(objMatches.optString("prediction1"));
                            objMatchData.setResult1(objMatches.optString("result1"));
                            objMatchData.setIsSelectionAvailable(objMatches.optString("isSelectionAvailable"));

                            // The date needs three dash-separated parts with a numeric middle
                            // part. The month is passed as a zero-based index, so "12-06-2019"
                            // gives part "12", the abbreviation for index 5, then "2019",
                            // concatenated.
                            String[] time = objMatches.optString("matchDate").split("-");
                            String[] time1 = objMatches.optString("matchTime").split(":");

                            String matchDate = time[0] + Utility.getInstance().getMonthAbbr(Integer.parseInt(time[1]) - 1) + time[2];
                            String matchTime = "";
                            // 24-hour time to 12-hour am/pm form
                            Integer matchHr = Integer.parseInt(time1[0]);
                            // 15:30 gives ", 3:30 pm", 12:05 stays ", 12:05 pm", 09:00 gives ",
                            // 9:00 am" and 00:10 gives ", 12:10 am". The hour loses its leading
                            // zero but minutes are kept as received.
                            if (matchHr >= 12) {
                                if (matchHr > 12)
                                    matchHr = matchHr - 12;
                                matchTime = ", " + matchHr + ":" + time1[1] + " pm";
                            } else {
                                if (matchHr == 0)
                                    matchHr = 12;
                                matchTime = ", " + matchHr + ":" + time1[1] + " am";
                            }

                            objMatchData.setMatchDate(matchDate);
                            objMatchData.setMatchTime(matchTime);

                            // The list is only appended to, and the adapter below is built over
                            // this same list.
                            arrMatchList.add(objMatchData);

                            // A selectedteam of "0" means at least one match has no saved pick, so
                            // the screen starts editable and the semi-final submit flag stays
                            // false.
                            if (objMatches.optString("selectedteam").equalsIgnoreCase("0")) {
                                WorldCupActivity.showSemiFinalSubmit = false;
                                isModifyLeague = false;
                            }
                        }


                        // winnerSelection records a pick. getModifyStatus returns the current
                        // field value, so changes made in onClick are seen without rebuilding the
                        // adapter.
                        TeamSelection teamSelection = new TeamSelection() {
                            @Override
                            public void winnerSelection(String MatchId, String TeamId) {
                                addSelectedTeams(MatchId, TeamId);
                            }

                            @Override
                            public Boolean getModifyStatus() {
                                return isModifyLeague;
                            }

                        };

                        adapterWorldCupMatches = new AdapterLeagueMatches(getContext(), arrMatchList, teamSelection);
                        rvWorldCupMatches.setAdapter(adapterWorldCupMatches);

                        // The Modify label is set only when every record already had a saved pick;
                        // otherwise the layout's own text stays.
                        if (isModifyLeague)
                            btnSubmitPrediction.setText("Modify");


                        // Only the first record's isSelectionAvailable is checked,
                        // case-insensitively against "yes". An empty data array leaves the
                        // button's visibility as the layout set it.
                        if (arrRecords.length() > 0 && arrRecords.optJSONObject(0).optString("isSelectionAvailable").equalsIgnoreCase("yes"))
                            btnSubmitPrediction.setVisibility(VISIBLE);
                    }

                    // The loader is hidden here only when result is true.
                    Utility.getInstance().HideLoader();
                }
            } else if (responseType.equalsIgnoreCase("League Match Prediction")) {
                // On success the screen returns to the locked state and shows the first data
                // record's "output" text. On failure the reply's message is shown instead.
                if (blnResponse) {

                    WorldCupActivity.showSemiFinalSubmit = true;

                    isModifyLeague = true;
                    btnSubmitPrediction.setText("Modify");
                    JSONObject objResult = arrRecords.optJSONObject(0);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage(objResult.optString("output"));
                    dialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    dialog.show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage(displayMessage);
                    dialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    dialog.show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String responseMessage, String responseType) {
        // Called for either request type. It only hides the loader and shows no message.
        Utility.getInstance().HideLoader();
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmitPrediction) {
            // Submit state: matches are checked in list order, and checking stops at the first one
            // whose id has no pick. For example, with three matches and picks for only the first
            // and third, the dialog says "Please select Match 2" and nothing is sent.
            if (!isModifyLeague) {
                Boolean blnTeamSelection = true;
                for (int i = 0; i < arrMatchList.size(); i++) {
                    LeagueMatchData objMatchData = arrMatchList.get(i);
                    Integer pos = MatchId.indexOf(objMatchData.getMatchsummaryid());
                    if (pos >= 0)
                        continue;

                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage("Please select Match " + (i + 1) + " and ensure all matches selected");
                    dialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    dialog.show();

                    blnTeamSelection = false;
                    break;
                }

                // The prediction request is sent only when every listed match has a pick.
                if (blnTeamSelection)
                    apiMatchPrediction();

            } else {
                // Modify state: no request is made. The screen unlocks, so the next press
                // validates and submits. Picks already stored in MatchId and TeamId are kept.
                isModifyLeague = false;
                btnSubmitPrediction.setText("Submit");

                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setMessage("You can make League Team changes now");
                dialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialog.show();
            }

        }
    }

    /**
     * A new match id is appended to both lists. A repeat pick for the same match overwrites the
     * team at that index, so each match id appears once. For example, picks (5,2), (9,7), (5,3)
     * leave MatchId [5, 9] and TeamId [3, 7].
     */
    public void addSelectedTeams(String matchId, String teamId) {
        Integer pos = MatchId.indexOf(matchId);
        if (pos == -1) {
            MatchId.add(matchId);
            TeamId.add(teamId);
        } else
            TeamId.set(pos, teamId);
    }

    /**
     * Contract between this view and the adapter: one method reports a pick and the other exposes
     * the locked or editable state.
     */
    public interface TeamSelection {
        Boolean getModifyStatus();

        void winnerSelection(String MatchId, String TeamId);
    }

}
