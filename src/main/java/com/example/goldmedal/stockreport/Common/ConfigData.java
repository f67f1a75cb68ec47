/*
 * Holds a flat set of named string settings and four on/off flags in one mutable object, with a
 * getter and a setter for each field. Nothing is computed, validated or combined: each setter
 * stores its argument as given, null included, and each String getter hands back the last stored
 * value, or null if none was ever stored. When an instance is built with the implicit no-argument
 * constructor, androidVisible, forceUpdate and newFeature start as true and cfdisplay starts as
 * false. The fields carry no access modifier, so classes in the same package can read or overwrite
 * them without going through the accessors. No call order is needed, because no setter touches any
 * field but its own.
 */
package com.example.goldmedal.stockreport.Common;

/**
 * No constructor is declared, so Java supplies a public no-argument one; it runs the field
 * initializers, which fix the flag defaults and leave every String field null. The class has no
 * static members, so each instance carries its own copy of every value.
 */
public class ConfigData {

    /**
     * Package-private fields with no initializer, so each starts as null. Several keep a capital
     * first letter, such as DivisionList, which differs from the accessor stem. Code that reaches
     * a field directly or by its declared name must use that exact spelling.
     */
    String DivisionList;
    String PriceList;
    String SendEnquiry;
    String SendFeedback;
    String SubjectList;
    String VerifyOTP;
    String SetPassword;
    String ValidateCIN;
    String CatalogueList;
    String DiscoverWorld;
    String Documents;
    String ValidateUserDealer;
    /**
     * SalesPaymentReport and SalesPaymentReportDetails are separate fields with separate
     * accessors, so setting one never fills the other.
     */
    String SalesPaymentReport;
    String SalesPaymentReportDetails;
    String Policy;
    String TechnicalSpecification;
    String BrandingImages;
    String DivisionWiseYSA;
    String YSAreport;
    String LastYearSales;
    String PendingOrderDivisionWise;
    String OutstndingDivisionWise;
    String SchemeDetails;
    String SalesSummary;
    String ComboScheme;
    String ComboPlaceOrder;
    String ComboCompare;
    String ComboClaim;
    String ComboDetails;
    String ComboTotalQuantity;
    /**
     * Capitalised like the fields above it, so its setter parameter youtubeVideo differs in case
     * from the field, and the assignment still targets the field through this.
     */
    String YoutubeVideo;
    String LedgerAmount;
    String LedgerAmountDebit;
    /**
     * Lower-case fields from here down match their accessor stems except in first-letter case, so
     * each setter must qualify the field with this or the parameter would shadow it.
     */
    String ledgersignview;
    String ledgersignviewreport;
    String makepayloadtosign;
    String amountConfirmation;
    String wheelSpins;
    String wheelSpinsDetails;
    String sendNontification;
    String reasonSaleReturnRequest;
    String freePayOTP;
    String dealerBankDetails;
    String allpaymenttypedetails;
    String allpaymenttypedetailslist;
    String freepayOutstandingReport;
    String checkOutstandingPaymentDetails;
    String verifyFreePayOTP;
    String confirmPaymentRequest;
    String resendPaymentRequestOTP;
    String resendFreePayOTP;
    String cancelFreePayTranstions;
    String paymentFreepayRequest;
    String retryFreepayTransaction;
    String freePayPayment;
    String retryFreepayPaymentTransaction;
    String invoicewiseCD;
    String disputeType;
    String raiseDispute;
    String mpinchecks;
    String orderDivisionAndCat;
    String orderItemDetails;
    String placeOrder;
    String orderDetails;
    String orderCatItemDetails;
    String orderItemCatPriceDetails;
    String targetScheme;
    String schemeGrowth;
    String salereturnrequestadd;
    String salereturnrequestselects;
    String salereturnrequestdeletes;
    String salereturnrequestupdates;
    String salereturnrequestshows;
    String salerequestbillingupdate;
    String directdealerspin;
    String directDealerSpinAmountConfirmation;
    String subcatimgdivwise;
    String team;
    String addPartyFinalMatchSummary;
    String addPartySemiFinalMatchSummary;
    String addPartyMatchSummary;
    String saleWorldCup;
    String matchSummary;
    String matchSummaryExpertOpenion;
    String partyExpertOpenionPredictions;
    String showRoom;
    String unreadNotificationCount;
    String addLogToRead;
    String mpinadds;
    String activeDevice;
    String activeDeviceLogout;
    String analyticsDataadd;
    String addLogToServer;
    String applyCN;
    String creditNoteDetails;
    String saleWorldCuppartB;
    String freePayFailedTranstions;
    String todList;
    String todSalesInfo;
    String submitGroupTOD;
    String appBanner;
    String dhanbarseQwikpayVideo;
    String dhanbarseQwikpayPriceList;
    String payUOutStandingPayload;
    String getBannerImages;
    String getinvoicepod;
    String addpod;
    String payupaymentverify;
    String userdataadd;
    String fancobmoadd;
    /**
     * Stored exactly as set. No joining with other fields and no trimming or normalising of the
     * text happens in this class, so callers that build on it get the raw value.
     */
    String baseApi;
    String winnerListApi;
    String setSpinDataApi;
    String ticketListApi;
    String validateVendorPayment;
    String gettcsdata;
    String confirmtcsdata;
    String getfancategory;
    String getSpinDataApi;
    String alertMessage;
    String deactivateDealerBank;
    String deactivateDealerBankHistory;
    String pincodeDetails;
    String districtMaster;
    String stateMast;
    String meninbluePriceList;
    String meninblueschememain;
    String partyWisemeninblueGiftAdd;
    String menInBlueSumPartyList;
    String raiseTicketContactDetails;
    String raiseTicketDetails;
    String getRaiseTicketDetails;
    String bonanazaGiftAdd;
    String bonanzaPriceList;
    String cfsInvoiceDetails;
    String cfDetailsList;

    /**
     * The field itself is named getfancategory, so its JavaBeans-style getter carries a doubled
     * prefix: callers write getGetfancategory(), not getFancategory().
     */
    public String getGetfancategory() {
        return getfancategory;
    }

    /**
     * The parameter has the same name as the field, so this. is what reaches the field. Without it
     * the parameter would be assigned to itself and the field would stay null.
     */
    public void setGetfancategory(String getfancategory) {
        this.getfancategory = getfancategory;
    }

    /**
     * Doubled prefix for the same reason as getGetfancategory: the field is named gettcsdata.
     */
    public String getGettcsdata() {
        return gettcsdata;
    }

    public void setGettcsdata(String gettcsdata) {
        this.gettcsdata = gettcsdata;
    }

    /**
     * confirmtcsdata and gettcsdata are independent fields, so setting one leaves the other null
     * until it is set as well.
     */
    public String getConfirmtcsdata() {
        return confirmtcsdata;
    }

    public void setConfirmtcsdata(String confirmtcsdata) {
        this.confirmtcsdata = confirmtcsdata;
    }



    public String getUserdataadd() {
        return userdataadd;
    }

    public void setUserdataadd(String userdataadd) {
        this.userdataadd = userdataadd;
    }

    public String getFancobmoadd() {
        return fancobmoadd;
    }

    public void setFancobmoadd(String fancobmoadd) {
        this.fancobmoadd = fancobmoadd;
    }

    /**
     * Returns null until setWinnerListApi has stored a value, because the field has no
     * initializer.
     */
    public String getWinnerListApi() {
        return winnerListApi;
    }

    public void setWinnerListApi(String winnerListApi) {
        this.winnerListApi = winnerListApi;
    }

    /**
     * The getter and setter for getSpinDataApi sit apart, with the ticketListApi pair between
     * them. Java binds members by name, not by position, so the split has no effect on behaviour.
     */
    public String getGetSpinDataApi() {
        return getSpinDataApi;
    }

    public String getTicketListApi() {
        return ticketListApi;
    }

    public void setTicketListApi(String ticketListApi) {
        this.ticketListApi = ticketListApi;
    }

    /**
     * Pairs with getGetSpinDataApi above. Its name carries the field's own get prefix after the
     * usual set.
     */
    public void setGetSpinDataApi(String getSpinDataApi) {
        this.getSpinDataApi = getSpinDataApi;
    }

    /**
     * The field setSpinDataApi gives its accessors the names getSetSpinDataApi and
     * setSetSpinDataApi. It is a separate field from getSpinDataApi, so the two values never
     * mirror each other.
     */
    public String getSetSpinDataApi() {
        return setSpinDataApi;
    }

    public void setSetSpinDataApi(String setSpinDataApi) {
        this.setSpinDataApi = setSpinDataApi;
    }

    /**
     * Returns the boxed Boolean, so the result is null if setForceUpdate(null) was called. A
     * caller that tests it directly, as in if (cfg.getForceUpdate()), would then throw
     * NullPointerException on unboxing. On a fresh instance it is true.
     */
    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Takes a boxed Boolean, so null is accepted and replaces the true default.
     */
    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * The field is boxed, but its accessors getAndroidVisible and setAndroidVisible use primitive
     * boolean, so values are boxed on every set and unboxed on every get. Through the setter it
     * can never become null; only direct package-level assignment can make it null.
     */
    Boolean androidVisible = true;
    /**
     * Defaults to true, so getForceUpdate reports true until something overwrites it.
     */
    Boolean forceUpdate=true;
    /**
     * Defaults to true like forceUpdate, and both its getter and setter keep the boxed type, so
     * null passes through unchanged.
     */
    Boolean newFeature=true;


    public String getBaseApi() {
        return baseApi;
    }

    public void setBaseApi(String baseApi) {
        this.baseApi = baseApi;
    }

    /**
     * The only one of the four flags that starts as false. A fresh instance reports getCfdisplay()
     * == false while the other three report true.
     */
    Boolean cfdisplay=false;


/**
 * Declared after methods that come before it. Java accepts fields anywhere in the class body, and
 * String fields with no initializer are null no matter where they are declared.
 */
String newYearScheme;


    /**
     * Reads a field declared a few lines below, which is legal because methods see every field of
     * the class regardless of textual order.
     */
    public String getVerifysigndocument() {
        return verifysigndocument;
    }

    public void setVerifysigndocument(String verifysigndocument) {
        this.verifysigndocument = verifysigndocument;
    }

    /**
     * Null until setVerifysigndocument runs. Nothing else in the class writes it.
     */
    String verifysigndocument;

    public String getValidateVendorPayment() {
        return validateVendorPayment;
    }

    public void setValidateVendorPayment(String validateVendorPayment) {
        this.validateVendorPayment = validateVendorPayment;
    }

    /**
     * Returns the value stored by setNewYearScheme, or null on a fresh instance.
     */
    public String getNewYearScheme() {
        return newYearScheme;
    }

    public void setNewYearScheme(String newYearScheme) {
        this.newYearScheme = newYearScheme;
    }

/**
 * newYearScheme and newYearDamakaOffer are separate fields, so setting one leaves the other
 * unchanged.
 */
String newYearDamakaOffer;

    public String getNewYearDamakaOffer() {
        return newYearDamakaOffer;
    }

    public void setNewYearDamakaOffer(String newYearDamakaOffer) {
        this.newYearDamakaOffer = newYearDamakaOffer;
    }

    /**
     * Both values are held as text, so any ordering must parse them first. As strings,
     * "10".compareTo("9") is negative because '1' sorts before '9', which reverses the numeric
     * order.
     */
    String versionCode;
    String versionNumber;
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Stores the text as given. No parsing happens here, so a non-numeric string is accepted and
     * returned unchanged.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDiscoverWorld() {
        return DiscoverWorld;
    }

    /**
     * The parameter discoverWorld differs from the field DiscoverWorld only in case. Java treats
     * them as distinct names, so this. is optional here but makes the target explicit.
     */
    public void setDiscoverWorld(String discoverWorld) {
        this.DiscoverWorld = discoverWorld;
    }

    public String getDocuments() {
        return Documents;
    }

    public void setDocuments(String documents) {
        this.Documents = documents;
    }

    /**
     * Declared with a capital first letter and mixed in after the version fields. Its accessors
     * still follow the getAgingReport/setAgingReport pattern with a lower-case parameter.
     */
    String AgingReport;


    public String getAgingReport() {
        return AgingReport;
    }

    public void setAgingReport(String agingReport) {
        this.AgingReport = agingReport;
    }

    public String getCatalogueList() {
        return CatalogueList;
    }

    public void setCatalogueList(String catalogueList) {
        this.CatalogueList = catalogueList;
    }

    public String getMatchSummaryExpertOpenion() {
        return matchSummaryExpertOpenion;
    }

    public void setMatchSummaryExpertOpenion(String matchSummaryExpertOpenion) {
        this.matchSummaryExpertOpenion = matchSummaryExpertOpenion;
    }

    public String getPartyExpertOpenionPredictions() {
        return partyExpertOpenionPredictions;
    }

    public void setPartyExpertOpenionPredictions(String partyExpertOpenionPredictions) {
        this.partyExpertOpenionPredictions = partyExpertOpenionPredictions;
    }

    public String getValidateUserDealer() {
        return ValidateUserDealer;
    }

    public void setValidateUserDealer(String validateUserDealer) {
        this.ValidateUserDealer = validateUserDealer;
    }

    public String getValidateCIN() {
        return ValidateCIN;
    }

    public void setValidateCIN(String validateCIN) {
        this.ValidateCIN = validateCIN;
    }

    public String getVerifyOTP() {
        return VerifyOTP;
    }

    public void setVerifyOTP(String verifyOTP) {
        this.VerifyOTP = verifyOTP;
    }

    public String getSetPassword() {
        return SetPassword;
    }

    public void setSetPassword(String setPassword) {
        this.SetPassword = setPassword;
    }

    /**
     * A block of capitalised fields, all null until set. The setters for the last six of them
     * assign without this., which works only because each parameter's lower-case name differs from
     * the field.
     */
    String DivisionSalesReport;
    String DispatchedMaterial;
    String PendingOrders;
    String PendingOrdersPDF;
    String Outstanding;
    String OutstandingReport;
    String CreditLimit;
    String ActiveScheme;

    public String getDivisionSalesReport() {
        return DivisionSalesReport;
    }

    public void setDivisionSalesReport(String divisionSalesReport) {
        this.DivisionSalesReport = divisionSalesReport;
    }

    public String getDispatchedMaterial() {
        return DispatchedMaterial;
    }

    public void setDispatchedMaterial(String dispatchedMaterial) {
        this.DispatchedMaterial = dispatchedMaterial;
    }

    public String getPendingOrders() {
        return PendingOrders;
    }

    /**
     * A bare assignment reaches the field because pendingOrders and PendingOrders are different
     * identifiers. If the parameter were renamed to PendingOrders, this line would assign the
     * parameter to itself.
     */
    public void setPendingOrders(String pendingOrders) {
        PendingOrders = pendingOrders;
    }

    public String getPendingOrdersPDF() {
        return PendingOrdersPDF;
    }

    /**
     * Despite the parameter being named pendingOrders, this writes only PendingOrdersPDF. Calling
     * it leaves getPendingOrders() unchanged, and calling setPendingOrders leaves
     * getPendingOrdersPDF() unchanged.
     */
    public void setPendingOrdersPDF(String pendingOrders) {
        PendingOrdersPDF = pendingOrders;
    }

    public String getOutstanding() {
        return Outstanding;
    }

    /**
     * Same bare-assignment pattern as setPendingOrders: the case difference between outstanding
     * and Outstanding is what keeps the parameter from shadowing the field.
     */
    public void setOutstanding(String outstanding) {
        Outstanding = outstanding;
    }

    public String getOutstandingReport() {
        return OutstandingReport;
    }

    /**
     * OutstandingReport is independent of Outstanding, so each must be set on its own to be
     * non-null.
     */
    public void setOutstandingReport(String outstandingReport) {
        OutstandingReport = outstandingReport;
    }

    public String getCreditLimit() {
        return CreditLimit;
    }

    /**
     * The bare assignment relies on the case difference between creditLimit and CreditLimit to
     * reach the field.
     */
    public void setCreditLimit(String creditLimit) {
        CreditLimit = creditLimit;
    }

    public String getActiveScheme() {
        return ActiveScheme;
    }

    /**
     * Last of the unqualified setters. Every later setter in the class qualifies its field with
     * this.
     */
    public void setActiveScheme(String activeScheme) {
        ActiveScheme = activeScheme;
    }

    public String getSalesPaymentReport() {
        return SalesPaymentReport;
    }

    public void setSalesPaymentReport(String salesPaymentReport) {
        this.SalesPaymentReport = salesPaymentReport;
    }

    public String getDivisionList() {
        return DivisionList;
    }

    public void setDivisionList(String divisionList) {
        this.DivisionList = divisionList;
    }

    public String getPriceList() {
        return PriceList;
    }

    public void setPriceList(String priceList) {
        this.PriceList = priceList;
    }

    public String getSendEnquiry() {
        return SendEnquiry;
    }

    public void setSendEnquiry(String sendEnquiry) {
        this.SendEnquiry = sendEnquiry;
    }

    public String getSendFeedback() {
        return SendFeedback;
    }

    public void setSendFeedback(String sendFeedback) {
        this.SendFeedback = sendFeedback;
    }

    public String getSubjectList() {
        return SubjectList;
    }

    public void setSubjectList(String subjectList) {
        this.SubjectList = subjectList;
    }

    public String getSalesPaymentReportDetails() {
        return SalesPaymentReportDetails;
    }

    public void setSalesPaymentReportDetails(String salesPaymentReportDetails) {
        this.SalesPaymentReportDetails = salesPaymentReportDetails;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String policy) {
        this.Policy = policy;
    }

    public String getTechnicalSpecification() {
        return TechnicalSpecification;
    }

    public void setTechnicalSpecification(String technicalSpecification) {
        this.TechnicalSpecification = technicalSpecification;
    }

    public String getBrandingImages() {
        return BrandingImages;
    }

    public void setBrandingImages(String brandingImages) {
        this.BrandingImages = brandingImages;
    }

    /**
     * Reads TopProductDealer, which is declared further down. Methods see all fields regardless of
     * where they are declared.
     */
    public String getTopProductDealer() {
        return TopProductDealer;
    }

    public void setTopProductDealer(String topProductDealer) {
        this.TopProductDealer = topProductDealer;
    }

    public String getTopProductDistrict() {
        return TopProductDistrict;
    }

    public void setTopProductDistrict(String topProductDistrict) {
        this.TopProductDistrict = topProductDistrict;
    }

    /**
     * TopProductDealer and TopProductDistrict are separate fields, so setting one never fills the
     * other.
     */
    String TopProductDealer;
    String TopProductDistrict;

    /**
     * Returns null until setForgetMpin is called, since forgetMpin has no initializer.
     */
    public String getForgetMpin() {
        return forgetMpin;
    }

    public void setForgetMpin(String forgetMpin) {
        this.forgetMpin = forgetMpin;
    }

    String forgetMpin;

    public String getDivisionWiseYSA() {
        return DivisionWiseYSA;
    }

    public void setDivisionWiseYSA(String divisionWiseYSA) {
        this.DivisionWiseYSA = divisionWiseYSA;
    }

    /**
     * The field name YSAreport starts with a capital, so the getter is getYSAreport with no change
     * of case.
     */
    public String getYSAreport() {
        return YSAreport;
    }

    /**
     * Here the parameter is spelled exactly like the field, YSAreport. Unlike the capitalised
     * setters above, this. is required: a bare YSAreport = YSAreport would assign the parameter to
     * itself and leave the field null.
     */
    public void setYSAreport(String YSAreport) {
        this.YSAreport = YSAreport;
    }

    public String getLastYearSales() {
        return LastYearSales;
    }

    public void setLastYearSales(String lastYearSales) {
        this.LastYearSales = lastYearSales;
    }

    public String getPendingOrderDivisionWise() {
        return PendingOrderDivisionWise;
    }

    public void setPendingOrderDivisionWise(String pendingOrderDivisionWise) {
        this.PendingOrderDivisionWise = pendingOrderDivisionWise;
    }

    /**
     * The accessor keeps the field's spelling, Outstnding, so callers must use
     * getOutstndingDivisionWise. It is unrelated to the Outstanding field.
     */
    public String getOutstndingDivisionWise() {
        return OutstndingDivisionWise;
    }

    public void setOutstndingDivisionWise(String outstndingDivisionWise) {
        this.OutstndingDivisionWise = outstndingDivisionWise;
    }

    public String getSchemeDetails() {
        return SchemeDetails;
    }

    public void setSchemeDetails(String schemeDetails) {
        this.SchemeDetails = schemeDetails;
    }

    public String getSalesSummary() {
        return SalesSummary;
    }

    public void setSalesSummary(String salesSummary) {
        this.SalesSummary = salesSummary;
    }

    public String getComboScheme() {
        return ComboScheme;
    }

    public void setComboScheme(String comboScheme) {
        this.ComboScheme = comboScheme;
    }

    public String getComboPlaceOrder() {
        return ComboPlaceOrder;
    }

    public void setComboPlaceOrder(String comboPlaceOrder) {
        this.ComboPlaceOrder = comboPlaceOrder;
    }

    public String getComboCompare() {
        return ComboCompare;
    }

    public void setComboCompare(String comboCompare) {
        this.ComboCompare = comboCompare;
    }

    /**
     * LedgerAmount and LedgerAmountDebit are stored independently. Neither setter touches the
     * other.
     */
    public String getLedgerAmount() {
        return LedgerAmount;
    }

    public void setLedgerAmount(String ledgerAmount) {
        this.LedgerAmount = ledgerAmount;
    }

    public String getComboClaim() {
        return ComboClaim;
    }

    public void setComboClaim(String comboClaim) {
        this.ComboClaim = comboClaim;
    }

    public String getYoutubeVideo() {
        return YoutubeVideo;
    }

    public void setYoutubeVideo(String youtubeVideo) {
        this.YoutubeVideo = youtubeVideo;
    }

    public String getComboDetails() {
        return ComboDetails;
    }

    public void setComboDetails(String comboDetails) {
        this.ComboDetails = comboDetails;
    }

    public String getLedgerAmountDebit() {
        return LedgerAmountDebit;
    }

    public void setLedgerAmountDebit(String ledgerAmountDebit) {
        this.LedgerAmountDebit = ledgerAmountDebit;
    }

    public String getComboTotalQuantity() {
        return ComboTotalQuantity;
    }

    public void setComboTotalQuantity(String comboTotalQuantity) {
        this.ComboTotalQuantity = comboTotalQuantity;
    }

    /**
     * amountConfirmation is a separate field from directDealerSpinAmountConfirmation further down.
     * Each has its own pair of accessors.
     */
    public String getAmountConfirmation() {
        return amountConfirmation;
    }

    public void setAmountConfirmation(String amountConfirmation) {
        this.amountConfirmation = amountConfirmation;
    }

    public String getWheelSpins() {
        return wheelSpins;
    }

    public void setWheelSpins(String wheelSpins) {
        this.wheelSpins = wheelSpins;
    }

    public String getWheelSpinsDetails() {
        return wheelSpinsDetails;
    }

    public void setWheelSpinsDetails(String wheelSpinsDetails) {
        this.wheelSpinsDetails = wheelSpinsDetails;
    }

    /**
     * The accessor names keep the field's spelling, sendNontification, so a search for the
     * correctly spelled word will not find them.
     */
    public String getSendNontification() {
        return sendNontification;
    }

    public void setSendNontification(String sendNontification) {
        this.sendNontification = sendNontification;
    }

    public String getReasonSaleReturnRequest() {
        return reasonSaleReturnRequest;
    }

    public void setReasonSaleReturnRequest(String reasonSaleReturnRequest) {
        this.reasonSaleReturnRequest = reasonSaleReturnRequest;
    }

    /**
     * freePayOTP, verifyFreePayOTP and resendFreePayOTP are three independent fields. Setting one
     * leaves the other two as they were.
     */
    public String getFreePayOTP() {
        return freePayOTP;
    }

    public void setFreePayOTP(String freePayOTP) {
        this.freePayOTP = freePayOTP;
    }

    public String getDealerBankDetails() {
        return dealerBankDetails;
    }

    public void setDealerBankDetails(String dealerBankDetails) {
        this.dealerBankDetails = dealerBankDetails;
    }

    public String getAllpaymenttypedetails() {
        return allpaymenttypedetails;
    }

    public void setAllpaymenttypedetails(String allpaymenttypedetails) {
        this.allpaymenttypedetails = allpaymenttypedetails;
    }

    /**
     * Differs from allpaymenttypedetails only by the list suffix. Both hold separate values, so a
     * caller must pick the exact accessor.
     */
    public String getAllpaymenttypedetailslist() {
        return allpaymenttypedetailslist;
    }

    public void setAllpaymenttypedetailslist(String allpaymenttypedetailslist) {
        this.allpaymenttypedetailslist = allpaymenttypedetailslist;
    }

    public String getFreepayOutstandingReport() {
        return freepayOutstandingReport;
    }

    public void setFreepayOutstandingReport(String freepayOutstandingReport) {
        this.freepayOutstandingReport = freepayOutstandingReport;
    }

    public String getCheckOutstandingPaymentDetails() {
        return checkOutstandingPaymentDetails;
    }

    public void setCheckOutstandingPaymentDetails(String checkOutstandingPaymentDetails) {
        this.checkOutstandingPaymentDetails = checkOutstandingPaymentDetails;
    }

    public String getVerifyFreePayOTP() {
        return verifyFreePayOTP;
    }

    public void setVerifyFreePayOTP(String verifyFreePayOTP) {
        this.verifyFreePayOTP = verifyFreePayOTP;
    }

    public String getConfirmPaymentRequest() {
        return confirmPaymentRequest;
    }

    public void setConfirmPaymentRequest(String confirmPaymentRequest) {
        this.confirmPaymentRequest = confirmPaymentRequest;
    }

    /**
     * resendPaymentRequestOTP is distinct from resendFreePayOTP. Each getter returns only its own
     * field.
     */
    public String getResendPaymentRequestOTP() {
        return resendPaymentRequestOTP;
    }

    public void setResendPaymentRequestOTP(String resendPaymentRequestOTP) {
        this.resendPaymentRequestOTP = resendPaymentRequestOTP;
    }

    public String getResendFreePayOTP() {
        return resendFreePayOTP;
    }

    public void setResendFreePayOTP(String resendFreePayOTP) {
        this.resendFreePayOTP = resendFreePayOTP;
    }

    /**
     * The accessor keeps the field's spelling, Transtions. freePayFailedTranstions below uses the
     * same spelling.
     */
    public String getCancelFreePayTranstions() {
        return cancelFreePayTranstions;
    }

    public void setCancelFreePayTranstions(String cancelFreePayTranstions) {
        this.cancelFreePayTranstions = cancelFreePayTranstions;
    }

    public String getPaymentFreepayRequest() {
        return paymentFreepayRequest;
    }

    public void setPaymentFreepayRequest(String paymentFreepayRequest) {
        this.paymentFreepayRequest = paymentFreepayRequest;
    }

    /**
     * retryFreepayTransaction and retryFreepayPaymentTransaction are different fields, so callers
     * must choose the exact name.
     */
    public String getRetryFreepayTransaction() {
        return retryFreepayTransaction;
    }

    public void setRetryFreepayTransaction(String retryFreepayTransaction) {
        this.retryFreepayTransaction = retryFreepayTransaction;
    }

    public String getFreePayPayment() {
        return freePayPayment;
    }

    public void setFreePayPayment(String freePayPayment) {
        this.freePayPayment = freePayPayment;
    }

    public String getRetryFreepayPaymentTransaction() {
        return retryFreepayPaymentTransaction;
    }

    public void setRetryFreepayPaymentTransaction(String retryFreepayPaymentTransaction) {
        this.retryFreepayPaymentTransaction = retryFreepayPaymentTransaction;
    }

    public String getInvoicewiseCD() {
        return invoicewiseCD;
    }

    public void setInvoicewiseCD(String invoicewiseCD) {
        this.invoicewiseCD = invoicewiseCD;
    }

    public String getDisputeType() {
        return disputeType;
    }

    public void setDisputeType(String disputeType) {
        this.disputeType = disputeType;
    }

    public String getRaiseDispute() {
        return raiseDispute;
    }

    public void setRaiseDispute(String raiseDispute) {
        this.raiseDispute = raiseDispute;
    }

    /**
     * Returns whatever setMpinchecks stored, or null. It is independent of mpinadds and
     * forgetMpin.
     */
    public String getMpinchecks() {
        return mpinchecks;
    }

    public void setMpinchecks(String mpinchecks) {
        this.mpinchecks = mpinchecks;
    }

    public String getOrderDivisionAndCat() {
        return orderDivisionAndCat;
    }

    public void setOrderDivisionAndCat(String orderDivisionAndCat) {
        this.orderDivisionAndCat = orderDivisionAndCat;
    }

    public String getOrderItemDetails() {
        return orderItemDetails;
    }

    public void setOrderItemDetails(String orderItemDetails) {
        this.orderItemDetails = orderItemDetails;
    }

    /**
     * placeOrder is independent of ComboPlaceOrder above, so each must be set separately.
     */
    public String getPlaceOrder() {
        return placeOrder;
    }

    public void setPlaceOrder(String placeOrder) {
        this.placeOrder = placeOrder;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getOrderCatItemDetails() {
        return orderCatItemDetails;
    }

    public void setOrderCatItemDetails(String orderCatItemDetails) {
        this.orderCatItemDetails = orderCatItemDetails;
    }

    public String getOrderItemCatPriceDetails() {
        return orderItemCatPriceDetails;
    }

    public void setOrderItemCatPriceDetails(String orderItemCatPriceDetails) {
        this.orderItemCatPriceDetails = orderItemCatPriceDetails;
    }

    public String getTargetScheme() {
        return targetScheme;
    }

    public void setTargetScheme(String targetScheme) {
        this.targetScheme = targetScheme;
    }

    public String getSchemeGrowth() {
        return schemeGrowth;
    }

    public void setSchemeGrowth(String schemeGrowth) {
        this.schemeGrowth = schemeGrowth;
    }

    /**
     * The five salereturnrequest fields below each hold their own value. None is derived from
     * another.
     */
    public String getSalereturnrequestadd() {
        return salereturnrequestadd;
    }

    public void setSalereturnrequestadd(String salereturnrequestadd) {
        this.salereturnrequestadd = salereturnrequestadd;
    }

    public String getSalereturnrequestselects() {
        return salereturnrequestselects;
    }

    public void setSalereturnrequestselects(String salereturnrequestselects) {
        this.salereturnrequestselects = salereturnrequestselects;
    }

    public String getSalereturnrequestdeletes() {
        return salereturnrequestdeletes;
    }

    public void setSalereturnrequestdeletes(String salereturnrequestdeletes) {
        this.salereturnrequestdeletes = salereturnrequestdeletes;
    }

    public String getSalereturnrequestupdates() {
        return salereturnrequestupdates;
    }

    public void setSalereturnrequestupdates(String salereturnrequestupdates) {
        this.salereturnrequestupdates = salereturnrequestupdates;
    }

    public String getSalereturnrequestshows() {
        return salereturnrequestshows;
    }

    public void setSalereturnrequestshows(String salereturnrequestshows) {
        this.salereturnrequestshows = salereturnrequestshows;
    }

    /**
     * Spelled salerequest rather than salereturnrequest, so it is not part of the group above it
     * by name.
     */
    public String getSalerequestbillingupdate() {
        return salerequestbillingupdate;
    }

    public void setSalerequestbillingupdate(String salerequestbillingupdate) {
        this.salerequestbillingupdate = salerequestbillingupdate;
    }

    public String getDirectdealerspin() {
        return directdealerspin;
    }

    public void setDirectdealerspin(String directdealerspin) {
        this.directdealerspin = directdealerspin;
    }

    /**
     * A separate field from directdealerspin, which differs in case and suffix. Setting one does
     * not affect the other.
     */
    public String getDirectDealerSpinAmountConfirmation() {
        return directDealerSpinAmountConfirmation;
    }

    public void setDirectDealerSpinAmountConfirmation(String directDealerSpinAmountConfirmation) {
        this.directDealerSpinAmountConfirmation = directDealerSpinAmountConfirmation;
    }

    public String getSubcatimgdivwise() {
        return subcatimgdivwise;
    }

    public void setSubcatimgdivwise(String subcatimgdivwise) {
        this.subcatimgdivwise = subcatimgdivwise;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getAddPartyFinalMatchSummary() {
        return addPartyFinalMatchSummary;
    }

    public void setAddPartyFinalMatchSummary(String addPartyFinalMatchSummary) {
        this.addPartyFinalMatchSummary = addPartyFinalMatchSummary;
    }

    public String getAddPartySemiFinalMatchSummary() {
        return addPartySemiFinalMatchSummary;
    }

    public void setAddPartySemiFinalMatchSummary(String addPartySemiFinalMatchSummary) {
        this.addPartySemiFinalMatchSummary = addPartySemiFinalMatchSummary;
    }

    /**
     * saleWorldCup and saleWorldCuppartB are held in two fields and read through two getters.
     */
    public String getSaleWorldCup() {
        return saleWorldCup;
    }

    public void setSaleWorldCup(String saleWorldCup) {
        this.saleWorldCup = saleWorldCup;
    }

    public String getMatchSummary() {
        return matchSummary;
    }

    public void setMatchSummary(String matchSummary) {
        this.matchSummary = matchSummary;
    }

    /**
     * addPartyMatchSummary, addPartySemiFinalMatchSummary and addPartyFinalMatchSummary are three
     * distinct fields, each with its own accessors.
     */
    public String getAddPartyMatchSummary() {
        return addPartyMatchSummary;
    }

    public void setAddPartyMatchSummary(String addPartyMatchSummary) {
        this.addPartyMatchSummary = addPartyMatchSummary;
    }

    public String getShowRoom() {
        return showRoom;
    }

    public void setShowRoom(String showRoom) {
        this.showRoom = showRoom;
    }

    /**
     * Despite the name, the value is a String like the rest, not a number. Any count must come
     * from elsewhere, and null is returned until it is set.
     */
    public String getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(String unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public String getAddLogToRead() {
        return addLogToRead;
    }

    public void setAddLogToRead(String addLogToRead) {
        this.addLogToRead = addLogToRead;
    }

    public String getMpinadds() {
        return mpinadds;
    }

    public void setMpinadds(String mpinadds) {
        this.mpinadds = mpinadds;
    }

    /**
     * activeDevice and activeDeviceLogout are separate fields, so setting one leaves the other
     * null.
     */
    public String getActiveDevice() {
        return activeDevice;
    }

    public void setActiveDevice(String activeDevice) {
        this.activeDevice = activeDevice;
    }

    public String getActiveDeviceLogout() {
        return activeDeviceLogout;
    }

    public void setActiveDeviceLogout(String activeDeviceLogout) {
        this.activeDeviceLogout = activeDeviceLogout;
    }

    public String getAnalyticsDataadd() {
        return analyticsDataadd;
    }

    public void setAnalyticsDataadd(String analyticsDataadd) {
        this.analyticsDataadd = analyticsDataadd;
    }

    /**
     * addLogToServer and addLogToRead are stored independently.
     */
    public String getAddLogToServer() {
        return addLogToServer;
    }

    public void setAddLogToServer(String addLogToServer) {
        this.addLogToServer = addLogToServer;
    }

    public String getApplyCN() {
        return applyCN;
    }

    public void setApplyCN(String applyCN) {
        this.applyCN = applyCN;
    }

    public String getCreditNoteDetails() {
        return creditNoteDetails;
    }

    public void setCreditNoteDetails(String creditNoteDetails) {
        this.creditNoteDetails = creditNoteDetails;
    }

    public String getSaleWorldCuppartB() {
        return saleWorldCuppartB;
    }

    public void setSaleWorldCuppartB(String saleWorldCuppartB) {
        this.saleWorldCuppartB = saleWorldCuppartB;
    }

    /**
     * Keeps the field's spelling, Transtions, matching cancelFreePayTranstions above.
     */
    public String getFreePayFailedTranstions() {
        return freePayFailedTranstions;
    }

    public void setFreePayFailedTranstions(String freePayFailedTranstions) {
        this.freePayFailedTranstions = freePayFailedTranstions;
    }

    public String getTodList() {
        return todList;
    }

    public void setTodList(String todList) {
        this.todList = todList;
    }

    public String getTodSalesInfo() {
        return todSalesInfo;
    }

    public void setTodSalesInfo(String todSalesInfo) {
        this.todSalesInfo = todSalesInfo;
    }

    /**
     * The accessor keeps the field's casing, submitGroupTOD, even though todList and todSalesInfo
     * use lower case.
     */
    public String getSubmitGroupTOD() {
        return submitGroupTOD;
    }

    public void setSubmitGroupTOD(String submitGroupTOD) {
        this.submitGroupTOD = submitGroupTOD;
    }

    public String getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    public String getDhanbarseQwikpayVideo() {
        return dhanbarseQwikpayVideo;
    }

    public void setDhanbarseQwikpayVideo(String dhanbarseQwikpayVideo) {
        this.dhanbarseQwikpayVideo = dhanbarseQwikpayVideo;
    }

    public String getDhanbarseQwikpayPriceList() {
        return dhanbarseQwikpayPriceList;
    }

    public void setDhanbarseQwikpayPriceList(String dhanbarseQwikpayPriceList) {
        this.dhanbarseQwikpayPriceList = dhanbarseQwikpayPriceList;
    }

    /**
     * Returns the boxed Boolean with its default of true. As with getForceUpdate, a stored null is
     * returned as null rather than false.
     */
    public Boolean getNewFeature() {
        return newFeature;
    }

    public void setNewFeature(Boolean newFeature) {
        this.newFeature = newFeature;
    }

    public String getPayUOutStandingPayload() {
        return payUOutStandingPayload;
    }

    public void setPayUOutStandingPayload(String payUOutStandingPayload) {
        this.payUOutStandingPayload = payUOutStandingPayload;
    }

    /**
     * The field is named getBannerImages, which gives the getter its doubled prefix. Its value is
     * unrelated to appBanner.
     */
    public String getGetBannerImages() {
        return getBannerImages;
    }

    public void setGetBannerImages(String getBannerImages) {
        this.getBannerImages = getBannerImages;
    }

    /**
     * Another doubled prefix coming from the field name getinvoicepod. It pairs by name with
     * addpod but stores a separate value.
     */
    public String getGetinvoicepod() {
        return getinvoicepod;
    }

    public void setGetinvoicepod(String getinvoicepod) {
        this.getinvoicepod = getinvoicepod;
    }

    public String getAddpod() {
        return addpod;
    }

    public void setAddpod(String addpod) {
        this.addpod = addpod;
    }

    public String getPayupaymentverify() {
        return payupaymentverify;
    }

    public void setPayupaymentverify(String payupaymentverify) {
        this.payupaymentverify = payupaymentverify;
    }

    /**
     * Returns primitive boolean, so the boxed field is unboxed here. If package code has set
     * androidVisible to null directly, this call throws NullPointerException instead of returning
     * false.
     */
    public boolean getAndroidVisible() {
        return androidVisible;
    }

    /**
     * Takes a primitive, so the stored value is always an autoboxed true or false and never null
     * through this path.
     */
    public void setAndroidVisible(boolean androidVisible) {
        this.androidVisible = androidVisible;
    }

    /**
     * alertMessage is returned as stored. An empty string and null are both passed through
     * unchanged.
     */
    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getLedgersignview() {
        return ledgersignview;
    }

    public void setLedgersignview(String ledgersignview) {
        this.ledgersignview = ledgersignview;
    }

    public String getLedgersignviewreport() {
        return ledgersignviewreport;
    }

    public void setLedgersignviewreport(String ledgersignviewreport) {
        this.ledgersignviewreport = ledgersignviewreport;
    }

    /**
     * makepayloadtosign is independent of verifysigndocument and the two ledgersignview fields. No
     * accessor links them.
     */
    public String getMakepayloadtosign() {
        return makepayloadtosign;
    }

    public void setMakepayloadtosign(String makepayloadtosign) {
        this.makepayloadtosign = makepayloadtosign;
    }

    public String getDeactivateDealerBank() {
        return deactivateDealerBank;
    }

    public void setDeactivateDealerBank(String deactivateDealerBank) {
        this.deactivateDealerBank = deactivateDealerBank;
    }

    public String getDeactivateDealerBankHistory() {
        return deactivateDealerBankHistory;
    }

    public void setDeactivateDealerBankHistory(String deactivateDealerBankHistory) {
        this.deactivateDealerBankHistory = deactivateDealerBankHistory;
    }

    /**
     * pincodeDetails, districtMaster and stateMast are stored separately. Nothing here relates one
     * to another.
     */
    public String getPincodeDetails() {
        return pincodeDetails;
    }

    public void setPincodeDetails(String pincodeDetails) {
        this.pincodeDetails = pincodeDetails;
    }

    public String getDistrictMaster() {
        return districtMaster;
    }

    public void setDistrictMaster(String districtMaster) {
        this.districtMaster = districtMaster;
    }

    public String getStateMast() {
        return stateMast;
    }

    public void setStateMast(String stateMast) {
        this.stateMast = stateMast;
    }

    /**
     * The field is spelled bonanaza while the price-list field below is bonanza, so the two
     * accessors differ in more than their suffix.
     */
    public String getBonanazaGiftAdd() {
        return bonanazaGiftAdd;
    }

    public void setBonanazaGiftAdd(String bonanazaGiftAdd) {
        this.bonanazaGiftAdd = bonanazaGiftAdd;
    }

    public String getBonanzaPriceList() {
        return bonanzaPriceList;
    }

    public void setBonanzaPriceList(String bonanzaPriceList) {
        this.bonanzaPriceList = bonanzaPriceList;
    }

    /**
     * Returns the boxed Boolean, false on a fresh instance. A null passed to setCfdisplay comes
     * back as null.
     */
    public Boolean getCfdisplay() {
        return cfdisplay;
    }

    /**
     * Accepts null, which replaces the false default.
     */
    public void setCfdisplay(Boolean cfdisplay) {
        this.cfdisplay = cfdisplay;
    }

    public String getRaiseTicketContactDetails() {
        return raiseTicketContactDetails;
    }

    public void setRaiseTicketContactDetails(String raiseTicketContactDetails) {
        this.raiseTicketContactDetails = raiseTicketContactDetails;
    }

    public String getRaiseTicketDetails() {
        return raiseTicketDetails;
    }

    public void setRaiseTicketDetails(String raiseTicketDetails) {
        this.raiseTicketDetails = raiseTicketDetails;
    }

    /**
     * The field getRaiseTicketDetails is distinct from raiseTicketDetails. Their getters differ
     * only by the extra Get, so getRaiseTicketDetails() and getGetRaiseTicketDetails() return two
     * different values.
     */
    public String getGetRaiseTicketDetails() {
        return getRaiseTicketDetails;
    }

    public void setGetRaiseTicketDetails(String getRaiseTicketDetails) {
        this.getRaiseTicketDetails = getRaiseTicketDetails;
    }

    /**
     * cfsInvoiceDetails and cfDetailsList are separate fields, stored and returned independently.
     */
    public String getCfsInvoiceDetails() {
        return cfsInvoiceDetails;
    }

    public void setCfsInvoiceDetails(String cfsInvoiceDetails) {
        this.cfsInvoiceDetails = cfsInvoiceDetails;
    }

    public String getCfDetailsList() {
        return cfDetailsList;
    }

    public void setCfDetailsList(String cfDetailsList) {
        this.cfDetailsList = cfDetailsList;
    }

    /**
     * Uses the casing menInBlue while the fields below use meninblue, so the accessor names must
     * be matched exactly as declared.
     */
    public String getMenInBlueSumPartyList() {
        return menInBlueSumPartyList;
    }

    public void setMenInBlueSumPartyList(String menInBlueSumPartyList) {
        this.menInBlueSumPartyList = menInBlueSumPartyList;
    }

    public String getMeninbluePriceList() {
        return meninbluePriceList;
    }

    public void setMeninbluePriceList(String meninbluePriceList) {
        this.meninbluePriceList = meninbluePriceList;
    }

    public String getMeninblueschememain() {
        return meninblueschememain;
    }

    public void setMeninblueschememain(String meninblueschememain) {
        this.meninblueschememain = meninblueschememain;
    }

    public String getPartyWisemeninblueGiftAdd() {
        return partyWisemeninblueGiftAdd;
    }

    /**
     * Last setter in the class. Like the others, it stores the argument as given and affects no
     * other field.
     */
    public void setPartyWisemeninblueGiftAdd(String partyWisemeninblueGiftAdd) {
        this.partyWisemeninblueGiftAdd = partyWisemeninblueGiftAdd;
    }
}
