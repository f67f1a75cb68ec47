/*
 * Builds the payment tab, which shows outstanding amounts. onCreateView inflates the layout and
 * binds three containers plus the root layout. The first time the tab becomes visible,
 * loadDashboardPayment fills the containers with the outstanding payment, aging report and
 * outstanding table views. If there is no connection, ViewCommonData displays the "NET" state on
 * the root layout. Because this fragment is ViewCommonData's RetryAPICallBack, retryPageLoad can
 * perform the load afterwards.
 */
package com.example.goldmedal.stockreport.HomeTabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOutstandingAgingReport;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOutstandingPayment;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOutstandingTable;
import com.example.goldmedal.stockreport.R;

public class TabPaymentFragment extends Fragment implements RetryAPICallBack {

    private LinearLayout llDashboardOutstandingPayment, llDashboardOutstandingTable,
            llDashboardOutstandingAgingReport;
    private RelativeLayout rlTabPaymentFragment;
    /**
     * Guards the one-time load in setUserVisibleHint. It is set even when the first attempt finds
     * no connection, so only retryPageLoad can load the content after that.
     */
    private boolean isFragmentLoaded = false;

    private ViewCommonData viewCommonData;

    NestedScrollView scrvwPaymentDashboard;

    public static TabPaymentFragment newInstance() {
        return new TabPaymentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_payment_fragment, container, false);

        llDashboardOutstandingPayment = view.findViewById(R.id.llDashboardOutstandingPayment);
        llDashboardOutstandingTable = view.findViewById(R.id.llDashboardOutstandingTable);
        llDashboardOutstandingAgingReport = view.findViewById(R.id.llDashboardOutstandingAgingReport);
        rlTabPaymentFragment = view.findViewById(R.id.rlTabPaymentFragment);
        scrvwPaymentDashboard = view.findViewById(R.id.scrvwPaymentDashboard);

        // The fragment registers itself as the retry callback, tying ViewCommonData's retry action
        // to retryPageLoad.
        viewCommonData = new ViewCommonData(getContext(),rlTabPaymentFragment,null,
                this);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                // The flag is flipped before the connectivity test, so a failed first attempt is
                // not repeated when the tab is shown again.
                isFragmentLoaded = true;

                if (Utility.getInstance().checkConnection(getContext())) {
                    loadDashboardPayment();
                } else {
                    viewCommonData.show("NET");
                }
            }
        }
    }

    /**
     * Builds three custom views and adds each to its own container, so the layout fixes their
     * on-screen order, not this sequence. Nothing is removed first, so a repeated call leaves
     * duplicate views.
     */
    private void loadDashboardPayment() {
        DashboardOutstandingPayment dashboardOutstandingPayment = new DashboardOutstandingPayment(getContext(), null);
        llDashboardOutstandingPayment.addView(dashboardOutstandingPayment);

        DashboardOutstandingAgingReport dashboardOutstandingAgingReport = new DashboardOutstandingAgingReport(getContext(), null);
        llDashboardOutstandingAgingReport.addView(dashboardOutstandingAgingReport);

        DashboardOutstandingTable dashboardOutstandingTable = new DashboardOutstandingTable(getContext(), null);
        llDashboardOutstandingTable.addView(dashboardOutstandingTable);

        // Logs a local analytics entry for the outstanding tab on every call.
        Utility.addLocalAnalyticsData(getContext(), "10", "TAB_OUTSTANDING");
    }

    @Override
    public void retryPageLoad() {
        // Reloads only when the connection check passes; a failed check leaves the screen
        // unchanged.
        if (Utility.getInstance().checkConnection(getContext())) {
            loadDashboardPayment();
        }
    }
}
