/*
 * A custom LinearLayout that shows a three-tab screen for league, semi-final and final picks.
 * Tapping a tab turns that tab's underline bar red and the other two white. It then swaps in a
 * fresh view for that stage as the only child of the list container. On construction, the league
 * view is posted to load after 500 ms. Every load method first clears the container, so it holds
 * one stage view at a time.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.R;

public class Fragment_Scheme_A extends LinearLayout implements View.OnClickListener {

    /**
     * The three tab layouts are matched by reference in onClick, so these fields must hold the
     * same views that received this listener.
     */
    RelativeLayout rlWinningTeamHeader,rlTabLeague,rlTabSemiFinal,rlTabFinal;
    TextView tvDashboardHeading;
    View viewLeagueMatchBar,viewSemiFinalBar,viewFinalBar;
    LinearLayout llWorldCupSchemeListContainer;
    ViewPager viewPager;
    public Fragment_Scheme_A(Context context) {
        super(context);
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.fragment_scheme_a, this, true);

        llWorldCupSchemeListContainer=(LinearLayout)v.findViewById(R.id.llWorldCupSchemeListContainer);
        rlWinningTeamHeader=(RelativeLayout)v.findViewById(R.id.rlWinningTeamHeader);
        // The heading is looked up inside the header subtree, so the id resolves to this header's
        // own text view.
        tvDashboardHeading=(TextView)rlWinningTeamHeader.findViewById(R.id.tvDashboardHeading);

        // The ids are llTab*, but the casts require the layout to declare these views as
        // RelativeLayouts.
        rlTabLeague=(RelativeLayout)v.findViewById(R.id.llTabLeague);
        rlTabSemiFinal=(RelativeLayout)v.findViewById(R.id.llTabSemiFinal);
        rlTabFinal=(RelativeLayout)v.findViewById(R.id.llTabFinal);

        viewLeagueMatchBar=v.findViewById(R.id.viewLeagueMatchBar);
        viewSemiFinalBar=v.findViewById(R.id.viewSemiFinalBar);
        viewFinalBar=v.findViewById(R.id.viewFinalBar);
        tvDashboardHeading.setText("My Winning Team");

        rlTabLeague.setOnClickListener(this);
        rlTabSemiFinal.setOnClickListener(this);
        rlTabFinal.setOnClickListener(this);

        // The Handler binds to the looper of the thread running the constructor. The bars are not
        // recolored here, so the highlight before the first tap comes from the layout itself.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadLeagueMatchesList();
            }
        }, 500);
    }

    public void LoadLeagueMatchesList(){
        // Clearing first keeps exactly one stage view in the container. A new instance is built on
        // each call, so nothing from an earlier visit to the tab is kept.
        llWorldCupSchemeListContainer.removeAllViews();
        CustomViewLeagueMatch cvlm=new CustomViewLeagueMatch(getContext());
        llWorldCupSchemeListContainer.addView(cvlm);

    }
    public void LoadSemiFinalSelection(){
        llWorldCupSchemeListContainer.removeAllViews();
        CustomViewSemiFinals cvsf=new CustomViewSemiFinals(getContext());
        llWorldCupSchemeListContainer.addView(cvsf);
    }
    public void LoadFinalSelection(){
        llWorldCupSchemeListContainer.removeAllViews();
        CustomViewFinal cvf=new CustomViewFinal(getContext());
        llWorldCupSchemeListContainer.addView(cvf);
    }

    @Override
    public void onClick(View view) {
        // Example: tapping the semi-final tab gives white/red/white bars and loads
        // CustomViewSemiFinals. Clicks from any other view fall through and do nothing.
        if(view==rlTabLeague){
            viewLeagueMatchBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
            viewSemiFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            viewFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            LoadLeagueMatchesList();
        }else if(view==rlTabSemiFinal){
            viewLeagueMatchBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            viewSemiFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
            viewFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            LoadSemiFinalSelection();
        }else if(view==rlTabFinal){
            viewLeagueMatchBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            viewSemiFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            viewFinalBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
            LoadFinalSelection();
        }
    }
}
