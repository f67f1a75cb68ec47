/*
 * Shows an empty SalesReturnForm with a submit button, checks the form on click and posts its
 * fields with the login id to the add endpoint. onCreateView reads the login id before building
 * the form, so both are ready before the first click. The reply comes back to volleyResponse under
 * the flag "Sales Return Add". On success it shows the server message, or a default, and clears
 * the form; on failure it shows the server message and keeps the entries.
 */
package com.example.goldmedal.stockreport.SalesReturn;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * New sales return request (the fields are SalesReturnForm's). The request is posted to
 * salereturnrequestadd and the form is cleared on success.
 */
public class fragmentSalesReturnRequest extends Fragment implements View.OnClickListener, VolleyResponse {

    private SalesReturnForm form;
    private Button btnSubmit;
    private String strCIN;

    public static fragmentSalesReturnRequest newInstance() {
        return new fragmentSalesReturnRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_return_request, container, false);
        // Read once each time the view is created; every add post sends this value as CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        showView(view);
        return view;
    }

    private void showView(View view) {
        form = new SalesReturnForm(view);
        btnSubmit = view.findViewById(R.id.btnSubmitSalesReturn);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            // The first failing check shows a toast and nothing is sent.
            String problem = form.check();
            if (problem != null) {
                Toast.makeText(getContext(), problem, Toast.LENGTH_SHORT).show();
            } else {
                apiAddRequest();
            }
        }
    }

    private void apiAddRequest() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getSalereturnrequestadd();

        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        // Uses the same field names as the update post, because both come from putFields.
        form.putFields(param);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Sales Return Add", url, param, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String flag) {
        try {
            // An empty or non-array reply throws or leaves objRes null, and ends in the catch
            // toast.
            JSONObject objRes = new JSONArray(response).optJSONObject(0);
            if (flag.equalsIgnoreCase("Sales Return Add")) {
                if (objRes.optBoolean("result")) {
                    String strMsg = objRes.optString("message");
                    Toast.makeText(getContext(), strMsg.length() > 0 ? strMsg : "Sales return request submitted successfully", Toast.LENGTH_SHORT).show();
                    // The form is cleared only on success, so after a failure the user can correct
                    // the entries and send again.
                    form.clear();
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
        // Every network error here logs its text and shows the same toast; the flag is not used.
        Log.d("SALES RETURN", "errorResponse: " + volleyError);
        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
    }
}
