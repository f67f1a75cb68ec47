/*
 * Lists credit notes for the period set in CreditDebitNoteFragment's static finYear, opType and
 * opValue, with a search box that narrows the request on the server. Each request goes through
 * latestReply.next(this), so only the newest reply updates the list. A true result replaces the
 * list and its adapter, and a false one empties it. Typing reloads only while the list is idle and
 * the query is empty or longer than two characters. Closing the search clears the term and
 * reloads.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCreditDebitNote;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.LatestReplyOnly;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabCreditNoteFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    RecyclerView rvCreditList;
    ArrayList<ReportData> arrCreditList;
    AdapterCreditDebitNote adapterCreditNote;
    private RelativeLayout rlCreditListContent;
    private ViewCommonData viewCommonData;
    String strCIN = "";
    private SearchView searchView;
    private String strSearchTxt = "";
    private String strFinYear = "";
    /**
     * True while the list is idle. The query listener stores and sends typed text only while this
     * is true.
     */
    private Boolean ScrollCheck = true;
    /**
     * Wraps this fragment for each request so replies to older, superseded requests do not reach
     * volleyResponse.
     */
    private final LatestReplyOnly latestReply = new LatestReplyOnly();
    /**
     * Pagination
     */
    private boolean isLoading=false;
    private boolean isLastPage=false;
    private int TOTAL_PAGES=100;
    int CreditopType = 3;
    int CreditopValue = 0;

    public static TabCreditNoteFragment newInstance() {
        TabCreditNoteFragment fragment = new TabCreditNoteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_screen, container, false);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        rvCreditList = view.findViewById(R.id.rvCreditList);
        rlCreditListContent = view.findViewById(R.id.rlCreditListContent);
        searchView = view.findViewById(R.id.searchCredit);

        final Calendar calendar = Calendar.getInstance();
        // These copies are set once, but apiCreditNote reads the static values directly, so each
        // request uses the values current at that moment.
        strFinYear = CreditDebitNoteFragment.finYear;
        CreditopType = CreditDebitNoteFragment.opType;
        CreditopValue = CreditDebitNoteFragment.opValue;

        arrCreditList = new ArrayList<>();
        viewCommonData = new ViewCommonData(getContext(), rlCreditListContent, null, this);
        // The term is cleared before the request because apiCreditNote reads strSearchTxt.
        // Returning false lets the SearchView close as usual.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                strSearchTxt="";
                // arrCreditList is the list the current adapter was built with, so clearing it and
                // notifying empties the shown rows until the reply arrives.
                arrCreditList.clear();
                apiCreditNote();
                if (adapterCreditNote != null)
                    adapterCreditNote.notifyDataSetChanged();
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // When offline, no request is made and no query listener is set; retryPageLoad does both
        // later.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiCreditNote();
            searchFilter();
        } else {
            viewCommonData.show("NDA");
        }
        // The RecyclerView must already have a LinearLayoutManager from its layout, or this cast
        // fails.
        rvCreditList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvCreditList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change takes focus away from the search.
                searchView.clearFocus();
                // search typing only triggers reloads while the list is idle
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    ScrollCheck = true;
                else
                    ScrollCheck = false;
            }

            @Override
            public int getTotalPageCount() {

                return TOTAL_PAGES;

            }

            @Override
            public boolean isLastPage() {

                return isLastPage;

            }

            @Override
            public boolean isLoading() {

                return isLoading;

            }
        });

        return view;
    }

    /**
     * Sends the period, the report type and value as decimal strings, and the current search term
     * untrimmed. The reply is tagged "CREDIT NOTE".
     */
    public void apiCreditNote() {
        String URL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getLedgerAmount();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("FinYear", CreditDebitNoteFragment.finYear);
        map.put("ReportType", ""+(CreditDebitNoteFragment.opType));
        map.put("ReportValue", ""+(CreditDebitNoteFragment.opValue));
        map.put("searchtxt", strSearchTxt);
        // Only the reply to the most recent request updates the list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "CREDIT NOTE", URL, map, latestReply.next(this), viewCommonData, null, 0);

    }

    /**
     * setOnQueryTextListener replaces any earlier listener, so calling this again from
     * retryPageLoad does not stack listeners.
     */
    private void searchFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle a submit itself; reloads are driven
                // only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // While the list is scrolling, typed text is neither stored nor sent.
                if (ScrollCheck) {
                    strSearchTxt = newText;
                    // Worked example: "ab" (length 2) is not sent, "abc" is sent, and clearing to
                    // "" or "  " reloads the unfiltered list. The stored term keeps any spaces.
                    if (newText.trim().length() == 0 || newText.trim().length() > 2) {
                        arrCreditList.clear();
                        apiCreditNote();
                        if (adapterCreditNote != null)
                            adapterCreditNote.notifyDataSetChanged();
                    }
                }
                // Returning true marks each text change as handled here.
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void volleyResponse(String response, String url) {
        try {

            // A reply that is not a JSON array is only logged, and the list is left as it was.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.optJSONObject(0);
            Boolean result = object.optBoolean("result");
            JSONArray resultArray = object.optJSONArray("data");
            // When result is false, the list is emptied: the period or search has no notes.
            if (url.equalsIgnoreCase("CREDIT NOTE") && result) {
                // Each successful reply builds a fresh list and a fresh adapter, which replace the
                // old ones.
                arrCreditList = CreateDataAccess.getInstance().getDebitCreditListData(response, "CREDIT");
                adapterCreditNote = new AdapterCreditDebitNote(getContext(), arrCreditList, "CREDIT");
                rvCreditList.setAdapter(adapterCreditNote);
            } else if (url.equalsIgnoreCase("CREDIT NOTE")) {
                arrCreditList.clear();
                if (adapterCreditNote != null) adapterCreditNote.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void errorResponse(String response, String url) {
        // Errors are only logged; the shown list is left as it was.
        Log.d("CREDIT NOTE ERROR :- ", "url :- " + response);
    }

    /**
     * Reissues the request and registers the query listener again, but only when a connection is
     * available.
     */
    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiCreditNote();
            searchFilter();
        }

    }
}
