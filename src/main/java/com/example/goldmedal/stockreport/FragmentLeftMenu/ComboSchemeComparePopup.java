/*
 * Shows a dialog with a table that compares items across several combo schemes. onCreate sizes the
 * window to 95% of the screen width, sets the title and, when online, posts the combo ids to the
 * compare endpoint; when offline, a placeholder appears and its retry comes to retryPageLoad.
 * volleyResponse parses the reply into comboCompareData and splits the first data object's
 * "allcombonm" into ComboHeader. Only after both are set does it call loadCompareScheme, which
 * builds one TableRow per item. A network error leaves the dialog unchanged.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboCompareData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboSchemeComparePopup extends Dialog implements VolleyResponse,RetryAPICallBack {

    /**
     * Holds one entry per item row. In each entry, a combo name and its quantity sit at the same
     * index in two parallel lists.
     */
    private ArrayList<ComboCompareData> comboCompareData;

    private ViewCommonData viewCommonData;

    TableLayout CompareTable;

    Context mContext;

    /**
     * Reassigned for every cell, so it only refers to the cell built last.
     */
    private TextView recyclableTextView;

    RelativeLayout rlCompareOverlay;

    String PopupHeader;

    /**
     * ComboHeader is a String array. Its order, taken from the comma-split "allcombonm", sets the
     * column order.
     */
    String ComboId,ComboHeader[];

    private String strCIN = "";

    TextView tvPopupHeader;

    /**
     * ComboId is sent unchanged under "ComboIds"; PopupHeader becomes the dialog title.
     */
    public ComboSchemeComparePopup(Context context,String PopupHeader,String ComboId) {
        super(context);
        mContext = context;
        this.PopupHeader = PopupHeader;
        this.ComboId = ComboId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.custom_dialog_compare);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a dialog 1026 px wide.
        int mwidth = (int) (displayMetrics.widthPixels*0.95);
        getWindow().setLayout(mwidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");

        CompareTable = (TableLayout)findViewById(R.id.tlComparePopup);
        tvPopupHeader = (TextView)findViewById(R.id.tvComparePopupHeader);
        rlCompareOverlay = (RelativeLayout)findViewById(R.id.rlCompareContent);
        tvPopupHeader.setText(PopupHeader);

        // The login id must be read before the request, because apiCompareScheme sends it as CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        viewCommonData = new ViewCommonData(getContext(),rlCompareOverlay,null,this);

        if (Utility.getInstance().checkConnection(getContext())){
            apiCompareScheme();
        }else {
            viewCommonData.show("NET");
        }
    }

    private void apiCompareScheme() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+Utility.getInstance().getInitialAPIData(getContext()).getComboCompare();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("CIN",strCIN);
        hashMap.put("ComboIds",ComboId);
        hashMap.put("ClientSecret","CLIENT_SECRET_PLACEHOLDER");
        // volleyResponse does not check the tag.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"Combo Scheme List",strURL,hashMap,this,null,null,0);
    }

    /**
     * row walks items, which become table rows, and column walks combo names, which become
     * cells in a row. With headers ["A","B"] and an item that is only in A with quantity "2", the
     * rows read "Product Name | A | B" and then "item | 2 | X".
     */
    private void loadCompareScheme(){
        TableRow.LayoutParams params;
        // A single params object is shared by every row.
        params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // Index -1 builds the header row and the product-name column
        for (int row = -1; row < comboCompareData.size(); row++) {
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(params);
            tr.setGravity(Gravity.CENTER);
            // Column -1 produces the product-name cell, so each row holds ComboHeader.length + 1
            // cells.
            for (int column = -1; column < ComboHeader.length; column++) {
                if (row < 0) {
                    if (column < 0) {
                        tr.addView(makeTableRowWithText("Product Name",column,row));
                    } else {
                        tr.addView(makeTableRowWithText(ComboHeader[column],column,row));
                    }
                } else {
                    if (column < 0) {
                        tr.addView(makeTableRowWithText(comboCompareData.get(row).getItemName(),column,row));
                    } else {
                        // indexOf needs an exact string match. Because split keeps surrounding
                        // spaces, " B" would not match "B".
                        int ind = comboCompareData.get(row).getArrComboName().indexOf(ComboHeader[column]);
                        // A combo that does not contain the item shows " X " instead of a
                        // quantity.
                        tr.addView(makeTableRowWithText((ind < 0) ? " X " : comboCompareData.get(row).getArrItemQuantity().get(ind),column,row));
                    }
                }
            }
            // Rows are appended to whatever the table already holds.
            CompareTable.addView(tr);
        }
    }

    /**
     * Called as (text, column, row), so column receives the combo index and row receives the
     * item index. Row -1 is the header line, drawn at text size 15 instead of 12.
     */
    public TextView makeTableRowWithText(String text,int column, int row) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The cell width is capped at half the screen width, for example 540 px on a 1080 px
        // screen, and text wraps to at most two lines.
        int mwidth = displayMetrics.widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setSingleLine(false);
        recyclableTextView.setMaxLines(2);
        recyclableTextView.setMaxWidth((int) (mwidth * 0.50));
        recyclableTextView.setTextColor(getContext().getResources().getColor(R.color.colorDarkText));
        // Each side gets a padding of 8, converted through xhdpi.
        recyclableTextView.setPadding(Utility.getInstance().xhdpi(getContext(),8),Utility.getInstance().xhdpi(getContext(),8),Utility.getInstance().xhdpi(getContext(),8),Utility.getInstance().xhdpi(getContext(),8));
        recyclableTextView.setGravity(Gravity.CENTER);
        recyclableTextView.setBackground(getContext().getResources().getDrawable(R.drawable.combo_popup_border));
        // Both branches set black text, which replaces the colorDarkText set above; only the size
        // changes, 15 for the header row and 12 for item rows.
        if (row < 0){
            recyclableTextView.setTextSize(15);
            recyclableTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }else {
            recyclableTextView.setTextSize(12);
            recyclableTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }
        TableRow.LayoutParams params;
        // Both branches set wrap width and match-parent height, so every cell stretches to the
        // height of its row.
        if (column < 0){
            params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        }else {
            params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        }
        recyclableTextView.setLayoutParams(params);
        return recyclableTextView;
    }

    @Override
    public void volleyResponse(String response, String tag) {
        JSONArray jsonArray ;
        JSONObject jsonObject ;
        // A null reply is ignored, and the table stays empty.
        if (response != null) {
            try {
                jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    jsonObject = jsonArray.optJSONObject(0);
                    JSONArray  jsonDataArray = jsonObject.optJSONArray("data");
                    if (jsonDataArray != null && jsonDataArray.length() > 0) {
                        // CreateDataAccess parses the whole reply string, not just jsonDataArray.
                        comboCompareData = CreateDataAccess.getInstance().getComboCompare(response);
                        // For example, "A,B" becomes ["A","B"], one column per name.
                        ComboHeader = jsonDataArray.optJSONObject(0).optString("allcombonm").split(",");
                        loadCompareScheme();
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the table stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Network errors are ignored, so the dialog stays open with whatever the table already shows.
     */
    @Override
    public void errorResponse(String response, String tag) {

    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())){
            apiCompareScheme();
        }else {
            // A retry while still offline shows the network placeholder again.
            viewCommonData.show("NET");
        }
    }
}
