/*
 * Binds the request fields of the view it is given and moves their values between the widgets, the
 * server's JSON and a post's parameter map. The constructor builds the division and reason lists
 * once. arrDivision and arrReason hold the items in spinner order, shifted by one for the "Select"
 * entry, and both putFields and show rely on that shift. Callers run check() before putFields, use
 * show() to load a stored request, and use clear() to reset after a submit.
 */
package com.example.goldmedal.stockreport.SalesReturn;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnReasonsData;
import com.example.goldmedal.stockreport.model.DivisionData;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * The request fields (layout sales_return_form) that the new-request and the view/edit screens
 * share. Divisions come from the stored division list (without its "ALL" entry) and reasons from
 * the list HomeActivity stores; position 0 of each spinner is "Select".
 */
final class SalesReturnForm {

    /**
     * These serve as spinner labels and also as the QtyType values that are posted and matched on
     * load; index 0 is the placeholder that check() rejects.
     */
    private static final String[] QTY_TYPES = {"Select", "Pcs", "Box", "Carton"};

    private final Context context;
    private final Spinner spDivision, spReason, spQtyType;
    private final EditText etInvoiceNo, etQty, etAmount, etRemark;
    /**
     * Item i in these lists is spinner position i + 1.
     */
    private final ArrayList<DivisionData> arrDivision = new ArrayList<>();
    private final ArrayList<SalesReturnReasonsData> arrReason = new ArrayList<>();

    SalesReturnForm(View root) {
        context = root.getContext();
        spDivision = root.findViewById(R.id.spSalesReturnDivision);
        spReason = root.findViewById(R.id.spSalesReturnReason);
        spQtyType = root.findViewById(R.id.spSalesReturnQtyType);
        etInvoiceNo = root.findViewById(R.id.etSalesReturnInvoiceNo);
        etQty = root.findViewById(R.id.etSalesReturnQty);
        etAmount = root.findViewById(R.id.etSalesReturnAmount);
        etRemark = root.findViewById(R.id.etSalesReturnRemark);

        ArrayList<String> divisionNames = new ArrayList<>();
        divisionNames.add("Select");
        ArrayList<DivisionData> divisions = Utility.getInstance().getDivisionList(context);
        if (divisions != null) {
            for (DivisionData division : divisions) {
                // Skipping DivNo "0" in both lists at once keeps the stored items and the spinner
                // labels aligned.
                if (!"0".equals(division.getDivNo())) {
                    arrDivision.add(division);
                    divisionNames.add(division.getDivname());
                }
            }
        }
        spDivision.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, divisionNames));

        ArrayList<String> reasonNames = new ArrayList<>();
        reasonNames.add("Select");
        ArrayList<SalesReturnReasonsData> reasons = Utility.getInstance().getSalesReturnReasons(context);
        if (reasons != null) {
            for (SalesReturnReasonsData reason : reasons) {
                // Every stored reason is kept, in order, so a reason's spinner position is its
                // list index plus one.
                arrReason.add(reason);
                reasonNames.add(reason.getReason());
            }
        }
        spReason.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, reasonNames));

        spQtyType.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, QTY_TYPES));
    }

    /**
     * Enables or disables all seven fields together; the view screen passes false to make them
     * read-only.
     */
    void setEnabled(boolean enabled) {
        spDivision.setEnabled(enabled);
        spReason.setEnabled(enabled);
        spQtyType.setEnabled(enabled);
        etInvoiceNo.setEnabled(enabled);
        etQty.setEnabled(enabled);
        etAmount.setEnabled(enabled);
        etRemark.setEnabled(enabled);
    }

    /**
     * The first failing check's message, top to bottom, or null when the request can be sent. The
     * remark is optional.
     */
    String check() {
        if (spDivision.getSelectedItemPosition() <= 0) {
            return "Please select Division";
        } else if (spReason.getSelectedItemPosition() <= 0) {
            return "Please select Reason";
        } else if (etInvoiceNo.getText().toString().trim().length() == 0) {
            return "Please enter Invoice No";
        } else if (parseNumber(etQty.getText().toString()) <= 0) {
            return "Please enter valid quantity";
        } else if (spQtyType.getSelectedItemPosition() <= 0) {
            return "Please select Quantity Type";
        } else if (parseNumber(etAmount.getText().toString()) <= 0) {
            return "Please enter valid amount";
        } else if (!Utility.getInstance().checkConnection(context)) {
            return "No Internet Connection Available";
        }
        return null;
    }

    /**
     * Trims first, so " 12 " parses to 12; any text that does not parse counts as 0.
     */
    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The fields as the add and update endpoints take them. */
    void putFields(Map<String, String> param) {
        // Subtracting one maps the position back to the list index: spinner position 3 is
        // arrDivision item 2. Position 0 would give index -1, which check() rules out.
        param.put("DivisionId", arrDivision.get(spDivision.getSelectedItemPosition() - 1).getDivNo());
        param.put("ReasonId", arrReason.get(spReason.getSelectedItemPosition() - 1).getSlno());
        param.put("InvoiceNo", etInvoiceNo.getText().toString().trim());
        param.put("Qty", etQty.getText().toString().trim());
        // The quantity type is posted as its label, such as "Box", not as its position.
        param.put("QtyType", QTY_TYPES[spQtyType.getSelectedItemPosition()]);
        param.put("Amount", etAmount.getText().toString().trim());
        param.put("Remark", etRemark.getText().toString().trim());
    }

    void clear() {
        // Position 0 puts each spinner back on "Select", so check() fails until a new choice is
        // made.
        spDivision.setSelection(0);
        spReason.setSelection(0);
        spQtyType.setSelection(0);
        etInvoiceNo.setText("");
        etQty.setText("");
        etAmount.setText("");
        etRemark.setText("");
    }

    /** Fills the fields from a stored request: divisions and reasons by id, the quantity type by name. */
    void show(JSONObject request) {
        // The loops do not stop at a match, so with duplicate ids the last one wins. With no
        // match, the spinner keeps its current position.
        for (int i = 0; i < arrDivision.size(); i++) {
            if (arrDivision.get(i).getDivNo().equals(request.optString("divisionid"))) {
                spDivision.setSelection(i + 1);
            }
        }
        for (int i = 0; i < arrReason.size(); i++) {
            if (arrReason.get(i).getSlno().equals(request.optString("reasonid"))) {
                spReason.setSelection(i + 1);
            }
        }
        // Starting at 1 keeps the "Select" label from ever matching; the match ignores case, so
        // "box" selects "Box".
        for (int i = 1; i < QTY_TYPES.length; i++) {
            if (QTY_TYPES[i].equalsIgnoreCase(request.optString("qtytype"))) {
                spQtyType.setSelection(i);
            }
        }
        etInvoiceNo.setText(request.optString("invoiceno"));
        etQty.setText(request.optString("qty"));
        etAmount.setText(request.optString("amount"));
        etRemark.setText(request.optString("remark"));
    }
}
