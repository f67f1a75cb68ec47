/*
 * Binds league match rows into a RecyclerView, showing teams, venue, result, points and each
 * team's percentage bar, and lets the user pick a winner for each match. Each bind first resets
 * both team panels to gray. It then highlights the team named by a winner lock or a selected flag
 * and reports it through the TeamSelection callback. Taps on a team's logo or panel do the same,
 * unless teamSelection's modify status is true or the match is locked to one of its two teams.
 * Team logos come from WorldCupActivity's static team-name list and image array, matched by index.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterLeagueMatches extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read whatever the
     * caller's list holds at that moment.
     */
    private ArrayList<LeagueMatchData> arrMatchesList;
    private Context mContext;
    /**
     * Callback that both supplies the modify status gating taps and receives each winner choice as
     * a match summary id plus a team id; it must be non-null, since the constructor already calls
     * it.
     */
    private CustomViewLeagueMatch.TeamSelection teamSelection;

    AdapterLeagueMatches(Context mContext, ArrayList<LeagueMatchData> arrMatchesList, CustomViewLeagueMatch.TeamSelection teamSelection) {
        this.mContext = mContext;
        this.arrMatchesList = arrMatchesList;
        this.teamSelection = teamSelection;
        Log.d("TAG", "AdapterLeagueMatches: "+teamSelection.getModifyStatus());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wc_matches_list_row, viewGroup, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Viewholder v = (Viewholder) holder;
        final LeagueMatchData objdata = arrMatchesList.get(position);

        // Rows are numbered from the adapter position, so position 0 reads "Match 1", independent
        // of any id in the data.
        v.tvMatchNo.setText(String.format(Locale.getDefault(), "Match %d", position + 1));
        v.tvEventName.setText(objdata.getEvent());
        v.tvTeamOneName.setText(objdata.getTeam1());
        v.tvTeamTwoName.setText(objdata.getTeam2());
        // The inner format appends a space, so a team1point of 12.5 shows as " 12.5 % ".
        v.tvTeamOnePoints.setText(String.format(" %s%% ", String.format("%s ", objdata.getTeam1point())));
        v.tvTeamTwoPoints.setText(String.format(" %s%% ", String.format("%s ", objdata.getTeam2point())));
        // The venue is followed by a comma, but date and time are joined directly, so any spacing
        // between them has to come from the data.
        v.tvMatchDate.setText(String.format("%s, %s%s", objdata.getVenue(), objdata.getMatchDate(), objdata.getMatchTime()));
        // result1 must be non-null. When it is empty, the result views are cleared.
        if (!objdata.getResult1().isEmpty()) {
            // A tie, matched ignoring case, shows the result text alone and hides the win line,
            // since neither side won.
            if (objdata.getResult1().equalsIgnoreCase("match tie")) {
                v.tvWinningTeam.setText(objdata.getResult1());
                v.tvWinPercentage.setVisibility(View.GONE);
            }else {
                v.tvWinningTeam.setText(String.format("Winning Team : %s", objdata.getResult1()));
                v.tvWinPercentage.setVisibility(View.VISIBLE);
                // parseBoolean gives true only for "true" in any letter case; null or any other
                // text counts as a lost prediction.
                if (Boolean.parseBoolean(objdata.getPrediction1())) {
                    String team1point;
                    // The won amount is the point value of the team the user had selected:
                    // team1point when team1selected is true, otherwise team2point, e.g. a
                    // team2point of 40 gives "YOU WON : 40%".
                    if (Boolean.parseBoolean(objdata.getTeam1selected()))
                        team1point = objdata.getTeam1point() + "%";
                    else
                        team1point = objdata.getTeam2point() + "%";
                    v.tvWinPercentage.setText(String.format("YOU WON : %s", team1point));
                    v.tvWinPercentage.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                } else {
                    v.tvWinPercentage.setText("YOU LOST : 0.0%");
                    v.tvWinPercentage.setTextColor(mContext.getResources().getColor(R.color.colorRed));

                }
            }

        } else {
            // An empty result means the match is not decided yet; clearing the texts removes what
            // a reused holder showed for an earlier row.
            v.tvWinningTeam.setText("");
            v.tvWinPercentage.setText("");
        }

        // Width 0 with a weight lets the parent split the bar by the two percentages, e.g. 60 and
        // 40 give the panels widths in a 60:40 ratio. parseFloat throws on null or non-numeric
        // text, so both per values must be numeric strings.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = Float.parseFloat(objdata.getTeam1per());
        v.llTeamOnePercentage.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = Float.parseFloat(objdata.getTeam2per());
        v.llTeamTwoPercentage.setLayoutParams(params1);


        v.tvTeamOneWinPercent.setText(String.format("%s%%", objdata.getTeam1per()));
        v.tvTeamTwoWinPercent.setText(String.format("%s%%", objdata.getTeam2per()));
        try {
            // indexOf returns -1 for an unknown team name, which makes the array access throw. The
            // exception is swallowed, leaving the image view unchanged, and a failure on team one
            // also skips team two.
            v.cimvTeamOne.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objdata.getTeam1())]);
            v.cimvTeamTwo.setImageResource(WorldCupActivity.imageArray[WorldCupActivity.arrTeamName.indexOf(objdata.getTeam2())]);
        } catch (Exception ignored) {
        }

        // Reset to the unselected look first, because holders are reused and would otherwise keep
        // the previous row's highlight and check marks.
        v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));
        v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));
        v.imvTeamOneCheck.setVisibility(View.GONE);
        v.imvTeamTwoCheck.setVisibility(View.GONE);
        // && binds tighter than ||, so team one is highlighted when the lock names team one, or
        // whenever team1selected is true regardless of the lock.
        if (Boolean.parseBoolean(objdata.getWinnerlock()) && objdata.getTeam1id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                || Boolean.parseBoolean(objdata.getTeam1selected())) {
            v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
            v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
            v.imvTeamOneCheck.setVisibility(View.VISIBLE);
            v.imvTeamTwoCheck.setVisibility(View.GONE);
            // Reports the preselected winner on every bind, so scrolling the row back into view
            // calls winnerSelection again with the same ids.
            teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam1id());
        }
        // Runs after the team-one check, so if both conditions hold, team two ends up highlighted
        // and is the last winner reported for the match.
        if (Boolean.parseBoolean(objdata.getWinnerlock()) && objdata.getTeam2id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                || Boolean.parseBoolean(objdata.getTeam2selected())) {
            v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
            v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
            v.imvTeamOneCheck.setVisibility(View.GONE);
            v.imvTeamTwoCheck.setVisibility(View.VISIBLE);
            teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam2id());
        }

        v.cimvTeamOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while getModifyStatus returns true, and also when the match is
                // locked to either of its own two teams.
                if (teamSelection.getModifyStatus()) return;
                if (Boolean.parseBoolean(objdata.getWinnerlock()) && (objdata.getTeam1id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                        || objdata.getTeam2id().equalsIgnoreCase(objdata.getWinnerlockteamid()))) {
                    return;
                }
                // Only the views and the callback change; objdata's selected flags stay as they
                // are, so a later rebind redraws the highlight from the data.
                v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
                v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
                v.imvTeamOneCheck.setVisibility(View.VISIBLE);
                v.imvTeamTwoCheck.setVisibility(View.GONE);

                Log.d("TAG", "onClick: "+position+" : "+objdata.getMatchsummaryid()+" :"+
                        objdata.getTeam1id());
                teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam1id());
            }
        });

        // Mirrors the team-one logo handler with the same two guards, but selects team two
        // instead.
        v.cimvTeamTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamSelection.getModifyStatus()) return;
                if (Boolean.parseBoolean(objdata.getWinnerlock()) && (objdata.getTeam1id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                        || objdata.getTeam2id().equalsIgnoreCase(objdata.getWinnerlockteamid()))) {
                    return;
                }
                v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
                v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
                v.imvTeamOneCheck.setVisibility(View.GONE);
                v.imvTeamTwoCheck.setVisibility(View.VISIBLE);

                Log.d("TAG", "onClick: "+position+" : "+objdata.getMatchsummaryid()+" :"+
                        objdata.getTeam1id());
                teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam2id());
            }
        });


        // The team panel behaves the same as the team logo, so tapping either one picks that team.
        v.rlTeamOneBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamSelection.getModifyStatus()) return;
                if (Boolean.parseBoolean(objdata.getWinnerlock()) && (objdata.getTeam1id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                        || objdata.getTeam2id().equalsIgnoreCase(objdata.getWinnerlockteamid()))) {
                    return;
                }

                v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
                v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
                v.imvTeamOneCheck.setVisibility(View.VISIBLE);
                v.imvTeamTwoCheck.setVisibility(View.GONE);

                teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam1id());
            }
        });

        // Panel counterpart of the team-two logo handler, with the same guards and the same
        // callback.
        v.rlTeamTwoBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamSelection.getModifyStatus()) return;
                if (Boolean.parseBoolean(objdata.getWinnerlock()) && (objdata.getTeam1id().equalsIgnoreCase(objdata.getWinnerlockteamid())
                        || objdata.getTeam2id().equalsIgnoreCase(objdata.getWinnerlockteamid()))) {
                    return;
                }
                v.rlTeamOneBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeparator));
                v.rlTeamTwoBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
                v.imvTeamOneCheck.setVisibility(View.GONE);
                v.imvTeamTwoCheck.setVisibility(View.VISIBLE);

                teamSelection.winnerSelection(objdata.getMatchsummaryid(), objdata.getTeam2id());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so the caller must notify the adapter after
        // changing that list.
        return arrMatchesList.size();
    }

    /**
     * Looks up every row view once at inflation, so each bind only sets values and listeners.
     */
    private class Viewholder extends RecyclerView.ViewHolder {
        TextView tvMatchNo, tvEventName, tvTeamOneName, tvTeamTwoName, tvTeamOnePoints,
                tvTeamTwoPoints, tvMatchDate, tvTeamOneWinPercent, tvTeamTwoWinPercent,
                tvWinningTeam, tvWinPercentage;
        CircleImageView cimvTeamOne, cimvTeamTwo;
        ImageView imvTeamOneCheck, imvTeamTwoCheck;
        RelativeLayout rlTeamOneBackground, rlTeamTwoBackground;
        LinearLayout llTeamOnePercentage, llTeamTwoPercentage;

        Viewholder(View view) {
            super(view);
            tvMatchNo = view.findViewById(R.id.tvMatchNo);
            tvEventName = view.findViewById(R.id.tvEventName);
            tvMatchDate = view.findViewById(R.id.tvMatchDate);
            tvTeamOneName = view.findViewById(R.id.tvTeamOneName);
            tvTeamTwoName = view.findViewById(R.id.tvTeamTwoName);
            tvTeamOnePoints = view.findViewById(R.id.tvTeamOnePoints);
            tvTeamTwoPoints = view.findViewById(R.id.tvTeamTwoPoints);
            tvTeamOneWinPercent = view.findViewById(R.id.tvTeamOneWinPercent);
            tvTeamTwoWinPercent = view.findViewById(R.id.tvTeamTwoWinPercent);
            tvWinningTeam = view.findViewById(R.id.tvWinningTeam);
            tvWinPercentage = view.findViewById(R.id.tvWinPercentage);
            cimvTeamOne = view.findViewById(R.id.cimvTeamOne);
            cimvTeamTwo = view.findViewById(R.id.cimvTeamTwo);
            rlTeamOneBackground = view.findViewById(R.id.rlTeamOneBackground);
            rlTeamTwoBackground = view.findViewById(R.id.rlTeamTwoBackground);
            imvTeamOneCheck = view.findViewById(R.id.imvTeamOneCheck);
            imvTeamTwoCheck = view.findViewById(R.id.imvTeamTwoCheck);
            llTeamOnePercentage = view.findViewById(R.id.llTeamOnePercentage);
            llTeamTwoPercentage = view.findViewById(R.id.llTeamTwoPercentage);
        }
    }
}
