/*
 * Turns the JSON text returned by the app's web services into lists of model objects for its
 * report, dashboard, order, combo, payment and prediction screens; four methods store the parsed
 * result in SharedPreferences instead of returning it. Most methods that take a String expect a
 * top-level array whose first object holds "data", which is either a flat list of records or a
 * one-element array wrapping a named inner list. Methods that take a JSONArray receive that list
 * already extracted. The String-taking methods catch every exception during parsing and keep
 * whatever was collected before the failure, while the JSONArray-taking ones let errors reach the
 * caller. Several methods append a computed "Total" row or group consecutive records into
 * sections.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.goldmedal.stockreport.CricketWorldcup.LeagueMatchData;
import com.example.goldmedal.stockreport.Order.model.OrderHomeData;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.Payment.model.PaymentReportData;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnData;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnReasonsData;
import com.example.goldmedal.stockreport.model.ComboCompareData;
import com.example.goldmedal.stockreport.model.ComboSchemeData;
import com.example.goldmedal.stockreport.model.DashboardData;
import com.example.goldmedal.stockreport.model.DivisionData;
import com.example.goldmedal.stockreport.model.DivisionItems;
import com.example.goldmedal.stockreport.model.EnquiryListData;
import com.example.goldmedal.stockreport.model.LoginData;
import com.example.goldmedal.stockreport.model.NotificationData;
import com.example.goldmedal.stockreport.model.ReportData;
import com.example.goldmedal.stockreport.model.SectionData;
import com.example.goldmedal.stockreport.model.SpinData;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class declares no instance fields, so each method works only from its arguments, plus
 * SharedPreferences or the Utility singleton where a method touches them.
 */
public class CreateDataAccess {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CreateDataAccess ourInstance = new CreateDataAccess();

    /**
     * Returns the single instance made at class load; since the class has no fields, every caller
     * shares an object that carries no state between calls.
     */
    public static CreateDataAccess getInstance() {
        return ourInstance;
    }

    /**
     * Reads dispatched invoices from the nested shape [ { "data": [ { "dispatchdata": [ ... ] } ]
     * } ] and maps each record's invoice, division, amount, LR number and transporter into a
     * ReportData, with "url" stored as the PDF link. A null response, an empty outer array or an
     * absent "data" array gives an empty list. If "dispatchdata" is absent, dataArray is null,
     * length() throws inside the try, and the empty list is returned as well.
     */
    public ArrayList<ReportData> getDispatchedMaterial(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                // new JSONArray throws a JSONException when the text is not a JSON array, for
                // example a bare object, and the catch below turns that into an empty result.
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        // Only the first element of "data" is read; any further wrapper objects in
                        // that array are ignored.
                        JSONObject jsonObjectDispatch = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectDispatch.optJSONArray("dispatchdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setInvoiceNo(object.optString("invoiceNo"));
                            sItem.setInvoiceDate(object.optString("invoiceDate"));
                            sItem.setDivision(object.optString("division"));
                            // Amounts stay as the server's text, so no number parsing happens in
                            // this reader. A key absent from a record becomes an empty string
                            // through optString.
                            sItem.setAmount(object.optString("amount"));
                            sItem.setLrNo(object.optString("lrNo"));
                            sItem.setTransporterName(object.optString("transporterName"));
                            sItem.setPdf(object.optString("url"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure is logged and swallowed. Items added before the failure stay in the
                // returned list, so a non-object record part-way through shortens the list rather
                // than emptying it.
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Builds a division-wise sales table with a share column and a trailing "Total" row from [ {
     * "data": [ { "totalAmt": ..., "divisionSalesReport": [ ... ] } ] } ]. Each division's
     * percentage is its amount divided by totalAmt, so the listed shares add to 100 only when the
     * server's total equals the sum of the rows, whatever the Total row shows.
     */
    public ArrayList<ReportData> getDivisionWiseSale(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectData = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectData.optJSONArray("divisionSalesReport");
                        // totalAmt arrives as a string and is parsed once before the loop. An
                        // empty or non-numeric value throws NumberFormatException here, before any
                        // row is added, so the method returns an empty list.
                        Double Totalvalue =Double.parseDouble( jsonObjectData.optString("totalAmt"));
                        // The bound is <= rather than <, which gives one extra pass after the last
                        // division. That pass takes the else branch and appends the Total row, so
                        // n divisions produce n + 1 items, and an empty report produces just the
                        // Total row.
                        for (int i = 0; i <= dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            if (i < dataArray.length()) {
                                JSONObject object = dataArray.optJSONObject(i);
                                sItem.setDivision(object.optString("division"));
                                sItem.setAmount(object.optString("amount"));
                                Double itemvalue = Double.parseDouble(object.optString("amount"));
                                // Worked example: amounts "300" and "700" with totalAmt "1000"
                                // give 30.0 and 70.0, which the "##.##" pattern formats as "30"
                                // and "70", trailing zeros dropped, before " %" is appended. A
                                // share of one third becomes "33.33", with at most two decimals
                                // and the device's default locale for the decimal separator.
                                Double percentVal = ((itemvalue / Totalvalue) * 100);
                                DecimalFormat df = new DecimalFormat("##.##");
                                String percentOFItemValue = df.format(percentVal);
                                sItem.setPercentage(percentOFItemValue+" %");
                                arrayList.add(sItem);
                            } else {
                                sItem.setDivision("Total");
                                // String.valueOf on a Double always prints a decimal part, so a
                                // total of 1000 shows as "1000.0", while division rows keep the
                                // server's original amount text.
                                sItem.setAmount(String.valueOf(Totalvalue));
                                sItem.setPercentage("100 %");
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps customer receipts from the inner "custrecieptdata" list, with the key spelled as it is
     * read here, and puts the receipt "date" into the invoice-date field.
     */
    public ArrayList<ReportData> getSalesPayment(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectData = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectData.optJSONArray("custrecieptdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setInvoiceDate(object.optString("date"));
                            sItem.setDivision(object.optString("division"));
                            sItem.setAmount(object.optString("amount"));
                            sItem.setStatus(object.optString("status"));
                            sItem.setInstrumentType(object.optString("instrumentType"));
                            // optInt returns 0 when "slno" is absent or not numeric, so such rows
                            // get serial number 0 instead of failing.
                            sItem.setSlNo(object.optInt("slno"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Groups order-home categories into one section per division for a sectioned list. A new
     * section starts whenever "divisionnm" differs, ignoring case, from the previous record's
     * value, so records must arrive sorted by division. A division that reappears after another
     * one gets a second section. There is no try block, so a null array or a non-object element
     * throws to the caller.
     */
    public ArrayList<OrderSectionData> getOrderHomeList(JSONArray dataArray){
        ArrayList<OrderSectionData> arrayListSections;
        arrayListSections = new ArrayList<OrderSectionData>();
        String divisionNm="";
        ArrayList<OrderHomeData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            // Example: divisions A, A, B, A produce three sections: A with two items, B with one,
            // and A again with one. Because the comparison ignores case, "Fans" followed by "FANS"
            // stays in one section headed by the first spelling.
            if (!divisionNm.equalsIgnoreCase(object.optString("divisionnm"))) {
                // The first section reuses the list created before the loop, and only later
                // sections get a fresh list. If the leading records carry an empty division name,
                // no section is made for them. Their items go into that initial list, which is
                // later attached under the first non-empty division.
                if (!divisionNm.isEmpty()) {
                    arrayList = new ArrayList<>();
                }
                // The section is created before its first item is added. The items that follow are
                // appended to the same arrayList object that was handed to the constructor here.
                arrayListSections.add(new OrderSectionData(object.optString("divisionnm"), arrayList));
                divisionNm = object.optString("divisionnm");
            }
            OrderHomeData sItem = new OrderHomeData();
            sItem.setDivisionid(object.optString("divisionid"));
            sItem.setDivisionnm(object.optString("divisionnm"));
            sItem.setCatid(object.optString("catid"));
            sItem.setCatnm(object.optString("catnm"));
            sItem.setCatimage(object.optString("catimage"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "order data " + arrayListSections.toString());
        return arrayListSections;
    }

    /**
     * Uses the same grouping as getOrderHomeList but keys it on "division". Each item carries a
     * sub-category name, an image URL from "urlimg" and a PDF URL for a technical specification.
     */
    public ArrayList<OrderSectionData> getTechnicalSpecsList(JSONArray dataArray){
        ArrayList<OrderSectionData> arrayListSections;
        arrayListSections = new ArrayList<OrderSectionData>();
        String divisionNm="";
        ArrayList<OrderHomeData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            // Consecutive records with the same division, ignoring case, fall into one section.
            // Leading records with an empty division merge into the first named section, as in
            // getOrderHomeList.
            if (!divisionNm.equalsIgnoreCase(object.optString("division"))) {
                if (!divisionNm.isEmpty()) {
                    arrayList = new ArrayList<>();
                }
                arrayListSections.add(new OrderSectionData(object.optString("division"), arrayList));
                divisionNm = object.optString("division");
            }
            OrderHomeData sItem = new OrderHomeData();
            sItem.setDivisionnm(object.optString("division"));
            sItem.setSubCat(object.optString("subCat"));
            sItem.setSubcategoryurl(object.optString("urlimg"));
            sItem.setUrlpdf(object.optString("urlpdf"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "order data " + arrayListSections.toString());
        return arrayListSections;
    }

    /**
     * Unlike the dispatch and sales readers, "data" here is itself the list of adjusted invoices,
     * with no inner wrapper object. Each record gives the "invoice" number, the adjusted amount
     * and the invoice date.
     */
    public ArrayList<ReportData> getAdjustedPayment(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setInvoiceNo(object.optString("invoice"));
                                sItem.setAdjustedAmnt(object.optString("adjustedAmount"));
                                sItem.setInvoiceDate(object.optString("invoiceDate"));
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads scheme progress rows straight from the "data" list into DashboardData: scheme name,
     * net sale, current slab and next slab. An empty "data" array runs the loop zero times and
     * returns an empty list.
     */
    public ArrayList<DashboardData> getDashboardScheme(String serviceResponse) {
        ArrayList<DashboardData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        for (int i = 0; i < jsonArray_details.length(); i++) {
                            DashboardData sItem = new DashboardData();
                            JSONObject object = jsonArray_details.optJSONObject(i);
                            sItem.setSchemeName(object.optString("schemename"));
                            sItem.setNetSale(object.optString("netsale"));
                            sItem.setCurrSlab(object.optString("curslab"));
                            sItem.setNextSlab(object.optString("nextslab"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads active schemes from the "activeschemedata" list inside the first "data" object. The
     * "link" value becomes the PDF link and "imgurl" the image URL.
     */
    public ArrayList<ReportData> getActiveScheme(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectSchame = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectSchame.optJSONArray("activeschemedata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setSchemetype(object.optString("schemeType"));
                            sItem.setSchemeName(object.optString("schemeName"));
                            sItem.setFromDate(object.optString("fromDate"));
                            sItem.setToDate(object.optString("toDate"));
                            sItem.setPdf(object.optString("link"));
                            sItem.setImageUrl(object.optString("imgurl"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads order summaries directly from "data". The order time "potime" goes into the
     * invoice-time field, "orderurl" becomes the PDF link and "orderstatus" the status, alongside
     * a separate "logstatus".
     */
    public ArrayList<ReportData> getOrderSummaryList(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setPoNum(object.optString("ponum"));
                                sItem.setPoDate(object.optString("podt"));
                                sItem.setInvoiceTime(object.optString("potime"));
                                sItem.setAmount(object.optString("amount"));
                                sItem.setLogStatus(object.optString("logstatus"));
                                sItem.setPdf(object.optString("orderurl"));
                                sItem.setStatus(object.optString("orderstatus"));
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads price lists from the "pricelistdata" list inside the first "data" object.
     * getCataloguelist reads the same key into the same fields with an identical mapping.
     */
    public ArrayList<ReportData> getPricelist(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectprice = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectprice.optJSONArray("pricelistdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setBrandName(object.optString("brandName"));
                            sItem.setRangeName(object.optString("rangeName"));
                            sItem.setFromDate(object.optString("fromDate"));
                            sItem.setToDate(object.optString("toDate"));
                            sItem.setPdf(object.optString("fileURL"));
                            sItem.setImageUrl(object.optString("imgurl"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads the same "pricelistdata" wrapper as getPricelist but treats each record as a policy
     * document. "policyType" goes into the document type and "policyName" into the policy name,
     * with the dates, file URL and image URL mapped the same way.
     */
    public ArrayList<ReportData> getDhanBarselist(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectprice = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectprice.optJSONArray("pricelistdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setDocType(object.optString("policyType"));
                            sItem.setPolicyName(object.optString("policyName"));
                            sItem.setFromDate(object.optString("fromDate"));
                            sItem.setToDate(object.optString("toDate"));
                            sItem.setPdf(object.optString("fileURL"));
                            sItem.setImageUrl(object.optString("imgurl"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps each record field for field as getPricelist does: brand, range, validity dates,
     * "fileURL" as the PDF link and "imgurl" as the image.
     */
    public ArrayList<ReportData> getCataloguelist(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectprice = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectprice.optJSONArray("pricelistdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setBrandName(object.optString("brandName"));
                            sItem.setRangeName(object.optString("rangeName"));
                            sItem.setFromDate(object.optString("fromDate"));
                            sItem.setToDate(object.optString("toDate"));
                            sItem.setPdf(object.optString("fileURL"));
                            sItem.setImageUrl(object.optString("imgurl"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps every element of an already extracted item array into OrderItemData. Prices, discounts,
     * tax values and quantities stay as the raw strings the server sent, so no number parsing can
     * fail here. A null array or a non-object element throws to the caller because there is no try
     * block.
     */
    public ArrayList<OrderItemData> getOrderByCodeItems(JSONArray itemArray){
        ArrayList<OrderItemData> arrayList = new ArrayList<>();
        for (int i = 0; i < itemArray.length(); i++) {
            OrderItemData sItem = new OrderItemData();
            JSONObject object = itemArray.optJSONObject(i);
            sItem.setItemid(object.optString("itemid"));
            sItem.setCategoryId(object.optString("categoryId"));
            sItem.setDivisionId(object.optString("divisionId"));
            sItem.setItemcode(object.optString("itemcode"));
            sItem.setMrp(object.optString("mrp"));
            sItem.setDlp(object.optString("dlp"));
            sItem.setDiscount(object.optString("discount"));
            sItem.setTaxtype(object.optString("taxtype"));
            sItem.setTaxpercent(object.optString("taxpercent"));
            // The key is read as "pramotionaldiscount", exactly as written. optString is case- and
            // spelling-sensitive, so any other key gives every promotional discount an empty
            // string.
            sItem.setPromotionaldiscount(object.optString("pramotionaldiscount"));
            sItem.setCategorynm(object.optString("categorynm"));
            sItem.setDivisionnm(object.optString("divisionnm"));
            sItem.setCartoonQty(object.optString("cartoonQty"));
            sItem.setSubCategoryId(object.optString("subCategoryId"));
            sItem.setSubcategorynm(object.optString("subcategorynm"));
            sItem.setColorName(object.optString("colornm"));
            sItem.setApproveQty(object.optString("approveQty"));
            sItem.setUnapproveQty(object.optString("unapproveQty"));
            sItem.setBoxQty(object.optString("boxQty"));
            sItem.setUnitnm(object.optString("unitnm"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "Order By Code Items :- "+arrayList.size());
        return arrayList;
    }

    /**
     * Reads policy documents directly from "data". The end date key is lower-case "todate" while
     * the start key is "fromDate"; both must match the server's keys exactly, or the field becomes
     * an empty string.
     */
    public ArrayList<ReportData> getPolicylist(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setPolicyName(object.optString("policyName"));
                                sItem.setFromDate(object.optString("fromDate"));
                                sItem.setToDate(object.optString("todate"));
                                sItem.setPdf(object.optString("pdf"));
                                sItem.setImageUrl(object.optString("imgurl"));
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d("getPolicylist: ", "getPolicylist: "+arrayList.size()+arrayList);
        return arrayList;
    }

    /**
     * Reads technical specification entries directly from "data": "code", "name" stored as the
     * tech name, "url" as the PDF link and "imgurl" as the image URL.
     */
    public ArrayList<ReportData> getTechSpecificationlist(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setCode(object.optString("code"));
                                sItem.setTechName(object.optString("name"));
                                sItem.setPdf(object.optString("url"));
                                sItem.setImageUrl(object.optString("imgurl"));
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d("getPolicylist: ", "getPolicylist: "+arrayList.size()+arrayList);
        return arrayList;
    }

    /**
     * Reads outstanding invoices from the "outstandingdata" list inside the first "data" object.
     * Amounts, due days and percentages stay as strings. The outstanding amount is read with the
     * key "ouststandingAmt" as spelled, and "divisionName" fills the division field.
     */
    public ArrayList<ReportData> getPaymentOutStanding(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectData = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectData.optJSONArray("outstandingdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setInvoiceNo(object.optString("invoiceNo"));
                            sItem.setInvoiceDate(object.optString("invoiceDate"));
                            sItem.setInvAmnt(object.optString("invoiceAmt"));
                            sItem.setOutStandingAmnt(object.optString("ouststandingAmt"));
                            sItem.setDueDays(object.optString("dueDays"));
                            sItem.setDivision(object.optString("divisionName"));
                            sItem.setPercentage(object.optString("percent"));

                            // "cddate", "duestatus" and "extraper" are read the same way; a key
                            // absent from a record leaves its field as an empty string.
                            sItem.setCddate(object.optString("cddate"));
                            sItem.setDuestatus(object.optString("duestatus"));
                            sItem.setExtraper(object.optString("extraper"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads pending order lines from the "pendingdata" list inside the first "data" object: item
     * name, PO number and date, pending quantity and amount, all kept as text.
     */
    public ArrayList<ReportData> getPendingOrder(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectData = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectData.optJSONArray("pendingdata");
                        for (int i = 0; i < dataArray.length(); i++) {
                            ReportData sItem = new ReportData();
                            JSONObject object = dataArray.optJSONObject(i);
                            sItem.setItemName(object.optString("itemName"));
                            sItem.setPoNum(object.optString("poNum"));
                            sItem.setPoDate(object.optString("poDt"));
                            sItem.setPendingQty(object.optString("pendingQty"));
                            sItem.setAmount(object.optString("amount"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Builds the dashboard's pending-order share by division from the first "data" object, which
     * must hold a "pendingdetails" list and a one-element "pendingtotal" list. Each row gets a
     * title-cased division name, the raw pending amount and its percentage of the total. A final
     * "Total" row carries the total text.
     */
    public ArrayList<ReportData> getDashboardPendingOrder(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        // percentVal is declared outside the loop but reassigned before every use, so no value
        // carries over between rows.
        Float percentVal = 0.00f;

        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        jsonObject = jsonArray_details.optJSONObject(0);
                        JSONArray jsonArray_pending = jsonObject.optJSONArray("pendingdetails");
                        JSONArray jsonArray_pendingTotal = jsonObject.optJSONArray("pendingtotal");
                        // The total is kept as text and parsed again for every row. An absent or
                        // empty "pendingtotal" array throws here, before any row is added. A
                        // non-numeric total throws when the first division row is parsed.
                        String Totalvalue = jsonArray_pendingTotal.optJSONObject(0).optString("pendingtotal");
                        // As in getDivisionWiseSale, <= adds one pass past the end for the Total
                        // row. An empty "pendingdetails" list yields a lone Total row, and an
                        // absent one throws at length() and yields an empty list.
                        for (int i = 0; i <= jsonArray_pending.length(); i++) {
                            ReportData sItem = new ReportData();
                            if (i < jsonArray_pending.length()) {
                                JSONObject object = jsonArray_pending.optJSONObject(i);
                                sItem.setDivision(Utility.getInstance().toTitleCase(object.optString("divisionnm")));
                                Float itemvalue = Float.parseFloat(object.optString("pending"));
                                // Worked example: pending "250" against total "1000" gives 250 *
                                // 100 / 1000 = 25.0, formatted as "25 %". Float arithmetic carries
                                // about seven significant digits, so large amounts can round
                                // differently from the Double math in getDivisionWiseSale.
                                percentVal = ((itemvalue * 100f) / Float.parseFloat(Totalvalue));
                                DecimalFormat df = new DecimalFormat("##.##");
                                String percentOFItemValue = df.format(percentVal);
                                sItem.setPercentage(percentOFItemValue + " %");
                                sItem.setAmount(object.optString("pending"));
                            } else {
                                sItem.setDivision("Total");
                                sItem.setAmount(Totalvalue);
                                // Here the Total percentage is "100%" with no space, while
                                // division rows end in " %".
                                sItem.setPercentage("100%");
                            }
                            arrayList.add(sItem);
                        }


                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Compares each group's "sale" with its "ysa" figure from the "ysadetails" list, and stores
     * both along with their whole-number difference and the percentage change. Both values must be
     * numeric strings. An empty or non-numeric value throws NumberFormatException and stops the
     * list at that row.
     */
    public ArrayList<DashboardData> getDashboardSales(String serviceResponse) {
        ArrayList<DashboardData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObjectData = jsonArray_details.optJSONObject(0);
                        JSONArray dataArray = jsonObjectData.optJSONArray("ysadetails");
                        for (int i = 0; i < dataArray.length(); i++) {
                            DashboardData sItem = new DashboardData();
                            JSONObject object = dataArray.optJSONObject(i);
                            String saleValue = object.optString("sale");
                            String ysaValue = object.optString("ysa");
                            Double ysa = Double.parseDouble(ysaValue);
                            Double sale = Double.parseDouble(saleValue);
                            // The cast to int truncates the difference toward zero before it
                            // becomes text. For example, 1500.75 minus 1000.5 is 500.25 and
                            // becomes "500", and a drop of 0.9 becomes "0".
                            Double change = sale - ysa;
                            String changeStr = String.valueOf((int) change.doubleValue());
                            // The percentage is computed from that truncated text, not from the
                            // exact difference. With sale 1500 and ysa 1000, change "500" gives
                            // 500 / 1000 * 100 = 50, shown as "50 %". The division is always
                            // evaluated, but its result is only shown when ysa is above zero;
                            // otherwise the percentage stays "-".
                            Double percentVal = (Double.parseDouble(changeStr) / Double.parseDouble(ysaValue)) * 100;
                            String percentageValue = "-";
                            if (Double.parseDouble(ysaValue) > 0) {
                                DecimalFormat df = new DecimalFormat("##.##");
                                percentageValue = df.format(percentVal);
                                percentageValue = percentageValue + " %";
                            }


                            // Group names pass through Utility's toTitleCase before display, while
                            // sale and ysa keep the server's text.
                            sItem.setGrpName(Utility.getInstance().toTitleCase(object.optString("groupnm")));
                            sItem.setSale(object.optString("sale"));
                            sItem.setYsa(object.optString("ysa"));
                            sItem.setOverallChange(changeStr);
                            sItem.setPercentage(percentageValue);
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Parses the division list and saves it, instead of returning it, as Gson JSON under key "Key"
     * in the private "division" preferences file. Every saved list starts with an entry numbered
     * "0" and named "ALL". If "data" is empty or absent, nothing is written and any previously
     * saved list stays in place.
     */
    public void divisionList(String serviceResponse, Context context) {
        ArrayList<DivisionData> arrayList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("division",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    // The "ALL" entry is added before the "data" null check, but it reaches
                    // storage only through the commit inside the loop, so it is never saved alone.
                    arrayList.add(0, new DivisionData("0", "ALL"));
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                DivisionData sItem = new DivisionData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setDivNo(object.optString("slno"));
                                sItem.setDivname(object.optString("divisionnm"));

                                arrayList.add(sItem);
                                // The whole list so far is serialized and committed after each
                                // division. So n divisions cause n synchronous commits, and the
                                // final commit holds "ALL" plus every division. If a later record
                                // is not an object, the exception stops the loop, and the last
                                // committed, shorter list stays saved.
                                String json = gson.toJson(arrayList);
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putString("Key", json);
                                prefsEditor.commit();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Maps payment report rows directly from "data". The "retry" flag is read with optBoolean,
     * which yields false when the key is absent.
     */
    public ArrayList<PaymentReportData> getPaymentReportList(String serviceResponse, ArrayList<String> arrStatus) {
        ArrayList<PaymentReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);

                // There is no length check on the outer array here. An empty array makes
                // optJSONObject(0) return null, the next call throws inside the try, and the empty
                // list is returned.
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                if (jsonArray_details != null)
                    if (jsonArray_details.length() > 0)
                        for (int i = 0; i < jsonArray_details.length(); i++) {
                            PaymentReportData sItem = new PaymentReportData();
                            JSONObject object = jsonArray_details.optJSONObject(i);
                            sItem.setSlno(object.optString("slno"));
                            sItem.setReceipt(object.optString("receipt"));
                            sItem.setVoucherdt(object.optString("voucherdt"));
                            sItem.setDiscoumtamt(object.optString("discoumtamt"));
                            sItem.setStatus(object.optString("status"));
                            sItem.setTotalamt(object.optString("totalamt"));
                            sItem.setSavedamt(object.optString("savedamt"));
                            sItem.setStatusflag(object.optString("statusflag"));
                            sItem.setTransactionid(object.optString("transactionid"));
                            sItem.setFreepaytransactionid(object.optString("freepaytransactionid"));
                            sItem.setRetry(object.optBoolean("retry"));
                            arrayList.add(sItem);
                        }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * Follows the same flow as divisionList for enquiry subjects. The list is saved as Gson JSON
     * under "Key" in the "enquiry" preferences file, with a first placeholder entry numbered "0"
     * and named "Select", followed by each record's "slno" and "subjectnm".
     */
    public void EnquiryList(String serviceResponse, Context context) {
        ArrayList<EnquiryListData> arrayList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("enquiry",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    arrayList.add(0, new EnquiryListData("0", "Select"));
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                EnquiryListData sItem = new EnquiryListData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setEnqNo(object.optString("slno"));
                                sItem.setEnqname(object.optString("subjectnm"));
                                arrayList.add(sItem);
                                // As in divisionList, the list is serialized again and committed
                                // once per subject. A failure part-way keeps the last shorter
                                // list, and an empty "data" array writes nothing and leaves the
                                // old value.
                                String json = gson.toJson(arrayList);
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putString("Key", json);
                                prefsEditor.commit();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

     /**
      * Saves the signed-in user's profile as one LoginData object and returns nothing. Callers
      * read it from the "loginObj" preferences file under "Key". Unlike the list readers, "data"
      * here is a JSON object read with optJSONObject, not an array.
      */
     public void loginData(String serviceResponse, Context context) {
        LoginData sItem = new LoginData();
        SharedPreferences prefs = context.getSharedPreferences("loginObj",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The file is cleared and committed before the response is examined. A null, unparsable or
        // data-less response therefore leaves no stored login at all, not the previous one.
        prefsEditor.clear().commit();
        Gson gson = new Gson();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONObject jsonObject_details = jsonObject.optJSONObject("data");
                    if (jsonObject_details != null) {
                        sItem.setUsercat(jsonObject_details.optString("usercat"));
                        sItem.setUserlogid(jsonObject_details.optString("userlogid"));
                        sItem.setUsernm(jsonObject_details.optString("usernm"));
                        sItem.setUniquekey(jsonObject_details.optString("uniquekey"));
                        sItem.setUserEmailId(jsonObject_details.optString("email"));

                        sItem.setFirmName(jsonObject_details.optString("firmname"));
                        sItem.setGSTNO(jsonObject_details.optString("gstno"));
                        sItem.setMonileNo(jsonObject_details.optString("mobile"));
                        sItem.setExName(jsonObject_details.optString("exname"));
                        sItem.setBranchnm(jsonObject_details.optString("branchnm"));
                        sItem.setExMobile(jsonObject_details.optString("exmobile"));
                        sItem.setExHead(jsonObject_details.optString("exhead"));
                        sItem.setExHeadMobile(jsonObject_details.optString("exheadmobile"));
                        sItem.setBranchAddress(jsonObject_details.optString("branchadd"));
                        sItem.setBranchNumber(jsonObject_details.optString("branchphone"));
                        sItem.setBranchEmail(jsonObject_details.optString("branchemail"));
                        // The login flag is set only on this path, after a "data" object was
                        // found, so any object stored by this method has the flag set to true.
                        sItem.setLogin(true);
                        String json = gson.toJson(sItem);
                        prefsEditor.putString("Key", json);
                        prefsEditor.commit();

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Builds category-wise sales shares from the first "data" object. That object holds a
     * "divisionWiseSale" list and a one-element "divisionWiseSaleTotal" list whose "totalSale" is
     * the denominator. Each category row gets a title-cased name, its sale, its percentage and the
     * total, and a trailing "Total" row follows.
     */
    public ArrayList<DashboardData> getDashboardCategoryWiseData(String serviceResponse) {
        ArrayList<DashboardData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObject_categorywise = jsonArray_details.optJSONObject(0);
                        JSONArray jsonArray_divisionWiseSale = jsonObject_categorywise.optJSONArray("divisionWiseSale");
                        JSONArray jsonArray_total = jsonObject_categorywise.optJSONArray("divisionWiseSaleTotal");
                        // The total is read before the null check on the category list. An absent
                        // total array throws here and returns an empty list even when categories
                        // are present.
                        String TotalSale = jsonArray_total.optJSONObject(0).optString("totalSale");
                        if (jsonArray_divisionWiseSale != null) {
                            // tempPer accumulates every category's unrounded Float share and
                            // becomes the Total row's percentage.
                            float tempPer = 0;
                            if (jsonArray_divisionWiseSale.length() > 0) {
                                // The extra pass at i == length adds the Total row. Because the
                                // loop sits inside the length > 0 check, an empty category list
                                // yields no rows at all, not a lone Total row.
                                for (int i = 0; i <= jsonArray_divisionWiseSale.length(); i++) {
                                    DashboardData sItem = new DashboardData();
                                    if (i < jsonArray_divisionWiseSale.length()) {
                                        JSONObject object = jsonArray_divisionWiseSale.optJSONObject(i);
                                        sItem.setCategoryName(Utility.getInstance().toTitleCase(object.optString("categorynm")));
                                        sItem.setCategoryAmount(object.optString("sale"));
                                        Float sale = Float.parseFloat(object.optString("sale"));
                                        Float total = Float.parseFloat(TotalSale);
                                        // Worked example: sales "200" and "300" with totalSale
                                        // "1000" give 20 and 30, shown as "20 %" and "30 %".
                                        // tempPer reaches 50, so the Total row shows "50 %". The
                                        // Total row's percentage reflects how much of totalSale
                                        // the listed categories cover, and it reads 100 only when
                                        // they add up to it.
                                        Float Per = ((sale * 100) / total);
                                        tempPer = tempPer + Per;
                                        DecimalFormat df = new DecimalFormat("##.##");
                                        String AllPer = df.format(Per);
                                        String percentageValue = AllPer + " %";
                                        sItem.setPercentage(percentageValue);
                                        sItem.setCategoryTotalAmount(TotalSale);
                                    } else {
                                        sItem.setCategoryName("Total");
                                        sItem.setCategoryAmount(TotalSale);
                                        DecimalFormat df = new DecimalFormat("##.##");
                                        String percentageValue = df.format(tempPer);
                                        sItem.setPercentage(percentageValue + " %");
                                    }
                                    arrayList.add(sItem);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads per-division outstanding figures from the "outstandingdetails" list in the first
     * "data" object: division name, "due", "overdue" and total "outstanding", all kept as strings.
     */
    public ArrayList<DashboardData> getDashboardOutstandingPayment(String serviceResponse) {
        ArrayList<DashboardData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObject_data = jsonArray_details.optJSONObject(0);
                        JSONArray jsonArray_outstanding = jsonObject_data.optJSONArray("outstandingdetails");
                        JSONArray jsonArray_total = jsonObject_data.optJSONArray("outstandingtotal");
                        if (jsonArray_outstanding != null) {
                            if (jsonArray_outstanding.length() > 0) {
                                for (int i = 0; i < jsonArray_outstanding.length(); i++) {
                                    DashboardData sItem = new DashboardData();
                                    JSONObject object = jsonArray_outstanding.optJSONObject(i);
                                    sItem.setDivisionName(object.optString("divisionnm"));
                                    sItem.setOutstandingDue(object.optString("due"));
                                    sItem.setOutstandingOverdue(object.optString("overdue"));
                                    sItem.setOutstandingTotalAmount(object.optString("outstanding"));
                                    arrayList.add(sItem);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads aging buckets as amount and days pairs from the "agingDetails" list in the first
     * "data" object. All values stay as strings, and an absent list gives an empty result.
     */
    public ArrayList<DashboardData> getAgingReport(String serviceResponse) {
        ArrayList<DashboardData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObject_data = jsonArray_details.optJSONObject(0);
                        JSONArray jsonArray_aging = jsonObject_data.optJSONArray("agingDetails");
                        if (jsonArray_aging != null) {
                            if (jsonArray_aging.length() > 0) {
                                for (int i = 0; i < jsonArray_aging.length(); i++) {
                                    DashboardData sItem = new DashboardData();
                                    JSONObject object = jsonArray_aging.optJSONObject(i);
                                    sItem.setAgingAmount(object.optString("amount"));
                                    sItem.setAgingDays(object.optString("days"));
                                    arrayList.add(sItem);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Reads scheme documents directly from "data". "url" becomes the PDF link and "appurl" the
     * image URL, with "fromdt" and "todate" as the validity range.
     */
    public ArrayList<ReportData> getDocumentList(String serviceResponse) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setSchemeName(object.optString("schemename"));
                                sItem.setFromDate(object.optString("fromdt"));
                                sItem.setToDate(object.optString("todate"));
                                sItem.setPdf(object.optString("url"));
                                sItem.setImageUrl(object.optString("appurl"));
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d("getDocumentlist: ", "getDocumentlist: "+arrayList.size()+arrayList);
        return arrayList;
    }

    /**
     * Returns just the "url" strings from the "data" records, in server order. A record without
     * "url" adds an empty string rather than being skipped.
     */
    public ArrayList<String> getBrandingImages(String serviceResponse) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {

                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                String url = object.optString("url");
                                arrayList.add(url);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Groups combo schemes into one SectionData per run of equal "combogrpname" values, using the
     * same case-insensitive rule as getOrderHomeList for starting a new section. Any combo with a
     * non-zero pre-ordered quantity is also handed to Utility's AddComboOrder, so this method has
     * an effect beyond its return value.
     */
    public ArrayList<SectionData> getComboScheme(JSONArray dataArray) {
        ArrayList<SectionData> arrayListSections;
        arrayListSections = new ArrayList<SectionData>();
        String schemeName = "";
        ArrayList<ComboSchemeData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (!schemeName.equalsIgnoreCase(object.optString("combogrpname"))) {
                if (!schemeName.isEmpty()) {
                    arrayList = new ArrayList<>();
                }
                arrayListSections.add(new SectionData(object.optString("combogrpname"), arrayList));
                schemeName = object.optString("combogrpname");
            }

            ComboSchemeData sItem = new ComboSchemeData();
            sItem.setComboId(object.optString("slno"));
            sItem.setComboName(object.optString("comboname"));
            sItem.setComboPrice(object.optString("amount"));
            sItem.setComboCategory(object.optString("combogrpname"));
            sItem.setComboPreOrderedQty(object.optString("qty"));
            // "qty" must be an integer string. Integer.parseInt throws NumberFormatException on an
            // empty or decimal value such as "1.0", and with no try block that exception reaches
            // the caller and no sections are returned.
            if (Integer.parseInt(object.optString("qty")) != 0) {
                sItem.setComboSelectedQty(object.optString("qty"));
                // Only non-zero quantities are registered. The selected quantity is set first so
                // that the registered item carries it; items with "0" are not given a selected
                // quantity here.
                Utility.getInstance().AddComboOrder(sItem);
            }

            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "getComboScheme: " + arrayListSections.toString());
        return arrayListSections;
    }

    /**
     * Builds a compare table from the "combocomparedetails" list in the first "data" object.
     * Consecutive records with the same "itemid", ignoring case, share one entry labelled by the
     * first record's "itemnm". Their combo names and quantities go into two parallel lists, so
     * index k of both lists describes the same combo.
     */
    public ArrayList<ComboCompareData> getComboCompare(String serviceResponse) {
        ArrayList<ComboCompareData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        JSONObject jsonObject_details = jsonArray_details.optJSONObject(0);
                        JSONArray jsonArray_comboCompare = jsonObject_details.optJSONArray("combocomparedetails");
                        String itemName = "";
                        ArrayList<String> lstCombono = new ArrayList<>();
                        ArrayList<String> getComboqt = new ArrayList<>();

                        for (int i = 0; i < jsonArray_comboCompare.length(); i++) {
                            jsonObject = jsonArray_comboCompare.optJSONObject(i);
                            // Records are grouped by item id, but each entry is labelled with an
                            // item name. If the records for one item are not consecutive, that
                            // item appears in several entries.
                            if (!itemName.equalsIgnoreCase(jsonObject.optString("itemid"))) {
                                if (!itemName.isEmpty()) {
                                    lstCombono = new ArrayList<>();
                                    getComboqt = new ArrayList<>();
                                }
                                // The entry is created before its lists are filled. The two lists
                                // passed here are the ones the lines below keep appending to until
                                // the item id changes.
                                arrayList.add(new ComboCompareData(jsonObject.optString("itemnm"), lstCombono, getComboqt));
                                itemName = jsonObject.optString("itemid");
                            }
                            lstCombono.add(jsonObject.optString("comboname"));
                            getComboqt.add(jsonObject.optString("qty"));
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps combo detail rows from an already extracted array: item name, quantity, DLP and amount.
     * All values stay strings, so nothing is parsed here.
     */
    public ArrayList<ComboSchemeData> getComboSchemeDetail(JSONArray dataArray) {
        ArrayList<ComboSchemeData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            ComboSchemeData sItem = new ComboSchemeData();
            JSONObject object = dataArray.optJSONObject(i);
            sItem.setProductName(object.optString("itemname"));
            sItem.setProductQty(object.optString("qty"));
            sItem.setDLP(object.optString("dlp"));
            sItem.setAmount(object.optString("amount"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "getComboScheme: " + arrayList.toString());
        return arrayList;
    }

    /**
     * Numbers spin entries by their position in the array rather than by a server field, starting
     * at 1.
     */
    public ArrayList<SpinData> getSpinDetails(JSONArray dataArray) {
        ArrayList<SpinData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            SpinData sItem = new SpinData();
            JSONObject object = dataArray.optJSONObject(i);
            // For example, the third element gets "3", so the numbering follows the array order
            // exactly as received.
            sItem.setSpinNo(""+(i+1));
            sItem.setSpinDate(object.optString("date"));
            sItem.setSpinAmount(object.optString("amount"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "spinDetails: " + arrayList.toString());
        return arrayList;
    }

    /**
     * Maps combo totals per item from an already extracted array: item name, quantity and "range".
     */
    public ArrayList<ComboSchemeData> getComboSchemeTotalQty(JSONArray dataArray) {
        ArrayList<ComboSchemeData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            ComboSchemeData sItem = new ComboSchemeData();
            JSONObject object = dataArray.optJSONObject(i);
            sItem.setProductName(object.optString("itemname"));
            sItem.setProductQty(object.optString("qty"));
            sItem.setComboRangeName(object.optString("range"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "getComboScheme: " + arrayList.toString());
        return arrayList;
    }

    /**
     * Reads the combo summary directly from "data". "finalqty" goes into the purchased quantity,
     * "totalsale" into the received quantity, "difference" into the balance and "pending" into the
     * pending quantity.
     */
    public ArrayList<ComboSchemeData> getComboSummaryReport(String serviceResponse) {
        ArrayList<ComboSchemeData> arrayList = new ArrayList<>();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        for (int i = 0; i < jsonArray_details.length(); i++) {
                            ComboSchemeData sItem = new ComboSchemeData();
                            JSONObject object = jsonArray_details.optJSONObject(i);
                            sItem.setProductName(object.optString("itemnm"));
                            sItem.setPurchasedQty(object.optString("finalqty"));
                            sItem.setReceivedQty(object.optString("totalsale"));
                            sItem.setBalanceQty(object.optString("difference"));
                            sItem.setPendingQTY(object.optString("pending"));
                            arrayList.add(sItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Maps notifications from an already extracted array, taking "body" as the message text and
     * keeping the order as received.
     */
    public ArrayList<NotificationData> getNotificationData(JSONArray dataArray) {
        ArrayList<NotificationData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            NotificationData sItem = new NotificationData();
            JSONObject object = dataArray.optJSONObject(i);
            sItem.setNotifTitle(object.optString("title"));
            sItem.setNotifMessage(object.optString("body"));
            sItem.setNotifDate(object.optString("date"));
            arrayList.add(sItem);
        }
        Log.d("getComboScheme: ", "getComboScheme: " + arrayList.toString());
        return arrayList;
    }

    /**
     * Reads debit or credit note rows directly from "data". Reference number, date, amount, ledger
     * description and "url" are read for every row. A null type throws inside the try on the first
     * row, which gives an empty list.
     */
    public ArrayList<ReportData> getDebitCreditListData(String response, String type) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                if (array.length() > 0) {
                    JSONObject jsonObject = array.optJSONObject(0);
                    JSONArray arrayData = jsonObject.optJSONArray("data");
                    if (arrayData != null) {
                        if (arrayData.length() > 0) {
                            for (int i = 0; i < arrayData.length(); i++) {
                                ReportData sItem = new ReportData();
                                JSONObject object = arrayData.optJSONObject(i);
                                sItem.setCredit_debitReferenceno(object.optString("referenceno"));
                                sItem.setCredit_debitDate(object.optString("date"));
                                sItem.setCredit_debitAmount(object.optString("amount"));
                                sItem.setCredit_debitLedgerdec(object.optString("ledgerdec"));
                                sItem.setPdf(object.optString("url"));
                                // Only when type equals "CREDIT", ignoring case, are the note
                                // type, the numeric serial (0 if absent, via optInt) and the
                                // download value also read; other types leave those fields
                                // untouched.
                                if (type.equalsIgnoreCase("CREDIT")) {
                                    sItem.setCredit_debitType(object.optString("type"));
                                    sItem.setSlNo(object.optInt("slno"));
                                    sItem.setCredit_debitDownload(object.optString("download"));
                                }
                                arrayList.add(sItem);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Turns match records into LeagueMatchData by copying the many prediction, slab and result
     * fields as raw strings. It then derives display text and a prediction window from "matchDate"
     * and "matchTime". The date must be day-month-year separated by "-", and the time must be
     * hour:minute with a 24-hour hour. Any other shape throws from array indexing or
     * Integer.parseInt, and with no try block the exception reaches the caller.
     */
    public ArrayList<LeagueMatchData> getMatchWisePredictions(JSONArray data) {
        ArrayList<LeagueMatchData> arraypredictionlist = new ArrayList<LeagueMatchData>();
        // These hold the window bounds in epoch milliseconds. Both are overwritten for each match
        // before being stored, so no value carries from one match to the next.
        long fromDate = 0;
        long toDate = 0;
        for (int i = 0; i < data.length(); i++) {
            JSONObject resObj = data.optJSONObject(i);
            LeagueMatchData sItem = new LeagueMatchData();
            sItem.setMatchsummaryid(resObj.optString("matchsummaryid"));
            sItem.setEvent(resObj.optString("event"));
            sItem.setTeam1id(resObj.optString("team1id"));
            sItem.setTeam2id(resObj.optString("team2id"));
            sItem.setTeam1(resObj.optString("team1"));
            sItem.setTeam2(resObj.optString("team2"));
            sItem.setTeam1point(resObj.optString("team1point"));
            sItem.setTeam2point(resObj.optString("team2point"));
            sItem.setWinnerlock(resObj.optString("winnerlock"));
            sItem.setWinnerteam(resObj.optString("winnerteam"));
            sItem.setOthetplay(resObj.optString("othetplay"));
            sItem.setOthetplayteam(resObj.optString("othetplayteam"));
            sItem.setTeam1per(resObj.optString("team1per"));
            sItem.setTeam2per(resObj.optString("team2per"));
            sItem.setVenue(resObj.optString("venue"));
            sItem.setOthetplayteamid(resObj.optString("othetplayteamid"));
            sItem.setWinnerlockteamid(resObj.optString("winnerlockteamid"));
            sItem.setSelectedteam(resObj.optString("selectedteam"));
            sItem.setTeam1selected(resObj.optString("team1selected"));
            sItem.setTeam2selected(resObj.optString("team2selected"));
            sItem.setPrediction(resObj.optString("prediction"));
            sItem.setResult(resObj.optString("result"));
            sItem.setSlab1four(resObj.optString("slab1four"));
            sItem.setSlab1fourslno(resObj.optString("slab1fourslno"));
            sItem.setSlab1fourpt(resObj.optString("slab1fourpt"));
            sItem.setSlab2four(resObj.optString("slab2four"));
            sItem.setSlab2fourslno(resObj.optString("slab2fourslno"));
            sItem.setSlab2fourpt(resObj.optString("slab2fourpt"));
            sItem.setSlab3four(resObj.optString("slab3four"));
            sItem.setSlab3fourslno(resObj.optString("slab3fourslno"));
            sItem.setSlab3fourpt(resObj.optString("slab3fourpt"));
            sItem.setSlab4four(resObj.optString("slab4four"));
            sItem.setSlab4fourslno(resObj.optString("slab4fourslno"));
            sItem.setSlab4fourpt(resObj.optString("slab4fourpt"));
            sItem.setSlab1six(resObj.optString("slab1six"));
            sItem.setSlab1sixslno(resObj.optString("slab1sixslno"));
            sItem.setSlab1sixpt(resObj.optString("slab1sixpt"));
            sItem.setSlab2six(resObj.optString("slab2six"));
            sItem.setSlab2sixslno(resObj.optString("slab2sixslno"));
            sItem.setSlab2sixpt(resObj.optString("slab2sixpt"));
            sItem.setSlab3six(resObj.optString("slab3six"));
            sItem.setSlab3sixslno(resObj.optString("slab3sixslno"));
            sItem.setSlab3sixpt(resObj.optString("slab3sixpt"));
            sItem.setSlab4six(resObj.optString("slab4six"));
            sItem.setSlab4sixslno(resObj.optString("slab4sixslno"));
            sItem.setSlab4sixpt(resObj.optString("slab4sixpt"));
            sItem.setSlab1scr(resObj.optString("slab1scr"));
            sItem.setSlab1scrslno(resObj.optString("slab1scrslno"));
            sItem.setSlab1scrpt(resObj.optString("slab1scrpt"));
            sItem.setSlab2scr(resObj.optString("slab2scr"));
            sItem.setSlab2scrslno(resObj.optString("slab2scrslno"));
            sItem.setSlab2scrpt(resObj.optString("slab2scrpt"));
            sItem.setSlab3scr(resObj.optString("slab3scr"));
            sItem.setSlab3scrslno(resObj.optString("slab3scrslno"));
            sItem.setSlab3scrpt(resObj.optString("slab3scrpt"));
            sItem.setSlab4scr(resObj.optString("slab4scr"));
            sItem.setSlab4scrslno(resObj.optString("slab4scrslno"));
            sItem.setSlab4scrpt(resObj.optString("slab4scrpt"));
            sItem.setTossPrediction(resObj.optString("tossPrediction"));
            sItem.setBatFirstPrediction(resObj.optString("batFirstPrediction"));
            sItem.setSelected4slabid(resObj.optString("selected4slabid"));
            sItem.setSelected6slabid(resObj.optString("selected6slabid"));
            sItem.setSelectedscoreslabid(resObj.optString("selectedscoreslabid"));
            sItem.setSelected4slab(resObj.optString("selected4slab"));
            sItem.setSelected6slab(resObj.optString("selected6slab"));
            sItem.setSelectedscoreslab(resObj.optString("selectedscoreslab"));
            sItem.setSelected4slabpoint(resObj.optString("selected4slabpoint"));
            sItem.setSelected6slabpoint(resObj.optString("selected6slabpoint"));
            sItem.setSelectedscoreslabpoint(resObj.optString("selectedscoreslabpoint"));
            sItem.setResulttosswinteam(resObj.optString("resulttosswinteam"));
            sItem.setResulttosswinteamid(resObj.optString("resulttosswinteamid"));
            sItem.setResultbatswinteam(resObj.optString("resultbatswinteam"));
            sItem.setResultbatswinteamid(resObj.optString("resultbatswinteamid"));
            sItem.setTossPredictiontteamid(resObj.optString("tossPredictiontteamid"));
            sItem.setBatFirstPredictionteamid(resObj.optString("batFirstPredictionteamid"));
            sItem.setPredictionResultSix(resObj.optString("predictionResultSix"));
            sItem.setResultsixslabslno(resObj.optString("resultsixslabslno"));
            sItem.setPredictionResultsixPoint(resObj.optString("predictionResultsixPoint"));
            sItem.setResultfourslab(resObj.optString("resultfourslab"));
            sItem.setPredictionResultBatPoint(resObj.optString("predictionResultBatPoint"));
            sItem.setPredictionResultscorPoint(resObj.optString("predictionResultscorPoint"));
            sItem.setResultscoreslab(resObj.optString("resultscoreslab"));
            sItem.setResultfourslabslno(resObj.optString("resultfourslabslno"));
            sItem.setPredictionResultToss(resObj.optString("predictionResultToss"));
            sItem.setPredictionResultTossPoint(resObj.optString("predictionResultTossPoint"));
            sItem.setPredictionResultFour(resObj.optString("predictionResultFour"));
            sItem.setResultsixslab(resObj.optString("resultsixslab"));
            sItem.setPredictionResultBat(resObj.optString("predictionResultBat"));
            sItem.setResultscoreslabslno(resObj.optString("resultscoreslabslno"));
            sItem.setPredictionResultFourPoint(resObj.optString("predictionResultFourPoint"));
            sItem.setIsAbandoned(resObj.optString("isAbandoned"));
            sItem.setIsOpen(resObj.optString("isOpen"));
            String matchDateAll = resObj.optString("matchDate");
            String matchTimeAll = resObj.optString("matchTime");


            // arrDate[0] is the day, arrDate[1] the month from 1 to 12 and arrDate[2] the year.
            // The month is turned into a zero-based index for getMonthAbbr and Calendar.
            String[] arrDate = matchDateAll.split("-");

            String[] arrTime = matchTimeAll.split(":");
            // matchDate joins the day exactly as sent, leading zero kept, with the month
            // abbreviation from Utility and the year. No separators are added here.
            String matchDate = arrDate[0] + Utility.getInstance().getMonthAbbr(Integer.parseInt(arrDate[1]) - 1) + arrDate[2];
            String matchTime = "";
            String toMatchTime = "";

            // This is the day before the match date, with the month and year rolled back when
            // needed. The day prints with no leading zero, so day "05" gives "4".
            Calendar prevDayCalendar = Calendar.getInstance();
            // Calendar.set takes year, zero-based month and day in that order, so the parts are
            // passed in the reverse of the day-month-year string.
            prevDayCalendar.set(Integer.parseInt(arrDate[2]), Integer.parseInt(arrDate[1]) - 1, Integer.parseInt(arrDate[0]) - 1);
            String matchFromDate = prevDayCalendar.get(Calendar.DAY_OF_MONTH) + Utility.getInstance().getMonthAbbr(prevDayCalendar.get(Calendar.MONTH)) + prevDayCalendar.get(Calendar.YEAR);
            // Only the hour is parsed to a number. The minutes stay as the original text
            // arrTime[1], so "14:05" keeps "05" in the display strings.
            Integer Time = Integer.parseInt(arrTime[0]);
            // Hours 12 to 23 print as 12 and 1 to 11 pm, and hours 0 to 11 print as 12 and 1 to 11
            // am. For example, 14:30 gives matchTime ", 2:30 pm" and toMatchTime ", 1:30 pm", one hour
            // before the start. 09:15 gives ", 9:15 am" and an empty toMatchTime.
            if (Time >= 12) {
                matchTime = ", " + String.valueOf((Time > 12 ? Time - 12 : Time)) + ":" + arrTime[1] + " pm";
                toMatchTime = ", " + String.valueOf((Time - 1 > 12 ? Time - 12 - 1 : Time - 1)) + ":" + arrTime[1] + (Time > 12 ? " pm" : " am");
            } else {
                matchTime = ", " + String.valueOf(Time == 0 ? 12 : Time) + ":" + arrTime[1] + " am";
                toMatchTime = "";
            }


            // predictions close an hour before the match and open a day before it
            Calendar fromDateCalendar = Calendar.getInstance();
            Calendar toDateCalendar = Calendar.getInstance();
            // Both calendars start at the match day, with the hour one less than the start time
            // and the same minutes, which is the closing moment. For a match at 00:xx the hour
            // becomes -1, and the default lenient Calendar rolls it to 23:xx on the previous day.
            // Seconds and milliseconds are not set and keep the values from when getInstance was
            // called.
            toDateCalendar.set(Integer.parseInt(arrDate[2])+0, Integer.parseInt(arrDate[1])-1, Integer.parseInt(arrDate[0])+0, Time-1, Integer.parseInt(arrTime[1])+0);
            fromDateCalendar.set(Integer.parseInt(arrDate[2])+0, Integer.parseInt(arrDate[1])-1, Integer.parseInt(arrDate[0])+0, Time-1, Integer.parseInt(arrTime[1])+0);
            // Taking 23 more hours off puts the opening 24 hours before the start: a match at
            // 14:30 closes at 13:30 that day and opens at 14:30 the day before.
            fromDateCalendar.add(Calendar.HOUR_OF_DAY, -23);
            fromDate = fromDateCalendar.getTimeInMillis();
            toDate = toDateCalendar.getTimeInMillis();

            // The label pairs the previous day's date with the match's own start time as the
            // opening moment, and the match date with toMatchTime as the closing moment. For a
            // morning match toMatchTime is empty, so the closing part shows only the date.
            String matchPredicionClosingTime = "Prediction available from ( " + matchFromDate +
                    matchTime + " -- " + matchDate + toMatchTime + " )";

            // The numeric bounds and the display strings are stored side by side, and the strings
            // are never parsed back into times.
            sItem.setFromDate(fromDate);
            sItem.setToDate(toDate);
            sItem.setMatchDate(matchDate);
            sItem.setMatchTime(matchTime);
            sItem.setMatchPredicionClosingTime(matchPredicionClosingTime);
            arraypredictionlist.add(sItem);

        }
        return arraypredictionlist;
    }


    /**
     * Maps ledger rows from an already extracted array: invoice number, date, amount, document
     * type and "url" as the PDF link. Unlike the other JSONArray readers, it checks for null first
     * and returns an empty list instead of throwing.
     */
    public ArrayList<ReportData> getLedgerList(JSONArray dataArray) {
        ArrayList<ReportData> arrayList = new ArrayList<>();
        if (dataArray != null) {
            if (dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    ReportData sItem = new ReportData();
                    sItem.setInvoiceNo(object.optString("invoiceno"));
                    sItem.setInvoiceDate(object.optString("date"));
                    sItem.setAmount(object.optString("amount"));
                    sItem.setDocType(object.optString("doctype"));
                    sItem.setPdf(object.optString("url"));
                    arrayList.add(sItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Maps sales return requests from an already extracted array, keeping quantity, amount, type
     * and level values as strings. A null array throws to the caller.
     */
    public ArrayList<SalesReturnData> getSalesReturnList(JSONArray dataArray){
        ArrayList<SalesReturnData> arrayList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            SalesReturnData sItem = new SalesReturnData();
            JSONObject object = dataArray.optJSONObject(i);
            sItem.setSlno(object.optString("slno"));
            sItem.setRequestno(object.optString("requestno"));
            sItem.setRequestdt(object.optString("requestdt"));
            sItem.setRtype(object.optString("rtype"));
            sItem.setDivisionnm(object.optString("divisionnm"));
            sItem.setQty(object.optString("qty"));
            sItem.setQtytype(object.optString("qtytype"));
            sItem.setLevel(object.optString("level"));
            sItem.setLevelid(object.optString("levelid"));
            sItem.setAmount(object.optString("amount"));
            arrayList.add(sItem);
        }

        return arrayList;
    }

    /**
     * Flattens one JSON object, not an array, into a map with a fixed set of transaction keys.
     * When parsing succeeds, every listed key is present, because an absent field maps to ""
     * through optString's fallback argument. If the text does not parse, the constructor throws
     * before any put, and an empty map is returned.
     */
    public HashMap<String, String> getPayUInput(String serviceResponse){
        HashMap<String, String> hp=new HashMap<String, String>();
        try {
            JSONObject object=new JSONObject(serviceResponse);
            // Keys are copied under the same names, including mixed-case ones such as "PG_TYPE"
            // and "Error_Message", so readers of the map must use these exact spellings.
            hp.put("id",object.optString("id",""));
            hp.put("mode",object.optString("mode",""));
            hp.put("status",object.optString("status",""));
            hp.put("unmappedstatus",object.optString("unmappedstatus",""));
            hp.put("key",object.optString("key",""));
            hp.put("txnid",object.optString("txnid",""));
            hp.put("transaction_fee",object.optString("transaction_fee",""));
            hp.put("amount",object.optString("amount",""));
            hp.put("discount",object.optString("discount",""));
            hp.put("addedon",object.optString("addedon",""));
            hp.put("productinfo",object.optString("productinfo",""));
            hp.put("firstname",object.optString("firstname",""));
            hp.put("email",object.optString("email",""));
            hp.put("phone",object.optString("phone",""));
            hp.put("hash",object.optString("hash",""));
            hp.put("field1",object.optString("field1",""));
            hp.put("field2",object.optString("field2",""));
            hp.put("field3",object.optString("field3",""));
            hp.put("field4",object.optString("field4",""));
            hp.put("field5",object.optString("field5",""));
            hp.put("field6",object.optString("field6",""));
            hp.put("field7",object.optString("field7",""));
            hp.put("field8",object.optString("field8",""));
            hp.put("field9",object.optString("field9",""));
            hp.put("payment_source",object.optString("payment_source",""));
            hp.put("PG_TYPE",object.optString("PG_TYPE",""));
            hp.put("bank_ref_no",object.optString("bank_ref_no",""));
            hp.put("ibibo_code",object.optString("ibibo_code",""));
            hp.put("error_code",object.optString("error_code",""));
            hp.put("Error_Message",object.optString("Error_Message",""));
            hp.put("is_seamless",object.optString("is_seamless",""));

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return hp;
    }


    /**
     * Saves sales return reasons as Gson JSON under "Key" in the "salesreturnreason" preferences
     * file, with no placeholder entry. Unlike divisionList and EnquiryList, the list is written
     * once after the loop. A failure on any record therefore writes nothing, and the previous
     * value stays.
     */
    public void SalesReturnReasons(String serviceResponse, Context context) {
        ArrayList<SalesReturnReasonsData> arrayList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("salesreturnreason",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (serviceResponse != null) {
            try {
                JSONArray jsonArray = new JSONArray(serviceResponse);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jsonArray_details = jsonObject.optJSONArray("data");
                    if (jsonArray_details != null) {
                        if (jsonArray_details.length() > 0) {
                            for (int i = 0; i < jsonArray_details.length(); i++) {
                                SalesReturnReasonsData sItem = new SalesReturnReasonsData();
                                JSONObject object = jsonArray_details.optJSONObject(i);
                                sItem.setSlno(object.optString("slno"));
                                sItem.setReason(object.optString("reason"));
                                arrayList.add(sItem);
                            }
                            // This block runs only when "data" has at least one reason, so an
                            // empty reply never replaces a stored list with an empty one.
                            String json = gson.toJson(arrayList);
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            prefsEditor.putString("Key", json);
                            prefsEditor.commit();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Maps division items from an already extracted array, reading "itemnmnm" with the key as
     * written. Each item's action type is set to "0" whatever the input holds, so every returned
     * item starts from the same action state.
     */
    public ArrayList<DivisionItems> getDivisionItems(JSONArray array) {
        ArrayList<DivisionItems> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            DivisionItems sData = new DivisionItems();
            JSONObject object = array.optJSONObject(i);
            sData.setSlno(object.optString("slno"));
            sData.setItemnmnm(object.optString("itemnmnm"));
            sData.setQty(object.optString("qty"));
            sData.setPrevinvoice(object.optString("previnvoice"));
            sData.setActiontype("0");
            list.add(sData);
        }
        return list;
    }
}
