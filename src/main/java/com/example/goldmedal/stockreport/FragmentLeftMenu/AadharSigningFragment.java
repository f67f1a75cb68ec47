/*
 * Lets a logged-in user pick a financial year and quarter, see that period's ledger amount and
 * download link, and send the ledger to an external e-sign activity for Aadhaar signing. Creation
 * binds the views and at once requests the ledger list; its reply fills the RecyclerView and sets
 * isActive, which gates every tap. Choosing a quarter computes strFromdate and strTodate and
 * requests that period's ledger, whose reply stores the download link and enables or disables
 * Verify. Verify requests a signing payload, MelrolixSDK launches the e-sign activity, and a
 * successful return is reported to the server and followed by a list refresh. Every server reply
 * arrives in volleyResponse, told apart by the tag string given with its request.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterAadharSigning;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.CustomPicker.YearMonthPickerDialog;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.AadharSigningData;
import com.melrolix.esign.MelrolixActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, Volley reply handler and retry callback, so every flow returns
 * through onClick, volleyResponse and retryPageLoad.
 */
public class AadharSigningFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    private View btn_Aadhar_Verify, btn_Aadhar_View;
    private RecyclerView rv_Aadhar_Signing_Ledger;
    private ImageView imv_Aadhar_Signing_PDF_Downnload;
    private RelativeLayout rl_Aadhar_Signing_Finacial_Year, rl_Aadhar_Signing_Quarter, rl_Aadhar_Signing_Content, rl_Aadhar_Signing_Overlay;
    private TextView tv_Aadhar_Signing_Financial_Year, tv_Aadhar_Signing_Quarter, tv_Aadhar_Signing_Amount;
    private YearMonthPickerDialog yearMonthPickerDialog;
    /**
     * Built once in LoadView and shown again on each tap of the year row, so the previous choice
     * stays checked.
     */
    AlertDialog alertDialogFinYear;
    private ViewCommonData viewCommonData;
    private ArrayList<AadharSigningData> arrList;
    private AdapterAadharSigning adapterAadharSigning;

    /**
     * Stays false until the ledger list reply reports status isactive true; while false, onClick
     * ignores every tap.
     */
    private boolean isActive;
    /**
     * Matched in onActivityResult to recognise the return of the e-sign activity.
     */
    private int REQUEST_CODE=101101;
    /**
     * User log id taken from the stored login data and sent as CIN with every request.
     */
    private String strCIN="";
    /**
     * Chosen financial year as "start-end", for example "Y-(Y+1)"; empty means none is chosen,
     * which blocks the quarter picker, Verify and View.
     */
    private String strFinYear="";
    /**
     * Position picked in the quarter dialog, 0 to 3 for Q1 to Q4; -1 means none and is restored
     * whenever the year changes.
     */
    private int indexQuarter=-1;
    private String strTodate="";
    /**
     * Period bounds in MM/dd/yyyy form, built from strFinYear and indexQuarter; both start empty,
     * so the first list request sends empty dates.
     */
    private String strFromdate="";
    /**
     * Ledger file link from the last view-ledger reply; it is cleared on every year or quarter
     * change, so the download icon does nothing until the new period's reply arrives.
     */
    private String strDownloadLedger="";
    /**
     * requestId of the last launched signing, kept so apiMelrolixSuccess can report it once the
     * activity returns.
     */
    private String strRequestId="";

    ArrayList<String> arrYear;
    public static AadharSigningFragment newInstance() {
        AadharSigningFragment fragment = new AadharSigningFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aadhar_signing, container, false);
        LoadView(view);
        return view;
    }

    private void LoadView(View view) {
        btn_Aadhar_Verify = view.findViewById(R.id.btn_Aadhar_Signing_Verify);
        btn_Aadhar_View = view.findViewById(R.id.btn_Aadhar_Signing_View);
        rv_Aadhar_Signing_Ledger = view.findViewById(R.id.rv_Aadhar_Signing_Ledger);
        imv_Aadhar_Signing_PDF_Downnload=view.findViewById(R.id.imv_Aadhar_Signing_PDF_Downnload);
        rl_Aadhar_Signing_Finacial_Year=view.findViewById(R.id.rl_Aadhar_Signing_Finacial_Year);
        rl_Aadhar_Signing_Quarter=view.findViewById(R.id.rl_Aadhar_Signing_Quarter);
        rl_Aadhar_Signing_Content=view.findViewById(R.id.rl_Aadhar_Signing_Content);
        rl_Aadhar_Signing_Overlay=view.findViewById(R.id.rl_Aadhar_Signing_Overlay);
        tv_Aadhar_Signing_Financial_Year=view.findViewById(R.id.tv_Aadhar_Signing_Financial_Year);
        tv_Aadhar_Signing_Quarter=view.findViewById(R.id.tv_Aadhar_Signing_Quarter);
        tv_Aadhar_Signing_Amount=view.findViewById(R.id.tv_Aadhar_Signing_Amount);
        // ViewCommonData gets the content and overlay layouts plus this fragment as its retry
        // callback; only the list request passes it on to the network call.
        viewCommonData=new ViewCommonData(getContext(), rl_Aadhar_Signing_Content, rl_Aadhar_Signing_Overlay, this);
        btn_Aadhar_Verify.setOnClickListener(this);
        btn_Aadhar_View.setOnClickListener(this);
        rl_Aadhar_Signing_Finacial_Year.setOnClickListener(this);
        rl_Aadhar_Signing_Quarter.setOnClickListener(this);
        imv_Aadhar_Signing_PDF_Downnload.setOnClickListener(this);
        // Needs login data to be stored before the fragment opens, because CIN is read here once
        // and reused by every request.
        strCIN=Utility.getInstance().getLoginData(getContext()).getUserlogid();
        isActive=false;
        // Runs right after isActive is reset, so taps stay ignored until this reply arrives.
        apiGetLedgerList();


        // A one-element array lets the anonymous listener record the pick; it starts at -1, so the
        // dialog first opens with nothing checked.
        int[] choice1 = {-1};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose Financial Year");
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        arrYear=new ArrayList<>();
        // Calendar.MONTH is zero-based, so indices 0 to 2 are January to March, which belong to
        // the financial year that began the previous April. Example: month index 1 in year Y gives
        // "(Y-1)-Y" and "(Y-2)-(Y-1)"; month index 7 gives "Y-(Y+1)" and "(Y-1)-Y". In both
        // branches the current year sits at index 0, which the quarter picker relies on.
        if(mMonth<=2){
            arrYear.add(String.valueOf(mYear-1)+"-"+String.valueOf(mYear));
            arrYear.add(String.valueOf(mYear-2)+"-"+String.valueOf(mYear-1));
        }
        else{
            arrYear.add(String.valueOf(mYear)+"-"+String.valueOf(mYear+1));
            arrYear.add(String.valueOf(mYear-1)+"-"+String.valueOf(mYear));
        }

        CharSequence[] arrayFinYear=arrYear.toArray(new String[0]);
        builder.setSingleChoiceItems(arrayFinYear, choice1[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Storing the pick keeps it checked the next time this reused dialog opens.
                choice1[0] = item;
                tv_Aadhar_Signing_Financial_Year.setText(arrYear.get(item));
                strFinYear=arrYear.get(item);
                // A new year voids the earlier quarter, link and shown amount, so a quarter must
                // be chosen again before View or Verify pass their checks.
                tv_Aadhar_Signing_Quarter.setText("-");
                indexQuarter=-1;
                strDownloadLedger="";
                tv_Aadhar_Signing_Amount.setText("-");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogFinYear = builder.create();
        // The year row is made unclickable when the dialog opens; re-enabling it on any dismissal,
        // whether by a pick, Cancel or an outside tap, stops a second dialog from stacking.
        alertDialogFinYear.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                rl_Aadhar_Signing_Finacial_Year.setClickable(true);
            }
        });
    }

    /**
     * Starts the e-sign activity from the "Melrolix" reply, which must hold requestId, hashToken
     * (passed as authenticationToken) and documentLink. If a key is missing, getString throws, the
     * exception is only printed and no activity starts. strRequestId is set only after all three
     * reads succeed.
     */
    public void MelrolixSDK(JSONObject object){
        try{

            Intent intent = new Intent(getContext(), MelrolixActivity.class);
            intent.putExtra("environment", "PROD");
            intent.putExtra("requestId", object.getString("requestId"));
            intent.putExtra("authenticationToken", object.getString("hashToken"));
            intent.putExtra("acceptTransaction", "Y");
            intent.putExtra("preAuth", "Y");
            intent.putExtra("documentLink", object.getString("documentLink"));
            strRequestId=object.getString("requestId");
            // The outcome comes back to onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests the ledger for strFromdate to strTodate; the reply is handled under the "View
     * Legder" tag, which must match the string checked in volleyResponse.
     */
    private void apiViewLedger() {
        String url= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getLedgersignview();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        map.put("FromDate", strFromdate);
        map.put("ToDate", strTodate);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "View Legder", url, map, this, null, null, 0);
    }

    /**
     * Requests the list of signed ledgers; it runs at creation, after a successful signing report
     * and on retry. Unlike the other requests it passes viewCommonData.
     */
    private void apiGetLedgerList() {

        String url= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getLedgersignviewreport();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        map.put("FromDate", strFromdate);
        map.put("ToDate", strTodate);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Legder List", url, map, this, viewCommonData, null, 0);
    }

    /**
     * Reports a finished signing for strRequestId with the fixed StatusCode "200" and the
     * activity's message; the "Melrolix Success" reply triggers a list refresh.
     */
    private void apiMelrolixSuccess(String strMsg) {

        String url= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getVerifysigndocument();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        map.put("RequestId",strRequestId );
        map.put("StatusCode", "200");
        map.put("StatusMessage", strMsg);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Melrolix Success", url, map, this, null, null, 0);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return with this request code is handled; other results leave Verify as it
        // was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Verify is disabled after every OK return, whether status is true or false; a later
            // view-ledger reply can enable it again through isExists.
            btn_Aadhar_Verify.setEnabled(false);
            boolean status = data.getBooleanExtra("status", false);
            String code = data.getStringExtra("code");
            String message = data.getStringExtra("msg");

            // On success the activity's msg extra is sent as StatusMessage. It is always shown in
            // the dialog below.
            if (status) {
                apiMelrolixSuccess(message);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage(data.getStringExtra("msg"));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    @Override
    public void onClick(View v) {

        // Every tap, the year row included, is ignored until the list reply sets isActive.
        if(isActive) {
            if (v == rl_Aadhar_Signing_Finacial_Year) {
                // Blocks repeat taps until the dialog's dismiss listener makes the row clickable
                // again.
                rl_Aadhar_Signing_Finacial_Year.setClickable(false);
                alertDialogFinYear.show();
            } else if (v == imv_Aadhar_Signing_PDF_Downnload) {
                // The link exists only after a successful view-ledger reply for the current
                // selection; before that the tap does nothing.
                if (!strDownloadLedger.isEmpty())
                    Utility.getInstance().downloadFile(getContext(), strDownloadLedger, "Legder (" + strFinYear + ")");
            } else if (v == rl_Aadhar_Signing_Quarter) {
                if (strFinYear.isEmpty()) {
                    Utility.getInstance().ShowAlertDialog(getContext(), "Please Select Financial Year");
                } else {
                    rl_Aadhar_Signing_Quarter.setClickable(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Choose Quarter");

                    final Calendar c = Calendar.getInstance();
                    final int mMonth = c.get(Calendar.MONTH);
                    ArrayList<String> arrQuarter = new ArrayList<>();
                    // The offered quarters depend on today's month and the chosen year. January to
                    // March offers all four for either year. Otherwise the current year (index 0
                    // of arrYear) lists only quarters already begun: April to June gives Q1, July
                    // to September Q1 and Q2, October to December Q1 to Q3, while the previous
                    // year gets all four. Example: month index 7 with the current year chosen
                    // offers Q1 and Q2.
                    if (mMonth <= 2) {
                        arrQuarter.add("Q1");
                        arrQuarter.add("Q2");
                        arrQuarter.add("Q3");
                        arrQuarter.add("Q4");
                    } else {
                        if (arrYear.indexOf(strFinYear) == 0) {
                            if (mMonth > 8 && mMonth <= 11) {
                                arrQuarter.add("Q1");
                                arrQuarter.add("Q2");
                                arrQuarter.add("Q3");
                            } else if (mMonth > 5 && mMonth <= 8) {
                                arrQuarter.add("Q1");
                                arrQuarter.add("Q2");
                            } else if (mMonth > 2 && mMonth <= 5) {
                                arrQuarter.add("Q1");
                            }
                        } else {
                            arrQuarter.add("Q1");
                            arrQuarter.add("Q2");
                            arrQuarter.add("Q3");
                            arrQuarter.add("Q4");
                        }
                    }
                    CharSequence[] arrayQuarter = arrQuarter.toArray(new String[0]);
                    builder.setSingleChoiceItems(arrayQuarter, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            tv_Aadhar_Signing_Quarter.setText(arrQuarter.get(item));
                            // The list starts at Q1 and has no gaps, so the picked position equals
                            // the quarter number minus one.
                            indexQuarter = item;
                            strDownloadLedger = "";
                            tv_Aadhar_Signing_Amount.setText("-");
                            try {
                                // Q1 to Q3 fall in the first year of "A-B" and Q4 in the second:
                                // Q1 maps to 04/01/A to 06/30/A, Q4 to 01/01/B to 03/31/B. If any
                                // step throws, the catch only prints it and no ledger request is
                                // sent.
                                String[] year = strFinYear.split("-");
                                switch (indexQuarter) {
                                    case 0: //Q1
                                        strFromdate = "04/01/" + year[0];
                                        strTodate = "06/30/" + year[0];
                                        break;
                                    case 1: //Q2
                                        strFromdate = "07/01/" + year[0];
                                        strTodate = "09/30/" + year[0];
                                        break;
                                    case 2: //Q3
                                        strFromdate = "10/01/" + year[0];
                                        strTodate = "12/31/" + year[0];
                                        break;
                                    case 3: //Q4
                                        strFromdate = "01/01/" + year[1];
                                        strTodate = "03/31/" + year[1];
                                        break;
                                    default:
                                        throw new Exception("Unexpected value: " + indexQuarter);
                                }
                                // Picking a quarter fetches its ledger at once, so the amount and
                                // link update without pressing View.
                                apiViewLedger();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog=builder.create();
                    dialog.show();
                    // Attached after show, it still fires on the later dismissal and frees the
                    // quarter row.
                    dialog.setOnDismissListener(dialogInterface -> rl_Aadhar_Signing_Quarter.setClickable(true));
                }
            } else if (v == btn_Aadhar_Verify) {
                // Verify uses the strFromdate and strTodate that were set when the quarter was
                // chosen.
                if (strFinYear.isEmpty()) {
                    Utility.getInstance().ShowAlertDialog(getContext(), "Please select financial year");
                } else if (indexQuarter < 0) {
                    Utility.getInstance().ShowAlertDialog(getContext(), "Please select quarter");
                } else if (Utility.getInstance().checkConnection(getContext())) {
                    apiMelrolixInputData();
                }
            } else if (v == btn_Aadhar_View) {
                if (strFinYear.isEmpty()) {
                    Utility.getInstance().ShowAlertDialog(getContext(), "Please select financial year");
                } else if (indexQuarter < 0) {
                    Utility.getInstance().ShowAlertDialog(getContext(), "Please select quarter");
                } else {
                    try {
                        // Repeats the quarter dialog's date mapping, then requests the ledger
                        // again for the same period.
                        String[] year = strFinYear.split("-");
                        switch (indexQuarter) {
                            case 0: //Q1
                                strFromdate = "04/01/" + year[0];
                                strTodate = "06/30/" + year[0];
                                break;
                            case 1: //Q2
                                strFromdate = "07/01/" + year[0];
                                strTodate = "09/30/" + year[0];
                                break;
                            case 2: //Q3
                                strFromdate = "10/01/" + year[0];
                                strTodate = "12/31/" + year[0];
                                break;
                            case 3: //Q4
                                strFromdate = "01/01/" + year[1];
                                strTodate = "03/31/" + year[1];
                                break;
                            default:
                                throw new Exception("Unexpected value: " + indexQuarter);
                        }
                        apiViewLedger();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Asks the server for the signing payload for the chosen period. A "Melrolix" response passes it
     * on to MelrolixSDK.
     */
    private void apiMelrolixInputData() {
        String url= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getMakepayloadtosign();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("FromDate",strFromdate);
        map.put("ToDate", strTodate);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Melrolix", url, map, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String apiName) {
        // Each reply is read as a JSON array whose first object carries result, a data array and,
        // for the list, a message. Any parse failure or missing object throws into the catch
        // below, is only printed and leaves the screen unchanged.
        Boolean result=false;
        try{
            JSONArray jsonRootArray=new JSONArray(response);
            JSONObject jsonRootObject=jsonRootArray.optJSONObject(0);
            result=jsonRootObject.optBoolean("result");
            JSONArray jsonArray=jsonRootObject.optJSONArray("data");
            // Tags are those passed to postVolleyDataStringObject and are compared ignoring case.
            if(apiName.equalsIgnoreCase("View Legder")){
                if(result && (jsonArray!=null)){
                    JSONObject jsonObject= jsonArray.optJSONObject(0);
                    strDownloadLedger=jsonObject.optString("link");
                    tv_Aadhar_Signing_Amount.setText(Utility.getInstance().rupeeFormat((jsonObject.optString("amount"))));
                    // Verify is disabled when the reply's isExists is true and enabled otherwise,
                    // including when the key is absent.
                    btn_Aadhar_Verify.setEnabled(!jsonObject.optBoolean("isExists",false));
                }
            }
            else if(apiName.equalsIgnoreCase("Legder List")){

                if(result){
                    if(jsonArray!=null)
                    {
                        arrList=new ArrayList<>();
                        JSONObject jsonObject=jsonArray.optJSONObject(0);
                        JSONArray arrSignData=jsonObject.optJSONArray("signdata");
                        JSONArray arrStatus=jsonObject.optJSONArray("status");
                        // A reply without a status array throws here, skipping the list and
                        // leaving isActive false, so taps stay ignored.
                        isActive=arrStatus.optJSONObject(0).optBoolean("isactive",false);
                        // Each signdata element becomes one row; the server sends the quarter
                        // under the key "quater".
                        for(int i=0;i<arrSignData.length();i++){
                            AadharSigningData data=new AadharSigningData();
                            JSONObject objLegder=arrSignData.optJSONObject(i);
                            data.setAmount(objLegder.optString("amount"));
                            data.setLink(objLegder.optString("link"));
                            data.setQuarter(objLegder.optString("quater"));
                            data.setYear(objLegder.optString("year"));
                            arrList.add(data);
                        }
                        adapterAadharSigning=new AdapterAadharSigning(getContext(),arrList);
                        rv_Aadhar_Signing_Ledger.setAdapter(adapterAadharSigning);
                        // An inactive reply shows a blocking dialog that sends the user away from
                        // this screen.
                        if(!isActive){
                          showBlockAlertDialog();
                        }
                    }else{
                        // When result is true but data is absent, the server's message is shown
                        // instead.
                        Utility.getInstance().ShowAlertDialog(getContext(), jsonRootObject.optString("message"));
                    }
                }
            }else if(apiName.equalsIgnoreCase("Melrolix")){
                if(result){
                    if(jsonArray!=null)
                        MelrolixSDK(jsonArray.optJSONObject(0));
                }
            }else if(apiName.equalsIgnoreCase("Melrolix Success")){
                if(result) {
                    // Reloads the list so the newly signed ledger shows up.
                    apiGetLedgerList();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String apiName) {

    }

    /**
     * The dialog cannot be cancelled, so Ok is the only exit; it casts the host to HomeActivity
     * and calls replaceFragment(0, null), so any other host makes the cast throw.
     */
    private void showBlockAlertDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(requireContext());
        builder.setMessage("This feature is not active currently");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((HomeActivity) requireActivity()).replaceFragment(0, null);
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    private void setPicker(int callFrom){
        yearMonthPickerDialog = new YearMonthPickerDialog(getContext(), callFrom,
                new  YearMonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onYearMonthSet(String financialYear, String month, String quarter, int year, int quarterNo) {
                        if(callFrom==2){
                            tv_Aadhar_Signing_Quarter.setText(quarter);
                            indexQuarter=quarterNo;
                        }
                        else if(callFrom==3){
                            tv_Aadhar_Signing_Financial_Year.setText(financialYear);
                            strFinYear=financialYear;
                        }
                    }
                });
        yearMonthPickerDialog.show();
    }

    @Override
    public void retryPageLoad() {
        apiGetLedgerList();
    }
}
