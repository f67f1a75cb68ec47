/*
 * Shows the debit-note ledger list for the logged-in user, with a search box that filters it on
 * the server. onCreateView reads the user's CIN and wires the search view. When online it sends
 * the first request through apiDebitNote; when offline it shows the "NDA" state, and retryPageLoad
 * later repeats the request and reattaches the query listener. Each request carries the financial
 * year, report type and report value held in static fields of CreditDebitNoteFragment, plus the
 * current search text. Search changes and closing the search both empty the list before asking
 * again, and volleyResponse rebuilds the list and adapter from each reply.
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
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCreditDebitNote;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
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
import org.json.JSONObject;

public class TabDebitNoteFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    /**
     * Filled in onCreateView from the login data, and sent as "CIN" by every apiDebitNote call, so
     * it must be set before the first request.
     */
    String strCIN = "";
    ArrayList<ReportData> arrDebitList;
    RecyclerView rvDebitList;
    private String strSearchTxt = "";
    private SearchView searchView;
    private RelativeLayout rlDebitListContent;
    private ViewCommonData viewCommonData;
    private String strFinYear = "";
    AdapterCreditDebitNote adapterDebitNote;
    /**
     * Gates onQueryTextChange: while this is false, typing changes nothing, not even the stored
     * search text.
     */
    private Boolean ScrollCheck = true;
    private final LatestReplyOnly latestReply = new LatestReplyOnly();

    public static TabDebitNoteFragment newInstance() {
        TabDebitNoteFragment fragment = new TabDebitNoteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debit_screen, container, false);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        rvDebitList = view.findViewById(R.id.rvDebitList);
        rlDebitListContent = view.findViewById(R.id.rlDebitListContent);
        searchView = view.findViewById(R.id.searchDebit);
        //For Financial Year
        Calendar calendar = Calendar.getInstance();
        //Jan - 0, Feb - 1, Mar - 2, Apr - 3, May - 4, June - 5, July - 6,
        //Aug - 7, Sept - 8, Oct - 9, Nov - 10, Dec - 11
        if (calendar.get(Calendar.MONTH) <= 2) {
            // Calendar months count from 0, so months 0 to 2 are January to March, which belong to
            // the financial year that began the previous April. For a calendar year Y, those
            // months give "(Y-1)-Y" and April onward gives "Y-(Y+1)".
            strFinYear = (calendar.get(Calendar.YEAR) - 1) + "-" + calendar.get(Calendar.YEAR);
        } else {
            strFinYear = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.YEAR) + 1);
        }
        // The list starts empty so the search and close handlers can clear it even before any
        // reply has arrived.
        arrDebitList = new ArrayList<>();
        // Only the content layout is passed, with no overlay. This fragment is the retry callback,
        // so the common view's retry action lands in retryPageLoad.
        viewCommonData = new ViewCommonData(getContext(), rlDebitListContent, null, this);

        // Closing the search resets the stored text so the next request is unfiltered, and clears
        // the list first so old rows disappear before the reply arrives. Returning false leaves
        // SearchView's own close handling in place.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                strSearchTxt = "";
                arrDebitList.clear();
                apiDebitNote();
                if (adapterDebitNote != null) {
                    adapterDebitNote.notifyDataSetChanged();
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The query listener is attached only on this online path. When the app starts offline,
        // retryPageLoad attaches it once a connection is back.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDebitNote();
            searchFilter();
        } else {
            viewCommonData.show("NDA");
        }

        return view;
    }

    /**
     * Builds the URL from the stored base API plus the debit method name. The financial year,
     * report type and report value are read from CreditDebitNoteFragment's static fields at call
     * time, so those fields must already hold the wanted filter. Type and value are turned into
     * text by joining them with an empty string.
     */
    public void apiDebitNote() {
        String strUrl = "";
        String BASE_API = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String METHOD_NAME = Utility.getInstance().getInitialAPIData(getContext()).getLedgerAmountDebit();
        strUrl = BASE_API + METHOD_NAME;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("FinYear", CreditDebitNoteFragment.finYear);
        map.put("ReportType", CreditDebitNoteFragment.opType + "");
        map.put("ReportValue", CreditDebitNoteFragment.opValue + "");
        map.put("searchtxt", strSearchTxt);
        // Only the reply to the most recent request updates the list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DEBIT NOTE", strUrl, map, latestReply.next(this), viewCommonData, null, 0);
    }

    /**
     * setOnQueryTextListener keeps a single listener, so calling this again from retryPageLoad
     * replaces the earlier one instead of adding a second.
     */
    private void searchFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because requests are already sent as the text
                // changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (ScrollCheck) {
                    strSearchTxt = newText;
                    // Requests run only for empty text or more than two non-blank characters. For
                    // example, "" or "   " reloads the full list, "a" or "ab" only stores the
                    // text, and "abc" sends a request. The stored text is untrimmed, so spaces go
                    // to the server as typed.
                    if (newText.trim().length() == 0 || newText.trim().length() > 2) {
                        arrDebitList.clear();
                        apiDebitNote();
                        if (adapterDebitNote != null) {
                            adapterDebitNote.notifyDataSetChanged();
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void volleyResponse(String response, String requesttag) {
        try {
            // Parse failures, including a reply with no first object, end in the catch below,
            // which only prints the trace and leaves the list as it was.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray jsonArrData = jsonObject.optJSONArray("data");

            // A successful "DEBIT NOTE" reply rebuilds the list and adapter, from the full
            // response; an unsuccessful one empties the list.
            if (requesttag.equalsIgnoreCase("DEBIT NOTE") && result) {
                // The list comes from CreateDataAccess parsing the whole response as "DEBIT". A
                // new adapter is set each time, so the RecyclerView always shows the newest list
                // object.
                arrDebitList = CreateDataAccess.getInstance().getDebitCreditListData(response, "DEBIT");
                adapterDebitNote = new AdapterCreditDebitNote(getContext(), arrDebitList, "DEBIT");
                rvDebitList.setAdapter(adapterDebitNote);
            } else if (requesttag.equalsIgnoreCase("DEBIT NOTE")) {
                arrDebitList.clear();
                if (adapterDebitNote != null) adapterDebitNote.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String requesttag) {
        // Errors are only logged; the list and screen stay as they were.
        Log.d("DEBIT NOTE ERROR :- ", "url :- " + error);
    }

    @Override
    public void retryPageLoad() {
        // While still offline, a retry does nothing.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDebitNote();
            searchFilter();
        }
    }
}
