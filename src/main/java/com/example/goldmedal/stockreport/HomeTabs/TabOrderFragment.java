/*
 * Builds the order tab of the home screen. onCreateView inflates the layout and binds three empty
 * containers. The first time the tab becomes visible, loadDashboardOrder fills those containers
 * with the pending, PDF-download and dispatched order views. If the connection check fails,
 * ViewCommonData shows the "NET" state on the root layout instead. This fragment is handed to
 * ViewCommonData as its RetryAPICallBack, so retryPageLoad is the route by which the content can
 * load later.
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
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOrderDispatched;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOrderDownloadPdf;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOrderPending;
import com.example.goldmedal.stockreport.R;

public class TabOrderFragment extends Fragment implements RetryAPICallBack {

    /**
     * Becomes true on the first visible call, whether or not the load succeeded, so later tab
     * switches never trigger a second automatic load.
     */
    private boolean isFragmentLoaded = false;

    private LinearLayout llDashboardOrderPending,llDashboardOrderDispatched,
            llDashboardOrderDownloadPdf;
    private RelativeLayout rlTabOrderFragment;

    private ViewCommonData viewCommonData;

    NestedScrollView scrOrderDashboard;


    public static TabOrderFragment newInstance() {
        return new TabOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_order_fragment, container, false);

        llDashboardOrderPending = view.findViewById(R.id.llDashboardOrderPending);
        llDashboardOrderDispatched = view.findViewById(R.id.llDashboardOrderDispatched);
        llDashboardOrderDownloadPdf = view.findViewById(R.id.llDashboardOrderDownloadPdf);
        rlTabOrderFragment = view.findViewById(R.id.rlTabOrderFragment);
        scrOrderDashboard = view.findViewById(R.id.scrOrderDashboard);

        // Passing this fragment as the callback lets ViewCommonData call retryPageLoad.
        // setUserVisibleHint relies on this object and the containers bound above.
        viewCommonData = new ViewCommonData(getContext(),rlTabOrderFragment,null,
                this);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                // The flag is set before the connection check, so a first visit while offline
                // leaves only retryPageLoad to fill the tab.
                isFragmentLoaded = true;

                if (Utility.getInstance().checkConnection(getContext())) {
                    loadDashboardOrder();
                } else {
                    viewCommonData.show("NET");
                }
            }
        }
    }

    /**
     * Each custom view goes into its own container, so its position on screen comes from the
     * layout rather than the order of these calls. Containers are never cleared here, so every
     * call appends another set of views.
     */
    private void loadDashboardOrder() {
        DashboardOrderPending dashboardOrderPending = new DashboardOrderPending(getContext(), null);
        llDashboardOrderPending.addView(dashboardOrderPending);

        DashboardOrderDownloadPdf dashboardOrderDownloadPdf = new DashboardOrderDownloadPdf(getContext(), null);
        llDashboardOrderDownloadPdf.addView(dashboardOrderDownloadPdf);

        DashboardOrderDispatched dashboardOrderDispatched = new DashboardOrderDispatched(getContext(), null);
        llDashboardOrderDispatched.addView(dashboardOrderDispatched);

        // Adds a local analytics entry tagged for this tab each time the load runs.
        Utility.addLocalAnalyticsData(getContext(), "9", "TAB_ORDER");
    }

    @Override
    public void retryPageLoad() {
        // Loads only when the connection is back; otherwise the offline state stays as it is.
        if (Utility.getInstance().checkConnection(getContext())) {
            loadDashboardOrder();
        }
    }
}
