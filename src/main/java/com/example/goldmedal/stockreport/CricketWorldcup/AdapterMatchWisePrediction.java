/*
 * Binds each LeagueMatchData in the list to an expandable row where the user picks a toss winner,
 * a batting-first team and one of four slabs each for fours, sixes and score, then submits those
 * picks. onBindViewHolder first resets the recycled holder's cells, ids and listeners. Then, for
 * each of the five questions, it either paints the recorded outcome with a won or lost line when a
 * result exists, or paints the stored pick orange and attaches tap listeners while the match is
 * still open. Each Viewholder carries its own five pick ids and a prediction-window flag, set from
 * the match's from and to dates at bind and again on expand. Submit hands the row's match id and
 * those five ids to the SubmitPrediction callback.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain
 * RecyclerView.ViewHolder and casts it to the private Viewholder; every holder created here is a
 * Viewholder, so that cast holds for rows from this adapter.
 */
public class AdapterMatchWisePrediction extends RecyclerView.Adapter {

    /**
     * The list reference passed to the constructor; rows are read from it by position at bind
     * time, and its current size is the item count.
     */
    private ArrayList<LeagueMatchData> arrMatchesList;
    /**
     * Used to inflate rows and to resolve every colour resource applied to cells, so it must stay
     * valid for as long as rows are bound.
     */
    private Context mContext;
    /**
     * Callback that receives the six submit values; its PredictionApi is called from each row's
     * submit button with the match id first and the five pick ids after it.
     */
    Fragment_Scheme_B.SubmitPrediction submitPrediction;
    /**
     * These adapter-wide ids are not what submit sends. Each row keeps its own pick ids in its
     * Viewholder, filled by that row's bind and taps.
     */
    String MatchSummaryId = "";
    /**
     * Like the adapter-wide match id above, these five are never written by bind or by taps; every
     * pick is stored in the row's own Viewholder instead.
     */
    String BatFirstTeamId = "";
    String TossWinTeamId = "";
    String FoursId = "";
    String SixesId = "";
    String ScoreId = "";
    /**
     * One flag for the whole adapter. Click handlers read the window flag held in their own
     * row's Viewholder, which is rewritten on that row's bind and expand.
     */
    boolean boolLocalTimeCheck = false;

    /**
     * Stores the three references as given; the list is neither copied nor checked here, so a null
     * list fails later in getItemCount or bind.
     */
    public AdapterMatchWisePrediction(Context mContext, ArrayList<LeagueMatchData> arrMatchesList, Fragment_Scheme_B.SubmitPrediction submitPrediction) {
        this.mContext = mContext;
        this.arrMatchesList = arrMatchesList;
        this.submitPrediction = submitPrediction;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout whatever the view type; attachToRoot is false because
        // RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wc_matcheswise_prediction_row, parent, false);

        // Each holder looks up its child views once, in its constructor, so bind works only with
        // stored references and never searches the tree.
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder is final so the anonymous click listeners below can capture it; each listener
        // then reads and writes this holder's fields at tap time, not copies taken at bind.
        final Viewholder vHolder = (Viewholder) holder;

        // Also final for capture: tap and submit listeners read team ids, slab ids and the match
        // id from this object, which is the item at this position when the row was last bound.
        final LeagueMatchData objdata = arrMatchesList.get(position);

        long getMilliSec = System.currentTimeMillis();

        // Both ends are inclusive. With from 1000 and to 5000, a clock reading of 3000 or 5000
        // sets the flag to true, while 999 or 5001 sets it to false. The upper bound reads the
        // clock a second time rather than reusing getMilliSec.
        if (getMilliSec >= objdata.getFromDate() && System.currentTimeMillis() <= objdata.getToDate()) {

            // Inside the window the submit button's visibility is left as it was; only the expand
            // handler further down makes it visible.
            vHolder.boolLocalTimeCheck = true;
        } else {
            vHolder.boolLocalTimeCheck = false;
            vHolder.btnSubmit.setVisibility(View.GONE);
        }
        // This adapter-wide field ends up holding the id of whichever row was bound last; the
        // submit listener reads the id from objdata instead.
        MatchSummaryId = objdata.getMatchsummaryid();
        // The holder is recycled across rows, so the five pick ids are cleared before this row's
        // stored picks are copied in; without this a tap-free submit could send another match's
        // picks.
        vHolder.BatFirstTeamId = vHolder.TossWinTeamId = vHolder.FoursId = vHolder.SixesId = vHolder.ScoreId = "";
        // The result lines are blanked so that a recycled holder shows none of the previous row's
        // won or lost text; each branch below writes only the lines that apply to this match.
        vHolder.tvWinningTeam.setText("");
        vHolder.tvTossResult.setText("");
        vHolder.tvBatResult.setText("");
        vHolder.tvFourResult.setText("");
        vHolder.tvSixResult.setText("");
        vHolder.tvScoreResult.setText("");
        // Covers all sixteen tappable point cells: two toss, two bat-first, and four each for
        // fours, sixes and score. The team and slab label cells are not reset because they only
        // receive text, never colours or listeners.
        resetCells(vHolder.tvTeamOneTossPoint, vHolder.tvTeamTwoTossPoint, vHolder.tvTeamOneBatFirstPoint, vHolder.tvTeamTwoBatFirstPoint,
                vHolder.tvFoursSlabOnePoint, vHolder.tvFoursSlabTwoPoint, vHolder.tvFoursSlabThreePoint, vHolder.tvFoursSlabFourPoint,
                vHolder.tvSixesSlabOnePoint, vHolder.tvSixesSlabTwoPoint, vHolder.tvSixesSlabThreePoint, vHolder.tvSixesSlabFourPoint,
                vHolder.tvScoreSlabOnePoint, vHolder.tvScoreSlabTwoPoint, vHolder.tvScoreSlabThreePoint, vHolder.tvScoreSlabFourPoint);

        // Formats the header from the match summary id, so id 12 reads as Match 12.
        vHolder.tvMatchNo.setText(String.format(Locale.getDefault(), "Match %s", objdata.getMatchsummaryid()));
        vHolder.tvEventName.setText(objdata.getEvent());
        vHolder.tvTeamOneName.setText(objdata.getTeam1());
        vHolder.tvTeamTwoName.setText(objdata.getTeam2());

        // The pattern puts a comma and space after the venue but nothing between date and time, so
        // the time must carry its own leading separator; venue V, date D and time T give the text
        // V, DT.
        vHolder.tvMatchDate.setText(String.format("%s, %s%s", objdata.getVenue(), objdata.getMatchDate(), objdata.getMatchTime()));

        // The comparison ignores case, so no and NO both paint the drop-down red; any other value,
        // including an empty one, paints it green.
        if (objdata.getIsOpen().equalsIgnoreCase("no")) {
            vHolder.imvDropDown.setBackgroundColor(mContext.getResources().getColor(R.color.colorRed));
        } else {
            vHolder.imvDropDown.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
        }
        // An empty result means the match is undecided, and the winning line stays blank from the
        // reset above. A non-empty result shows either the abandoned notice or a winner line.
        if (!objdata.getResult().isEmpty()) {
            if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
                vHolder.tvWinningTeam.setText("Match Abandoned");
                vHolder.tvWinningTeam.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else {
                // Only the exact text match tie, in any letter case, is shown bare; any other
                // result is treated as a team name and shown after the Winning Team label.
                if (objdata.getResult().equalsIgnoreCase("match tie")) {
                    vHolder.tvWinningTeam.setText(objdata.getResult());
                } else {
                    vHolder.tvWinningTeam.setText("Winning Team : " + objdata.getResult());
                }
            }
        }
        // Shows whatever closing-time text the item carries; this label is independent of the
        // millisecond window used to enable taps.
        vHolder.tvPredictionStartTime.setText(objdata.getMatchPredicionClosingTime());

        // The flag image is found by the team name's position in arrTeamName, which must line up
        // index for index with imageArray. A name missing from arrTeamName gives index -1, and the
        // array access then throws.
        vHolder.cimvTeamOne.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objdata.getTeam1())]);
        vHolder.cimvTeamTwo.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objdata.getTeam2())]);

        // Short names use the same index into arrTeamShortName, so that list must share
        // arrTeamName's order; the bat-first labels below reuse this lookup.
        vHolder.tvTeamOneToss.setText(WorldCupActivity.arrTeamShortName.get(WorldCupActivity.arrTeamName.indexOf(objdata.getTeam1())));
        vHolder.tvTeamTwoToss.setText(WorldCupActivity.arrTeamShortName.get(WorldCupActivity.arrTeamName.indexOf(objdata.getTeam2())));


        // For an abandoned match none of the toss colouring runs, so both toss cells keep the
        // neutral reset colours and the toss result line stays blank.
        if (!objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            // A result line appears only when the match is decided and the user had a toss pick;
            // decided matches with no pick skip both branches and show no toss feedback.
            if (!objdata.getResult().isEmpty() && !objdata.getTossPredictiontteamid().isEmpty()) {

                vHolder.tvTossResult.setVisibility(View.VISIBLE);
                // Ids are compared ignoring case. With a recorded toss winner of 7 and a pick of 7
                // the user won, giving a green line and a green cell; a pick of 9 gives red for
                // both.
                if (objdata.getResulttosswinteamid().equalsIgnoreCase(objdata.getTossPredictiontteamid())) {
                    // The toss and bat-first lines always show the fixed 0.05% text, unlike the
                    // slab lines further down, which show the selected slab's own points.
                    vHolder.tvTossResult.setText("YOU WON 0.05%");
                    vHolder.tvTossResult.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                    // Only the cell of the team the user picked is coloured. Any pick id that does
                    // not equal team one's id falls to team two's cell.
                    if (objdata.getTossPredictiontteamid().equalsIgnoreCase(objdata.getTeam1id())){
                        vHolder.tvTeamOneTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvTeamOneTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else {
                        vHolder.tvTeamTwoTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvTeamTwoTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }

                } else {
                    vHolder.tvTossResult.setText("YOU LOST 0.05%");
                    vHolder.tvTossResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));


                    if (objdata.getTossPredictiontteamid().equalsIgnoreCase(objdata.getTeam1id())){
                        vHolder.tvTeamOneTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvTeamOneTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else {
                        vHolder.tvTeamTwoTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvTeamTwoTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                }
            } else if (!objdata.getTossPredictiontteamid().isEmpty()) {

                // The match is undecided but a toss pick is stored, so that cell is painted orange
                // and the pick is copied into the holder. A submit with no new tap then sends the
                // stored pick again instead of an empty id.
                if (objdata.getTossPredictiontteamid().equalsIgnoreCase(objdata.getTeam1id())) {
                    vHolder.tvTeamOneTossPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvTeamOneTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.TossWinTeamId = objdata.getTeam1id();
                } else {
                    vHolder.tvTeamTwoTossPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvTeamTwoTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.TossWinTeamId = objdata.getTeam2id();
                }
            }
        }
        // Picks can be changed only while no result is recorded and the match is not abandoned.
        // Otherwise no listeners are attached here, and the cells stay without listeners after
        // the reset at the top of bind.
        boolean isMakePredictionOpen = objdata.getResult().isEmpty();
        // Each of the five questions recomputes this same open test from result and abandoned
        // state; the later copies carry the same meaning.
        if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            isMakePredictionOpen = false;
        }
        if (isMakePredictionOpen) {
            // A new listener is attached on every bind, replacing the one from the earlier bind of
            // this holder; with no result, the reset above cleared the old ones before these are
            // set.
            vHolder.tvTeamOneTossPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // boolLocalTimeCheck is read at tap time, not captured at bind time. A tap
                    // does nothing unless this row's last bind or expand found the current time inside a
                    // prediction window.
                    if (vHolder.boolLocalTimeCheck) {
                        // The chosen cell takes orange with white text, and the other cell takes
                        // colorSeparator with black text; these unchosen colours differ from the
                        // colorGraytheme and colorDarkText used by the reset at bind.
                        vHolder.tvTeamOneTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvTeamOneTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvTeamTwoTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvTeamTwoTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        // The last tap wins: tapping team one and then team two leaves team two's
                        // id held for submit.
                        vHolder.TossWinTeamId = objdata.getTeam1id();
                    }
                }
            });

            // This mirrors the team-one toss listener with the colours swapped, so exactly one
            // toss cell shows orange after any tap made inside the window.
            vHolder.tvTeamTwoTossPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvTeamOneTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvTeamOneTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvTeamTwoTossPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvTeamTwoTossPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                        vHolder.TossWinTeamId = objdata.getTeam2id();
                    }
                }
            });
        }

        // Bat-first labels use the same short-name lookup as the toss labels, so an unknown team
        // name fails here in the same way.
        vHolder.tvTeamOneBatFirst.setText(WorldCupActivity.arrTeamShortName.get(WorldCupActivity.arrTeamName.indexOf(objdata.getTeam1())));
        vHolder.tvTeamTwoBatFirst.setText(WorldCupActivity.arrTeamShortName.get(WorldCupActivity.arrTeamName.indexOf(objdata.getTeam2())));

        // The bat-first block follows the toss block step for step, comparing the recorded
        // batting-first team id with the bat-first pick instead.
        if (!objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            if (!objdata.getResult().isEmpty() && !objdata.getBatFirstPredictionteamid().isEmpty()) {
                vHolder.tvBatResult.setVisibility(View.VISIBLE);
                // A pick of 3 against a recorded batting-first id of 3 shows the fixed won line in
                // green; any other recorded id shows the lost line in red.
                if (objdata.getResultbatswinteamid().equalsIgnoreCase(objdata.getBatFirstPredictionteamid())) {
                    vHolder.tvBatResult.setText("YOU WON 0.05%");
                    vHolder.tvBatResult.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                    if (objdata.getBatFirstPredictionteamid().equalsIgnoreCase(objdata.getTeam1id())){
                        vHolder.tvTeamOneBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvTeamOneBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else {
                        vHolder.tvTeamTwoBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvTeamTwoBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }

                } else {
                    vHolder.tvBatResult.setText("YOU LOST 0.05%");
                    vHolder.tvBatResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));

                    if (objdata.getBatFirstPredictionteamid().equalsIgnoreCase(objdata.getTeam1id())){
                        vHolder.tvTeamOneBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvTeamOneBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else {
                        vHolder.tvTeamTwoBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvTeamTwoBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                }
            } else if (!objdata.getBatFirstPredictionteamid().isEmpty()) {

                // As with toss, a stored pick on an undecided match is painted orange and copied
                // into BatFirstTeamId, so an unchanged pick is resent on submit.
                if (objdata.getBatFirstPredictionteamid().equalsIgnoreCase(objdata.getTeam1id())) {
                    vHolder.tvTeamOneBatFirstPoint.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.colorOrange));
                    vHolder.tvTeamOneBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.BatFirstTeamId = objdata.getTeam1id();
                } else {
                    vHolder.tvTeamTwoBatFirstPoint.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.colorOrange));
                    vHolder.tvTeamTwoBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.BatFirstTeamId = objdata.getTeam2id();
                }
            }
        }
        // This repeats the same result and abandoned test as the toss section, this time gating
        // the bat-first listeners.
        boolean isMakePredictionOpen1 = objdata.getResult().isEmpty();
        if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            isMakePredictionOpen1 = false;
        }
        if (isMakePredictionOpen1) {
            // The bat-first listeners mirror the toss listeners and write only BatFirstTeamId; the
            // toss pick is left unchanged by these taps.
            vHolder.tvTeamOneBatFirstPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvTeamOneBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvTeamOneBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvTeamTwoBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvTeamTwoBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        // The id comes from the item captured at bind, so the team id sent on
                        // submit always belongs to the match shown in this row.
                        vHolder.BatFirstTeamId = objdata.getTeam1id();
                    }
                }
            });

            vHolder.tvTeamTwoBatFirstPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvTeamOneBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvTeamOneBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvTeamTwoBatFirstPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvTeamTwoBatFirstPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                        vHolder.BatFirstTeamId = objdata.getTeam2id();
                    }
                }
            });
        }

        // Slab labels and points are set on every bind. Colours start neutral from the reset at
        // the top of bind and change only in the branches below.
        vHolder.tvFoursSlabOne.setText(objdata.getSlab1four());
        // Points are shown with a space before the percent sign, so a slab point of 0.1 reads as
        // 0.1 %.
        vHolder.tvFoursSlabOnePoint.setText(objdata.getSlab1fourpt() + " %");
        vHolder.tvFoursSlabTwo.setText(objdata.getSlab2four());
        vHolder.tvFoursSlabTwoPoint.setText(objdata.getSlab2fourpt() + " %");
        vHolder.tvFoursSlabThree.setText(objdata.getSlab3four());
        vHolder.tvFoursSlabThreePoint.setText(objdata.getSlab3fourpt() + " %");
        vHolder.tvFoursSlabFour.setText(objdata.getSlab4four());
        vHolder.tvFoursSlabFourPoint.setText(objdata.getSlab4fourpt() + " %");

        // Fours feedback follows the toss pattern but resolves the pick against four slab serial
        // numbers rather than two team ids.
        if (!objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            if (!objdata.getResult().isEmpty() && !objdata.getSelected4slabid().isEmpty()) {
                vHolder.tvFourResult.setVisibility(View.VISIBLE);
                // The recorded winning fours slab serial is compared with the selected slab id;
                // with both at 2 the line reads YOU WON followed by the selected slab's points and
                // a percent sign.
                if (objdata.getResultfourslabslno().equalsIgnoreCase(objdata.getSelected4slabid())) {
                    // Unlike toss and bat-first, the won and lost text here uses the points
                    // carried for the selected slab, so a selected slab worth 0.2 shows YOU WON
                    // 0.2%.
                    vHolder.tvFourResult.setText("YOU WON " + objdata.getSelected4slabpoint() + "%");
                    vHolder.tvFourResult.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                    // The branches are checked from slab one to slab four and the first match
                    // wins; a selected id equal to none of the four serials colours no cell but
                    // still shows the result line.
                    if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab1fourslno())){
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab2fourslno())){
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab3fourslno())){
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab4fourslno())){
                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }

                } else {
                    vHolder.tvFourResult.setText("YOU LOST " + objdata.getSelected4slabpoint() + "%");
                    vHolder.tvFourResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab1fourslno())){
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab2fourslno())){
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab3fourslno())){
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab4fourslno())){
                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                }
            } else if (!objdata.getSelected4slabid().isEmpty()) {

                // For an undecided match the stored slab is painted orange and FoursId is set to
                // that slab's serial number. If the selected id matches no slab, FoursId stays
                // empty.
                if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab1fourslno())) {
                    vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.FoursId = objdata.getSlab1fourslno();
                } else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab2fourslno())) {
                    vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.FoursId = objdata.getSlab2fourslno();
                } else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab3fourslno())) {
                    vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.FoursId = objdata.getSlab3fourslno();
                } else if (objdata.getSelected4slabid().equalsIgnoreCase(objdata.getSlab4fourslno())) {
                    vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    vHolder.FoursId = objdata.getSlab4fourslno();
                }
            }
        }
        // Same open test again, this time gating the four fours-slab listeners.
        boolean isMakePredictionOpen2 = objdata.getResult().isEmpty();
        if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            isMakePredictionOpen2 = false;
        }
        if (isMakePredictionOpen2) {

            // Each fours listener paints its own cell orange and all three others neutral, so
            // exactly one fours cell is highlighted after any tap made in the window.
            vHolder.tvFoursSlabOnePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        // The serial number of slab one, not its label or points, is what submit
                        // sends for the fours pick.
                        vHolder.FoursId = objdata.getSlab1fourslno();
                    }
                }
            });

            // Same pattern as slab one: slab two is highlighted and FoursId takes slab two's
            // serial number.
            vHolder.tvFoursSlabTwoPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.FoursId = objdata.getSlab2fourslno();
                    }
                }
            });

            // Slab three is highlighted and FoursId takes slab three's serial number; the other
            // three cells go neutral.
            vHolder.tvFoursSlabThreePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.FoursId = objdata.getSlab3fourslno();
                    }
                }
            });

            // Slab four is highlighted and FoursId takes slab four's serial number; the other
            // three cells go neutral.
            vHolder.tvFoursSlabFourPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvFoursSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvFoursSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvFoursSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvFoursSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.FoursId = objdata.getSlab4fourslno();
                    }
                }
            });
        }

        // Sixes labels and points are written on every bind in the same form as fours, for example
        // 0.3 %.
        vHolder.tvSixesSlabOne.setText(objdata.getSlab1six());
        vHolder.tvSixesSlabOnePoint.setText(objdata.getSlab1sixpt() + " %");
        vHolder.tvSixesSlabTwo.setText(objdata.getSlab2six());
        vHolder.tvSixesSlabTwoPoint.setText(objdata.getSlab2sixpt() + " %");
        vHolder.tvSixesSlabThree.setText(objdata.getSlab3six());
        vHolder.tvSixesSlabThreePoint.setText(objdata.getSlab3sixpt() + " %");
        vHolder.tvSixesSlabFour.setText(objdata.getSlab4six());
        vHolder.tvSixesSlabFourPoint.setText(objdata.getSlab4sixpt() + " %");

        // Sixes feedback follows the fours block, comparing the recorded sixes slab serial with
        // the selected sixes slab id.
        if (!objdata.getIsAbandoned().equalsIgnoreCase("yes")) {

            if (!objdata.getResult().isEmpty() && !objdata.getSelected6slabid().isEmpty()) {
                vHolder.tvSixResult.setVisibility(View.VISIBLE);

                // With a recorded sixes serial of 4 and a selection of 4, the line reads YOU WON
                // with the selected slab's points, and slab four's cell turns green.
                if (objdata.getResultsixslabslno().equalsIgnoreCase(objdata.getSelected6slabid())) {
                    vHolder.tvSixResult.setText("YOU WON " + objdata.getSelected6slabpoint() + "%");
                    vHolder.tvSixResult.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                    if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab1sixslno())){
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab2sixslno())){
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab3sixslno())){
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab4sixslno())){
                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                } else {
                    vHolder.tvSixResult.setText("YOU LOST " + objdata.getSelected6slabpoint() + "%");
                    vHolder.tvSixResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));

                    if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab1sixslno())){
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab2sixslno())){
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab3sixslno())){
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab4sixslno())){
                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                }
            } else if (!objdata.getSelected6slabid().isEmpty()) {

                // Only the matching slab is painted orange here; the id itself is copied after the
                // chain below.
                if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab1sixslno())) {
                    vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab2sixslno())) {
                    vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab3sixslno())) {
                    vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelected6slabid().equalsIgnoreCase(objdata.getSlab4sixslno())) {
                    vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                }
                // Unlike the fours block, the selected id is copied whatever slab it matched, so a
                // stored id that equals no serial is still sent on submit even though no cell is
                // highlighted.
                vHolder.SixesId = objdata.getSelected6slabid();
            }
        }
        // Same open test, gating the sixes listeners.
        boolean isMakePredictionOpen3 = objdata.getResult().isEmpty();
        if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            isMakePredictionOpen3 = false;
        }
        if (isMakePredictionOpen3) {

            // The sixes listeners mirror the fours ones, each writing its own slab's serial into
            // SixesId and leaving the other picks untouched.
            vHolder.tvSixesSlabOnePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        // Slab one's serial replaces any sixes id copied at bind, so a tap
                        // overrides the stored pick.
                        vHolder.SixesId = objdata.getSlab1sixslno();
                    }
                }
            });

            // Slab two is highlighted and SixesId takes slab two's serial number.
            vHolder.tvSixesSlabTwoPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.SixesId = objdata.getSlab2sixslno();
                    }
                }
            });

            // Slab three is highlighted and SixesId takes slab three's serial number.
            vHolder.tvSixesSlabThreePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.SixesId = objdata.getSlab3sixslno();
                    }
                }
            });

            // Slab four is highlighted and SixesId takes slab four's serial number.
            vHolder.tvSixesSlabFourPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvSixesSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvSixesSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvSixesSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvSixesSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.SixesId = objdata.getSlab4sixslno();
                    }
                }
            });
        }

        // Score slab labels and points are written on every bind in the same form as the other
        // slab groups.
        vHolder.tvScoreSlabOne.setText(objdata.getSlab1scr());
        vHolder.tvScoreSlabOnePoint.setText(objdata.getSlab1scrpt() + " %");
        vHolder.tvScoreSlabTwo.setText(objdata.getSlab2scr());
        vHolder.tvScoreSlabTwoPoint.setText(objdata.getSlab2scrpt() + " %");
        vHolder.tvScoreSlabThree.setText(objdata.getSlab3scr());
        vHolder.tvScoreSlabThreePoint.setText(objdata.getSlab3scrpt() + " %");
        vHolder.tvScoreSlabFour.setText(objdata.getSlab4scr());
        vHolder.tvScoreSlabFourPoint.setText(objdata.getSlab4scrpt() + " %");

        if (!objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            // Score feedback follows the sixes block, using the recorded score slab serial and the
            // selected score slab's points in the won or lost line.
            if (!objdata.getResult().isEmpty() && !objdata.getSelectedscoreslabid().isEmpty()) {
                vHolder.tvScoreResult.setVisibility(View.VISIBLE);
                if (objdata.getResultscoreslabslno().equalsIgnoreCase(objdata.getSelectedscoreslabid())) {
                    vHolder.tvScoreResult.setText("YOU WON " + objdata.getSelectedscoreslabpoint() + "%");
                    vHolder.tvScoreResult.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                    if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab1scrslno())){
                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab2scrslno())){
                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab3scrslno())){
                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab4scrslno())){
                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorGreen));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                } else {
                    vHolder.tvScoreResult.setText("YOU LOST " + objdata.getSelectedscoreslabpoint() + "%");
                    vHolder.tvScoreResult.setTextColor(mContext.getResources().getColor(R.color.colorRed));

                    if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab1scrslno())){

                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab2scrslno())){

                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab3scrslno())){

                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab4scrslno())){

                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorRed));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                }
            } else if (!objdata.getSelectedscoreslabid().isEmpty()) {
                // A stored score pick on an undecided match colours its matching slab orange; as
                // with sixes, the id is copied after the chain whatever it matched.
                if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab1scrslno())) {
                    vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab2scrslno())) {
                    vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab3scrslno())) {
                    vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else if (objdata.getSelectedscoreslabid().equalsIgnoreCase(objdata.getSlab4scrslno())) {
                    vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
                    vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                }
                // This is the value submit sends for score unless a tap in the window replaces it.
                vHolder.ScoreId = objdata.getSelectedscoreslabid();
            }
        }
        // Last copy of the open test, gating the score listeners.
        boolean isMakePredictionOpen4 = objdata.getResult().isEmpty();
        if (objdata.getIsAbandoned().equalsIgnoreCase("yes")) {
            isMakePredictionOpen4 = false;
        }
        if (isMakePredictionOpen4) {

            // The score listeners mirror the other slab groups, each writing its own slab's serial
            // into ScoreId.
            vHolder.tvScoreSlabOnePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

                        // Slab one's serial becomes the score pick; the other four picks are
                        // unaffected.
                        vHolder.ScoreId = objdata.getSlab1scrslno();
                    }
                }
            });

            // Slab two is highlighted and ScoreId takes slab two's serial number.
            vHolder.tvScoreSlabTwoPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.ScoreId = objdata.getSlab2scrslno();
                    }
                }
            });

            // Slab three is highlighted and ScoreId takes slab three's serial number.
            vHolder.tvScoreSlabThreePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.ScoreId = objdata.getSlab3scrslno();
                    }
                }
            });

            // Slab four is highlighted and ScoreId takes slab four's serial number.
            vHolder.tvScoreSlabFourPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (vHolder.boolLocalTimeCheck) {
                        vHolder.tvScoreSlabOnePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabOnePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabTwoPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabTwoPoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabThreePoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorSeparator));
                        vHolder.tvScoreSlabThreePoint.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                        vHolder.tvScoreSlabFourPoint.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.colorOrange));
                        vHolder.tvScoreSlabFourPoint.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        vHolder.ScoreId = objdata.getSlab4scrslno();
                    }
                }
            });
        }

        // The header toggles the prediction area open and shut; the listener is re-set on every
        // bind and captures this row's item for the window check.
        vHolder.rlShowPredictionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A height of 0 is taken to mean collapsed. A container that has not been laid out
                // yet also reports 0, so the first tap always expands it.
                if (vHolder.llScorePredictionContainer.getHeight() == 0) {
                    // Wrap-content height lets the container size to its slab rows; setting new
                    // layout params replaces any other params the container had.
                    vHolder.llScorePredictionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // The window is checked again at expand time, so opening the row later picks
                    // up a window that has opened or closed since bind. With from 1000, a row
                    // bound at 999 and expanded at 1200 gets the button and taps enabled.
                    if (System.currentTimeMillis() >= objdata.getFromDate() && System.currentTimeMillis() <= objdata.getToDate()) {
                        vHolder.btnSubmit.setVisibility(View.VISIBLE);
                        vHolder.boolLocalTimeCheck = true;
                    } else {
                        vHolder.btnSubmit.setVisibility(View.GONE);
                        vHolder.boolLocalTimeCheck = false;
                    }
                } else {
                    // Collapsing only sets the height back to 0; the window flag and the button's
                    // visibility stay as the last expand left them.
                    vHolder.llScorePredictionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            }
        });

        // The match id comes from this row. The five pick ids come from this row's holder, set by
        // this row's bind and taps.
        vHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs with an empty tag and a fixed message, so the entry carries no match or
                // pick details.
                Log.d("", "onClick: ");
                // The argument order is match id, bat-first, toss, fours, sixes, score, so
                // bat-first comes before toss. Any pick that was neither stored nor tapped is sent
                // as an empty string.
                submitPrediction.PredictionApi(objdata.getMatchsummaryid(), vHolder.BatFirstTeamId, vHolder.TossWinTeamId, vHolder.FoursId, vHolder.SixesId, vHolder.ScoreId);
            }
        });

    }

    /**
     * Puts point cells back in a neutral state so that a recycled holder shows no colours or click
     * behaviour from the row it showed before.
     */
    private void resetCells(TextView... cells) {
        for (TextView cell : cells) {
            // These neutral colours are what a cell keeps when it is neither the stored pick nor a
            // decided result.
            cell.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));
            cell.setTextColor(mContext.getResources().getColor(R.color.colorDarkText));
            // Removing the listener makes cells of decided or abandoned matches do nothing on tap,
            // because bind attaches new listeners only while a match is open.
            cell.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size each time it is called, so items added to or removed from the shared list
        // are counted once the adapter is notified.
        return arrMatchesList.size();
    }

    /**
     * Holds child view references together with this row's own pick ids and window flag, so picks
     * made in one row never leak into another row's submit.
     */
    private class Viewholder extends RecyclerView.ViewHolder {
        TextView tvMatchNo, tvEventName, tvMatchDate, tvTeamOneName, tvTeamTwoName, tvWinningTeam, tvTossResult, tvBatResult, tvFourResult, tvSixResult, tvScoreResult;
        /**
         * These percentage layouts and text views are declared but never looked up in the
         * constructor, so they stay null.
         */
        LinearLayout llTeamOnePercentage, llTeamTwoPercentage;
        TextView tvTeamOneWinPercent, tvTeamTwoWinPercent;
        CircleImageView cimvTeamOne, cimvTeamTwo;
        RelativeLayout rlShowPredictionView;
        LinearLayout llScorePredictionContainer;
        TextView tvTeamOneToss, tvTeamOneTossPoint;
        TextView tvTeamTwoToss, tvTeamTwoTossPoint;
        TextView tvTeamOneBatFirst, tvTeamOneBatFirstPoint;
        TextView tvTeamTwoBatFirst, tvTeamTwoBatFirstPoint;
        TextView tvFoursSlabOne, tvFoursSlabOnePoint;
        TextView tvFoursSlabTwo, tvFoursSlabTwoPoint;
        TextView tvFoursSlabThree, tvFoursSlabThreePoint;
        TextView tvFoursSlabFour, tvFoursSlabFourPoint;
        TextView tvSixesSlabOne, tvSixesSlabOnePoint;
        TextView tvSixesSlabTwo, tvSixesSlabTwoPoint;
        TextView tvSixesSlabThree, tvSixesSlabThreePoint;
        TextView tvSixesSlabFour, tvSixesSlabFourPoint;
        TextView tvScoreSlabOne, tvScoreSlabOnePoint;
        TextView tvScoreSlabTwo, tvScoreSlabTwoPoint;
        TextView tvScoreSlabThree, tvScoreSlabThreePoint;
        TextView tvScoreSlabFour, tvScoreSlabFourPoint;
        TextView tvPredictionStartTime;
        Button btnSubmit;
        ImageView imvDropDown;
        /**
         * Start empty; bind clears them again and refills them from the stored picks, and tap
         * listeners overwrite them one at a time.
         */
        String BatFirstTeamId = "", TossWinTeamId = "", FoursId = "", SixesId = "", ScoreId = "";
        /**
         * Read by every tap listener in this row; written only at bind and when the row is
         * expanded.
         */
        boolean boolLocalTimeCheck = false;

        /**
         * Looks up every child once; each cast assumes the layout uses that view type at that id,
         * and a mismatch throws ClassCastException here.
         */
        Viewholder(View view) {
            super(view);
            tvMatchNo = (TextView) view.findViewById(R.id.tvSchemeBMatchNo);
            tvEventName = (TextView) view.findViewById(R.id.tvSchemeBtvEventName);
            tvMatchDate = (TextView) view.findViewById(R.id.tvSchemeBMatchDate);
            tvTeamOneName = (TextView) view.findViewById(R.id.tvSchemeBTeamOneName);
            tvTeamTwoName = (TextView) view.findViewById(R.id.tvSchemeBTeamTwoName);
            // The winning-team text is held in a view whose id names a win percentage; bind writes
            // the result or abandoned notice into it.
            tvWinningTeam = (TextView) view.findViewById(R.id.tvSchemeBWinPercentage);
            tvTossResult = (TextView) view.findViewById(R.id.tvTossResult);
            tvBatResult = (TextView) view.findViewById(R.id.tvBatResult);
            tvFourResult = (TextView) view.findViewById(R.id.tvFoursResult);
            tvSixResult = (TextView) view.findViewById(R.id.tvSixesResult);
            tvScoreResult = (TextView) view.findViewById(R.id.tvScoreResult);

            // Flag images come from WorldCupActivity.imageArray, set at bind by looking up each
            // team's position.
            cimvTeamOne = (CircleImageView) view.findViewById(R.id.cimvSchemeBTeamOne);
            cimvTeamTwo = (CircleImageView) view.findViewById(R.id.cimvSchemeBTeamTwo);

            // The tappable header whose listener expands or collapses the container below it.
            rlShowPredictionView = (RelativeLayout) view.findViewById(R.id.rlShowPredictionView);
            llScorePredictionContainer = (LinearLayout) view.findViewById(R.id.llScorePredictionContainer);

            // Each question pairs a label cell, which only receives text, with a point cell, which
            // takes colours and taps; only the point cells are reset and made clickable.
            tvTeamOneToss = (TextView) view.findViewById(R.id.tvTeamOneToss);
            tvTeamOneTossPoint = (TextView) view.findViewById(R.id.tvTeamOneTossPoint);
            tvTeamTwoToss = (TextView) view.findViewById(R.id.tvTeamTwoToss);
            tvTeamTwoTossPoint = (TextView) view.findViewById(R.id.tvTeamTwoTossPoint);
            tvTeamOneBatFirst = (TextView) view.findViewById(R.id.tvTeamOneBatFirst);
            tvTeamOneBatFirstPoint = (TextView) view.findViewById(R.id.tvTeamOneBatFirstPoint);
            tvTeamTwoBatFirst = (TextView) view.findViewById(R.id.tvTeamTwoBatFirst);
            tvTeamTwoBatFirstPoint = (TextView) view.findViewById(R.id.tvTeamTwoBatFirstPoint);

            // The fours, sixes and score groups each have four label and point pairs, matching the
            // four slab serials carried by the item.
            tvFoursSlabOne = (TextView) view.findViewById(R.id.tvFoursSlabOne);
            tvFoursSlabOnePoint = (TextView) view.findViewById(R.id.tvFoursSlabOnePoint);
            tvFoursSlabTwo = (TextView) view.findViewById(R.id.tvFoursSlabTwo);
            tvFoursSlabTwoPoint = (TextView) view.findViewById(R.id.tvFoursSlabTwoPoint);
            tvFoursSlabThree = (TextView) view.findViewById(R.id.tvFoursSlabThree);
            tvFoursSlabThreePoint = (TextView) view.findViewById(R.id.tvFoursSlabThreePoint);
            tvFoursSlabFour = (TextView) view.findViewById(R.id.tvFoursSlabFour);
            tvFoursSlabFourPoint = (TextView) view.findViewById(R.id.tvFoursSlabFourPoint);
            tvSixesSlabOne = (TextView) view.findViewById(R.id.tvSixesSlabOne);
            tvSixesSlabOnePoint = (TextView) view.findViewById(R.id.tvSixesSlabOnePoint);
            tvSixesSlabTwo = (TextView) view.findViewById(R.id.tvSixesSlabTwo);
            tvSixesSlabTwoPoint = (TextView) view.findViewById(R.id.tvSixesSlabTwoPoint);
            tvSixesSlabThree = (TextView) view.findViewById(R.id.tvSixesSlabThree);
            tvSixesSlabThreePoint = (TextView) view.findViewById(R.id.tvSixesSlabThreePoint);
            tvSixesSlabFour = (TextView) view.findViewById(R.id.tvSixesSlabFour);
            tvSixesSlabFourPoint = (TextView) view.findViewById(R.id.tvSixesSlabFourPoint);
            tvScoreSlabOne = (TextView) view.findViewById(R.id.tvScoreSlabOne);
            tvScoreSlabOnePoint = (TextView) view.findViewById(R.id.tvScoreSlabOnePoint);
            tvScoreSlabTwo = (TextView) view.findViewById(R.id.tvScoreSlabTwo);
            tvScoreSlabTwoPoint = (TextView) view.findViewById(R.id.tvScoreSlabTwoPoint);
            tvScoreSlabThree = (TextView) view.findViewById(R.id.tvScoreSlabThree);
            tvScoreSlabThreePoint = (TextView) view.findViewById(R.id.tvScoreSlabThreePoint);
            tvScoreSlabFour = (TextView) view.findViewById(R.id.tvScoreSlabFour);
            tvScoreSlabFourPoint = (TextView) view.findViewById(R.id.tvScoreSlabFourPoint);

            tvPredictionStartTime = (TextView) view.findViewById(R.id.tvPredictionStartTime);
            // The submit button is shown or hidden when the row is expanded, based on the
            // prediction window at that moment, and hidden on bind when the window is closed.
            btnSubmit = (Button) view.findViewById(R.id.btnSubmitMatchWisePrediction);
            // Its background colour shows the open flag: red when the item's open value is no,
            // green otherwise.
            imvDropDown = (ImageView) view.findViewById(R.id.imvDropDownExpertOpinion);
        }
    }
}
