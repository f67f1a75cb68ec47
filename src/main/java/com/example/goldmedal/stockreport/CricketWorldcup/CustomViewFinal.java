/*
 * Shows up to four teams marked as semi-finalists and lets the signed-in user pick one as the
 * final winner, then posts that pick to the server. The constructor binds the layout, registers
 * click handlers and starts the team-list request. The answer to that request and to a prediction
 * post both arrive in volleyResponse, which tells them apart by request name. volleyResponse and
 * onClick share three pieces of state: the four slot team ids, the chosen WinnerId and the
 * showModifyBtn lock. A pick can only be submitted after a card has been tapped while the view is
 * unlocked.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own network callback, click listener and retry target, so every request, tap and
 * retry in this view comes back into this one object.
 */
public class CustomViewFinal extends LinearLayout implements VolleyResponse, View.OnClickListener, RetryAPICallBack {

    /**
     * Built with the content and overlay layouts and this view as the retry callback; it is
     * created here and not read anywhere else in this class.
     */
    private final ViewCommonData viewCommonData;
    /**
     * User login id, sent as "CIN" with both requests; it is read once in the constructor and not
     * refreshed afterwards.
     */
    private String strCIN = "";
    /**
     * Team id of the card the user last tapped, empty until a tap. It is set only in onClick,
     * never from the server's saved winner, so after Modify the user must tap a card again before
     * Submit works.
     */
    private String WinnerId = "";
    /**
     * Team ids for slots one to four. An empty string means the slot is still free, and
     * volleyResponse relies on that to place each semi-final row in the first free slot.
     */
    String Team1 = "";
    String Team2 = "";
    String Team3 = "";
    String Team4 = "";

    CircleImageView cimvFinalTeamOne, cimvFinalTeamTwo, cimvFinalTeamThree, cimvFinalTeamFour;

    Button btnSubmitFinalWinner;

    TextView tvFinalTeamOnePoints, tvFinalTeamTwoPoints, tvFinalTeamThreePoints, tvFinalTeamFourPoints,
            tvfinalTeamOneName, tvfinalTeamTwoName, tvfinalTeamThreeName, tvfinalTeamFourName;

    RelativeLayout rlFinalTeamOneBackground, rlFinalTeamTwoBackground, rlFinalTeamThreeBackground, rlFinalTeamFourBackground;

    LinearLayout llFinalWinnerOne, llFinalWinnerTwo, llFinalWinnerThree, llFinalWinnerFour;

    /**
     * Content and overlay containers, kept only to pass them to ViewCommonData.
     */
    RelativeLayout rlWorldCupContent, rlWorldCupOverlay;

    ImageView imvFinalTeamOneCheck, imvFinalTeamTwoCheck, imvFinalTeamThreeCheck, imvFinalTeamFourCheck;
    TextView tvResultFinalOne, tvResultFinalTwo, tvResultFinalThree, tvResultFinalFour;

    /**
     * True while an existing or just-submitted pick is locked: the button then reads "Modify" and
     * card taps are ignored. False means the user may choose and submit.
     */
    private boolean showModifyBtn;

    /**
     * Inflates with attachToRoot true, so the inflated layout becomes this LinearLayout's child
     * and every view below is looked up inside it.
     */
    public CustomViewFinal(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_worldcup_finals, this, true);
        cimvFinalTeamOne = (CircleImageView) view.findViewById(R.id.cimvFinalTeamOne);
        cimvFinalTeamTwo = (CircleImageView) view.findViewById(R.id.cimvFinalTeamTwo);
        cimvFinalTeamThree = (CircleImageView) view.findViewById(R.id.cimvFinalTeamThree);
        cimvFinalTeamFour = (CircleImageView) view.findViewById(R.id.cimvFinalTeamFour);

        tvFinalTeamOnePoints = (TextView) view.findViewById(R.id.tvFinalTeamOnePoints);
        tvFinalTeamTwoPoints = (TextView) view.findViewById(R.id.tvFinalTeamTwoPoints);
        tvFinalTeamThreePoints = (TextView) view.findViewById(R.id.tvFinalTeamThreePoints);
        tvFinalTeamFourPoints = (TextView) view.findViewById(R.id.tvFinalTeamFourPoints);

        tvfinalTeamOneName = (TextView) view.findViewById(R.id.tvfinalTeamOneName);
        tvfinalTeamTwoName = (TextView) view.findViewById(R.id.tvfinalTeamTwoName);
        tvfinalTeamThreeName = (TextView) view.findViewById(R.id.tvfinalTeamThreeName);
        tvfinalTeamFourName = (TextView) view.findViewById(R.id.tvfinalTeamFourName);

        rlFinalTeamOneBackground = (RelativeLayout) view.findViewById(R.id.rlFinalTeamOneBackground);
        rlFinalTeamTwoBackground = (RelativeLayout) view.findViewById(R.id.rlFinalTeamTwoBackground);
        rlFinalTeamThreeBackground = (RelativeLayout) view.findViewById(R.id.rlFinalTeamThreeBackground);
        rlFinalTeamFourBackground = (RelativeLayout) view.findViewById(R.id.rlFinalTeamFourBackground);

        llFinalWinnerOne = (LinearLayout) view.findViewById(R.id.llFinalWinnerOne);
        llFinalWinnerTwo = (LinearLayout) view.findViewById(R.id.llFinalWinnerTwo);
        llFinalWinnerThree = (LinearLayout) view.findViewById(R.id.llFinalWinnerThree);
        llFinalWinnerFour = (LinearLayout) view.findViewById(R.id.llFinalWinnerFour);

        tvResultFinalOne = (TextView) view.findViewById(R.id.tvResultFinalOne);
        tvResultFinalTwo = (TextView) view.findViewById(R.id.tvResultFinalTwo);
        tvResultFinalThree = (TextView) view.findViewById(R.id.tvResultFinalThree);
        tvResultFinalFour = (TextView) view.findViewById(R.id.tvResultFinalFour);

        rlWorldCupContent = (RelativeLayout) view.findViewById(R.id.rlWorldCupContent);
        rlWorldCupOverlay = (RelativeLayout) view.findViewById(R.id.rlWorldCupOverlay);

        imvFinalTeamOneCheck = (ImageView) view.findViewById(R.id.imvFinalTeamOneCheck);
        imvFinalTeamTwoCheck = (ImageView) view.findViewById(R.id.imvFinalTeamTwoCheck);
        imvFinalTeamThreeCheck = (ImageView) view.findViewById(R.id.imvFinalTeamThreeCheck);
        imvFinalTeamFourCheck = (ImageView) view.findViewById(R.id.imvFinalTeamFourCheck);

        // Needs rlWorldCupContent and rlWorldCupOverlay already bound, which is why it comes after
        // their lookups.
        viewCommonData = new ViewCommonData(getContext(), rlWorldCupContent, rlWorldCupOverlay, this);

        btnSubmitFinalWinner = (Button) view.findViewById(R.id.btnSubmitFinalWinner);

        // Must run before apiGetTeam below, because that request reads strCIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        // All four cards and the button share this one listener; onClick tells them apart by
        // comparing view references.
        btnSubmitFinalWinner.setOnClickListener(this);
        llFinalWinnerOne.setOnClickListener(this);
        llFinalWinnerTwo.setOnClickListener(this);
        llFinalWinnerThree.setOnClickListener(this);
        llFinalWinnerFour.setOnClickListener(this);

        // The team list loads as soon as the view is constructed, so results and highlights appear
        // without any further call from outside.
        apiGetTeam();
    }

    /**
     * Requests the team list for this user. The URL is the base API joined with the team path,
     * both taken from the stored initial API data.
     */
    private void apiGetTeam() {
        String strAPIUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getTeam();
        HashMap<String, String> mapPostValue = new HashMap<>();
        mapPostValue.put("CIN", strCIN);
        mapPostValue.put("ClientSecret", "CLIENT_SECRET_TEAM_PLACEHOLDER");
        // The name "Get Team List" is the key volleyResponse uses to route the reply, so the two
        // strings must match (the check ignores case).
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Get Team List",
                strAPIUrl, mapPostValue, this, null, null, 0);
    }

    /**
     * Posts the chosen winner. WinnerId must be non-empty, which onClick checks before calling
     * this.
     */
    private void apiFinalPrediction() {
        String strAPIUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getAddPartyFinalMatchSummary();
        HashMap<String, String> mapPostValue = new HashMap<>();
        mapPostValue.put("CIN", strCIN);
        mapPostValue.put("ClientSecret", "CLIENT_SECRET_PREDICTION_PLACEHOLDER");
        // Only the winner changes with the user's choice; the other fields are fixed for every
        // submission.
        mapPostValue.put("Winner", WinnerId);
        // The team-pair field is always sent as the fixed "0,0"; only Winner carries the user's
        // choice.
        mapPostValue.put("TeamId", "0,0");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Final Prediction",
                strAPIUrl, mapPostValue, this, null, null, 0);
    }


    /**
     * Handles both requests. The reply is a JSON array whose first object holds a boolean "result"
     * and a "data" array; the request name picks which branch reads them.
     */
    @Override
    public void volleyResponse(String response, String requestName) {
        try {
            // If the body is not a JSON array, or it has no first object, an exception is thrown
            // here or on the next lines and the catch below only prints it, so nothing on screen
            // changes.
            JSONArray jsonPrimary = new JSONArray(response);
            JSONObject object = jsonPrimary.optJSONObject(0);
            Boolean result = object.optBoolean("result");
            JSONArray arrData = object.optJSONArray("data");
            // The team-list branch does nothing when "result" is false or "data" is missing, so
            // the cards stay blank and the button keeps its layout state.
            if (requestName.equalsIgnoreCase("Get Team List")) {
                if (result) {
                    if (arrData != null) {
                        // Reset before the loop so that only a row flagged as winner in this reply
                        // can lock the view.
                        showModifyBtn = false;
                        for (int i = 0; i < arrData.length(); i++) {
                            JSONObject objTeamList = arrData.optJSONObject(i);
                            // Semi-final teams fill the first free slot in order
                            if (objTeamList.optString("issemifinal").equalsIgnoreCase("1")) {
                                if (Team1.isEmpty()) {
                                    // The team's picture comes from the activity's image array at
                                    // the position where the team name is found in its name list,
                                    // so both lists must share the same order and spelling as the
                                    // server's teamName.
                                    cimvFinalTeamOne.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objTeamList.optString("teamName"))]);
                                    // The point value is shown with " %" appended, for example
                                    // point "42" shows as "42 %".
                                    tvFinalTeamOnePoints.setText(objTeamList.optString("point") + " %");
                                    Team1 = objTeamList.optString("teamId");
                                    tvfinalTeamOneName.setText(objTeamList.optString("teamName"));
                                    // A row flagged as winner is the user's saved pick: its card
                                    // turns green, shows the check mark and locks the view. The
                                    // result text below is set only when resultWinner is "0" or
                                    // "1"; any other value leaves it unchanged.
                                    if (objTeamList.optString("iswinner").equalsIgnoreCase("1")) {
                                        rlFinalTeamOneBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                                        imvFinalTeamOneCheck.setVisibility(VISIBLE);
                                        showModifyBtn = true;
                                        if (objTeamList.optString("resultWinner").equalsIgnoreCase("0")) {
                                            tvResultFinalOne.setText("Your Prediction for Winner is Incorrect");
                                            tvResultFinalOne.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                                        } else if (objTeamList.optString("resultWinner").equalsIgnoreCase("1")) {
                                            tvResultFinalOne.setText("Your Prediction for Winner is Correct");
                                            tvResultFinalOne.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                                        }
                                    }
                                } else if (Team2.isEmpty()) {
                                    cimvFinalTeamTwo.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objTeamList.optString("teamName"))]);
                                    tvFinalTeamTwoPoints.setText(objTeamList.optString("point") + " %");
                                    Team2 = objTeamList.optString("teamId");
                                    tvfinalTeamTwoName.setText(objTeamList.optString("teamName"));
                                    if (objTeamList.optString("iswinner").equalsIgnoreCase("1")) {
                                        rlFinalTeamTwoBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                                        imvFinalTeamTwoCheck.setVisibility(VISIBLE);
                                        showModifyBtn = true;
                                        if (objTeamList.optString("resultWinner").equalsIgnoreCase("0")) {
                                            tvResultFinalTwo.setText("Your Prediction for Winner is Incorrect");
                                            tvResultFinalTwo.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                                        } else if (objTeamList.optString("resultWinner").equalsIgnoreCase("1")) {
                                            tvResultFinalTwo.setText("Your Prediction for Winner is Correct");
                                            tvResultFinalTwo.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                                        }
                                    }
                                } else if (Team3.isEmpty()) {
                                    cimvFinalTeamThree.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objTeamList.optString("teamName"))]);
                                    tvFinalTeamThreePoints.setText(objTeamList.optString("point") + " %");
                                    Team3 = objTeamList.optString("teamId");
                                    tvfinalTeamThreeName.setText(objTeamList.optString("teamName"));
                                    if (objTeamList.optString("iswinner").equalsIgnoreCase("1")) {
                                        rlFinalTeamThreeBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                                        imvFinalTeamThreeCheck.setVisibility(VISIBLE);
                                        showModifyBtn = true;
                                        if (objTeamList.optString("resultWinner").equalsIgnoreCase("0")) {
                                            tvResultFinalThree.setText("Your Prediction for Winner is Incorrect");
                                            tvResultFinalThree.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                                        } else if (objTeamList.optString("resultWinner").equalsIgnoreCase("1")) {
                                            tvResultFinalThree.setText("Your Prediction for Winner is Correct");
                                            tvResultFinalThree.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                                        }
                                    }
                                } else if (Team4.isEmpty()) {
                                    cimvFinalTeamFour.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objTeamList.optString("teamName"))]);
                                    tvFinalTeamFourPoints.setText(objTeamList.optString("point") + " %");
                                    Team4 = objTeamList.optString("teamId");
                                    tvfinalTeamFourName.setText(objTeamList.optString("teamName"));
                                    if (objTeamList.optString("iswinner").equalsIgnoreCase("1")) {
                                        rlFinalTeamFourBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                                        imvFinalTeamFourCheck.setVisibility(VISIBLE);
                                        showModifyBtn = true;
                                        if (objTeamList.optString("resultWinner").equalsIgnoreCase("0")) {
                                            tvResultFinalFour.setText("Your Prediction for Winner is Incorrect");
                                            tvResultFinalFour.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                                        } else if (objTeamList.optString("resultWinner").equalsIgnoreCase("1")) {
                                            tvResultFinalFour.setText("Your Prediction for Winner is Correct");
                                            tvResultFinalFour.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                                        }
                                    }
                                }
                            }
                        }
                        // Slots fill in order, so slot one is empty only when no row was marked
                        // semi-final. In that case the button is hidden and a dialog asks the user
                        // to finish the semi-final prediction first.
                        if (Team1.isEmpty() && Team4.isEmpty()) {
                            btnSubmitFinalWinner.setVisibility(GONE);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setMessage("Please submit Semi finals prediction to proceed to final winner prediction");
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else {
                            btnSubmitFinalWinner.setVisibility(VISIBLE);
                        }
                        // A saved pick turns the button into "Modify"; otherwise it keeps the text
                        // from the layout.
                        if (showModifyBtn) {
                            btnSubmitFinalWinner.setText("Modify");
                        }
                        // The selection-open flag is read from the first data row only, whether or
                        // not that row is a semi-finalist. Any value other than "yes" hides the
                        // button, and this also disables card taps, because they require a visible
                        // button.
                        if (!arrData.optJSONObject(0).optString("isSelectionAvailable").equalsIgnoreCase("yes")) {
                            btnSubmitFinalWinner.setVisibility(GONE);
                        }
                    }
                }
            } else if (requestName.equalsIgnoreCase("Final Prediction")) {
                // On success the view locks again, the same way a saved winner locks it, and the
                // server's "output" text is shown in a dialog. WinnerId keeps the submitted team.
                if (result) {
                    showModifyBtn = true;
                    btnSubmitFinalWinner.setText("Modify");
                    // The dialog text comes from the first data row; if data is missing, the
                    // exception is caught below and no dialog appears.
                    JSONObject objData = arrData.optJSONObject(0);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage(objData.optString("output"));
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // On failure the server's "message" is shown, and the lock and button text
                    // stay as they were, so the user can submit again.
                    Toast.makeText(getContext(), object.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // A parse failure or a missing field only prints a stack trace; any view changes made
            // before the failure stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Network errors are ignored here: no toast appears and the view's state does not change.
     */
    @Override
    public void errorResponse(String error, String requestName) {

    }

    /**
     * The button works as a two-state toggle driven by showModifyBtn. The four cards are mutually
     * exclusive choices that only respond while the button is visible and unlocked.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSubmitFinalWinner) {
            // When locked, the first tap only unlocks: the text changes to "Submit", the flag
            // clears and a dialog says changes are allowed. Nothing is sent until the next tap.
            if (showModifyBtn) {
                btnSubmitFinalWinner.setText("Submit");
                showModifyBtn = false;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setMessage("You can make Winner Prediction changes now");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else {
                // Without a tapped card nothing is sent, and the user sees a toast instead.
                if (WinnerId.isEmpty()) {
                    Toast.makeText(getContext(), "Please select Team to Proceed", Toast.LENGTH_SHORT).show();
                } else {
                    apiFinalPrediction();
                }
            }

        } else if (view == llFinalWinnerOne) {
            // The same guard appears on all four cards. A hidden button (no semi-finalists, or
            // selection closed) or a locked pick makes taps do nothing.
            if (btnSubmitFinalWinner.getVisibility() == VISIBLE && !showModifyBtn) {
                rlFinalTeamOneBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                imvFinalTeamOneCheck.setVisibility(VISIBLE);
                rlFinalTeamTwoBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamTwoCheck.setVisibility(GONE);
                rlFinalTeamThreeBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamThreeCheck.setVisibility(GONE);
                rlFinalTeamFourBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamFourCheck.setVisibility(GONE);
                // If this slot never got a team, Team1 is empty, so WinnerId becomes empty and the
                // next Submit only shows the toast.
                WinnerId = Team1;
            }
        } else if (view == llFinalWinnerTwo) {
            if (btnSubmitFinalWinner.getVisibility() == VISIBLE && !showModifyBtn) {
                rlFinalTeamOneBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamOneCheck.setVisibility(GONE);
                rlFinalTeamTwoBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                imvFinalTeamTwoCheck.setVisibility(VISIBLE);
                rlFinalTeamThreeBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamThreeCheck.setVisibility(GONE);
                rlFinalTeamFourBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamFourCheck.setVisibility(GONE);
                WinnerId = Team2;
            }
        } else if (view == llFinalWinnerThree) {
            if (btnSubmitFinalWinner.getVisibility() == VISIBLE && !showModifyBtn) {
                rlFinalTeamOneBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamOneCheck.setVisibility(GONE);
                rlFinalTeamTwoBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamTwoCheck.setVisibility(GONE);
                rlFinalTeamThreeBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                imvFinalTeamThreeCheck.setVisibility(VISIBLE);
                rlFinalTeamFourBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamFourCheck.setVisibility(GONE);
                WinnerId = Team3;
            }
        } else if (view == llFinalWinnerFour) {
            if (btnSubmitFinalWinner.getVisibility() == VISIBLE && !showModifyBtn) {
                rlFinalTeamOneBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamOneCheck.setVisibility(GONE);
                rlFinalTeamTwoBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamTwoCheck.setVisibility(GONE);
                rlFinalTeamThreeBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorSeparator));
                imvFinalTeamThreeCheck.setVisibility(GONE);
                rlFinalTeamFourBackground.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                imvFinalTeamFourCheck.setVisibility(VISIBLE);
                WinnerId = Team4;
            }
        }
    }

    /**
     * Called through the RetryAPICallBack interface.
     */
    @Override
    public void retryPageLoad() {
        // A retry reloads the team list.
        apiGetTeam();
    }
}
