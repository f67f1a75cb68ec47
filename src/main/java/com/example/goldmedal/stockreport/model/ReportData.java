/*
 * Holds one row of report data as a plain mutable bean. Callers fill it through the setters and
 * read it back through the getters, with no checks, parsing or derived values in between. Amounts,
 * dates, quantities and day counts are all kept as strings exactly as given, so any number or date
 * format is the caller's concern. Only the selection flag and the serial number are not strings.
 * Fields have package access, so classes in this package can read or write them without the
 * accessors.
 */
package com.example.goldmedal.stockreport.model;

public class ReportData {
    /**
     * Boxed Boolean starting at false; setSelected accepts null and stores it, so getSelected then
     * returns null and code that unboxes the result into a boolean throws NullPointerException.
     */
    Boolean isSelected = false;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns an empty string, not null, until a value is set, because the field below starts as
     * "".
     */
    public String getCredit_debitDownload() {
        return credit_debitDownload;
    }

    public void setCredit_debitDownload(String credit_debitDownload) {
        this.credit_debitDownload = credit_debitDownload;
    }

    String credit_debitDownload = "";

    /**
     * Unlike the download field, cddate has no initial value, so this returns null until setCddate
     * is called.
     */
    public String getCddate() {
        return cddate;
    }

    public void setCddate(String cddate) {
        this.cddate = cddate;
    }

    String cddate;


    /**
     * These fields start as null, so reading one before its setter has run yields null rather than
     * an empty string.
     */
    String duestatus;
    String extraper;
    String invoiceTime;
    String LogStatus;
    String DocType;
    /**
     * This group starts as empty strings, so their getters return "" rather than null until set;
     * passing null to a setter still replaces that default with null.
     */
    String imageUrl = "";
    String Percentage = "";
    String TechName = "";
    String Code = "";
    String PolicyName = "";
    /**
     * Plain int with default 0, so getSlNo returns 0 for a row whose number was never assigned;
     * the value is stored as given, with no check for negative numbers or duplicates across rows.
     */
    int slNo = 0;
    /**
     * Empty-string default, unlike the invoice and outstanding amounts below, which start as null.
     */
    String adjustedAmnt = "";
    String rangeName;
    String brandName;
    String status;
    String instrumentType;
    String itemName;
    String poNum;
    String poDate;
    /**
     * pendingQty defaults to "" while its neighbours default to null; the quantity is text and is
     * never parsed here.
     */
    String pendingQty = "";
    String invAmnt;
    String outStandingAmnt;
    String dueDays;
    String schemeName;
    public String getDuestatus() {
        return duestatus;
    }

    public void setDuestatus(String duestatus) {
        this.duestatus = duestatus;
    }

    public String getExtraper() {
        return extraper;
    }

    public void setExtraper(String extraper) {
        this.extraper = extraper;
    }
    public String getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getLogStatus() {
        return LogStatus;
    }

    public void setLogStatus(String logStatus) {
        LogStatus = logStatus;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public String getTechName() {
        return TechName;
    }

    public void setTechName(String techName) {
        TechName = techName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPolicyName() {
        return PolicyName;
    }

    public void setPolicyName(String policyName) {
        PolicyName = policyName;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public String getAdjustedAmnt() {
        return adjustedAmnt;
    }

    public void setAdjustedAmnt(String adjustedAmnt) {
        this.adjustedAmnt = adjustedAmnt;
    }

    /**
     * Scheme, period, invoice and shipment fields all start as null; the dates are plain text with
     * no format imposed, so fromDate and toDate are never compared or ordered by this class.
     */
    String schemetype;
    String fromDate;
    String toDate;
    String invoiceNo;
    String invoiceDate;
    String division;
    String amount;
    String lrNo;
    String transporterName;
    String pdf;
    /**
     * The five credit/debit fields start as empty strings and, like the download field and cddate,
     * are independent values: setting one never changes another.
     */
    String credit_debitReferenceno="";
    String credit_debitDate="";
    String credit_debitLedgerdec="";
    String credit_debitType="";
    String credit_debitAmount="";

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The matching setter is defined further down, after the due-days accessors; both read and
     * write the same null-default field.
     */
    public String getInstrumentType() {
        return instrumentType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPoNum() {
        return poNum;
    }

    public void setPoNum(String poNum) {
        this.poNum = poNum;
    }

    public String getPoDate() {
        return poDate;
    }

    public void setPoDate(String poDate) {
        this.poDate = poDate;
    }

    public String getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }

    public String getInvAmnt() {
        return invAmnt;
    }

    public void setInvAmnt(String invAmnt) {
        this.invAmnt = invAmnt;
    }

    public String getOutStandingAmnt() {
        return outStandingAmnt;
    }

    public void setOutStandingAmnt(String outStandingAmnt) {
        this.outStandingAmnt = outStandingAmnt;
    }

    public String getDueDays() {
        return dueDays;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }

    public void setInstrumentType(String instrumentType) {
        this.instrumentType = instrumentType;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemetype() {
        return schemetype;
    }

    public void setSchemetype(String schemetype) {
        this.schemetype = schemetype;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * amount is a string with no numeric check, so a value such as "1,250.00" comes back exactly
     * as stored and any sum must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLrNo() {
        return lrNo;
    }

    public void setLrNo(String lrNo) {
        this.lrNo = lrNo;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    /**
     * pdf holds whatever string the caller supplies and starts as null; nothing here fetches,
     * opens or checks it.
     */
    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getCredit_debitReferenceno() {
        return credit_debitReferenceno;
    }

    public void setCredit_debitReferenceno(String credit_debitReferenceno) {
        this.credit_debitReferenceno = credit_debitReferenceno;
    }

    public String getCredit_debitDate() {
        return credit_debitDate;
    }

    public void setCredit_debitDate(String credit_debitDate) {
        this.credit_debitDate = credit_debitDate;
    }

    public String getCredit_debitLedgerdec() {
        return credit_debitLedgerdec;
    }

    public void setCredit_debitLedgerdec(String credit_debitLedgerdec) {
        this.credit_debitLedgerdec = credit_debitLedgerdec;
    }

    public String getCredit_debitType() {
        return credit_debitType;
    }

    public void setCredit_debitType(String credit_debitType) {
        this.credit_debitType = credit_debitType;
    }

    /**
     * Returns "" until set, since the field is initialised that way above; the amount is text with
     * no sign or currency handling here.
     */
    public String getCredit_debitAmount() {
        return credit_debitAmount;
    }

    public void setCredit_debitAmount(String credit_debitAmount) {
        this.credit_debitAmount = credit_debitAmount;
    }
}
