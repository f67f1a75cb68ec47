package com.example.goldmedal.stockreport.SalesReturn;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnReasonsData;
import com.example.goldmedal.stockreport.model.DivisionData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * New sales return request. Divisions come from the stored division list (without its "ALL"
 * entry) and reasons from the list HomeActivity stores; position 0 of each spinner is "Select".
 * The request is posted to salereturnrequestadd and the form is cleared on success.
 */
public class fragmentSalesReturnRequest extends Fragment implements View.OnClickListener, VolleyResponse {

    private Spinner spDivision, spReason, spQtyType;
    private EditText etInvoiceNo, etQty, etAmount, etRemark;
    private Button btnSubmit;
    private String strCIN;
    private final ArrayList<DivisionData> arrDivision = new ArrayList<>();
    private final ArrayList<SalesReturnReasonsData> arrReason = new ArrayList<>();
    private static final String[] QTY_TYPES = {"Select", "Pcs", "Box", "Carton"};

    public static fragmentSalesReturnRequest newInstance() {
        return new fragmentSalesReturnRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_return_request, container, false);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        showView(view);
        return view;
    }

    private void showView(View view) {
        spDivision = view.findViewById(R.id.spSalesReturnDivision);
        spReason = view.findViewById(R.id.spSalesReturnReason);
        spQtyType = view.findViewById(R.id.spSalesReturnQtyType);
        etInvoiceNo = view.findViewById(R.id.etSalesReturnInvoiceNo);
        etQty = view.findViewById(R.id.etSalesReturnQty);
        etAmount = view.findViewById(R.id.etSalesReturnAmount);
        etRemark = view.findViewById(R.id.etSalesReturnRemark);
        btnSubmit = view.findViewById(R.id.btnSubmitSalesReturn);
        btnSubmit.setOnClickListener(this);

        ArrayList<String> divisionNames = new ArrayList<>();
        divisionNames.add("Select");
        ArrayList<DivisionData> divisions = Utility.getInstance().getDivisionList(getContext());
        if (divisions != null) {
            for (DivisionData division : divisions) {
                if (!"0".equals(division.getDivNo())) {
                    arrDivision.add(division);
                    divisionNames.add(division.getDivname());
                }
            }
        }
        spDivision.setAdapter(new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, divisionNames));

        ArrayList<String> reasonNames = new ArrayList<>();
        reasonNames.add("Select");
        ArrayList<SalesReturnReasonsData> reasons = Utility.getInstance().getSalesReturnReasons(getContext());
        if (reasons != null) {
            for (SalesReturnReasonsData reason : reasons) {
                arrReason.add(reason);
                reasonNames.add(reason.getReason());
            }
        }
        spReason.setAdapter(new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, reasonNames));

        spQtyType.setAdapter(new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, QTY_TYPES));
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            // Checks run top to bottom; the first failure shows a toast and nothing is sent.
            if (spDivision.getSelectedItemPosition() <= 0) {
                Toast.makeText(getContext(), "Please select Division", Toast.LENGTH_SHORT).show();
            } else if (spReason.getSelectedItemPosition() <= 0) {
                Toast.makeText(getContext(), "Please select Reason", Toast.LENGTH_SHORT).show();
            } else if (etInvoiceNo.getText().toString().trim().length() == 0) {
                Toast.makeText(getContext(), "Please enter Invoice No", Toast.LENGTH_SHORT).show();
            } else if (parseNumber(etQty.getText().toString()) <= 0) {
                Toast.makeText(getContext(), "Please enter valid quantity", Toast.LENGTH_SHORT).show();
            } else if (spQtyType.getSelectedItemPosition() <= 0) {
                Toast.makeText(getContext(), "Please select Quantity Type", Toast.LENGTH_SHORT).show();
            } else if (parseNumber(etAmount.getText().toString()) <= 0) {
                Toast.makeText(getContext(), "Please enter valid amount", Toast.LENGTH_SHORT).show();
            } else if (!Utility.getInstance().checkConnection(getContext())) {
                Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            } else {
                apiAddRequest();
            }
        }
    }

    private double parseNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void apiAddRequest() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getSalereturnrequestadd();

        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        param.put("DivisionId", arrDivision.get(spDivision.getSelectedItemPosition() - 1).getDivNo());
        param.put("ReasonId", arrReason.get(spReason.getSelectedItemPosition() - 1).getSlno());
        param.put("InvoiceNo", etInvoiceNo.getText().toString().trim());
        param.put("Qty", etQty.getText().toString().trim());
        param.put("QtyType", QTY_TYPES[spQtyType.getSelectedItemPosition()]);
        param.put("Amount", etAmount.getText().toString().trim());
        param.put("Remark", etRemark.getText().toString().trim());

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Sales Return Add", url, param, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String flag) {
        try {
            JSONObject objRes = new JSONArray(response).optJSONObject(0);
            if (flag.equalsIgnoreCase("Sales Return Add")) {
                if (objRes.optBoolean("result")) {
                    String strMsg = objRes.optString("message");
                    Toast.makeText(getContext(), strMsg.length() > 0 ? strMsg : "Sales return request submitted successfully", Toast.LENGTH_SHORT).show();
                    spDivision.setSelection(0);
                    spReason.setSelection(0);
                    spQtyType.setSelection(0);
                    etInvoiceNo.setText("");
                    etQty.setText("");
                    etAmount.setText("");
                    etRemark.setText("");
                } else {
                    Toast.makeText(getContext(), objRes.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "OOPS Something went wrong.... Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorResponse(String volleyError, String flag) {
        Log.d("SALES RETURN", "errorResponse: " + volleyError);
        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
    }
}
