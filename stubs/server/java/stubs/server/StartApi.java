// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Dealer backend stand-in: getInitialValue, the app's first call: the base URL, every endpoint path and the version / maintenance flags. */
final class StartApi {
    private StartApi() {
    }

    static final String BASE_API = "https://api.company.example/api/";

    /** Every endpoint key Common/ConfigReader reads; each is served at BASE_API + key. */
    static final String[] KEYS = {
            "validateUserDealer", "validateCIN", "verifyOTP", "setPassword", "divisionSalesReport", "dispatchedMaterial",
            "pendingOrders", "pendingOrderDivisionWise", "pendingOrdersPDF", "outstanding", "outstandingReport", "creditLimit",
            "activeScheme", "salesPaymentReport", "divisionList", "priceList", "sendFeedback", "sendEnquiry",
            "subjectList", "salesPaymentReportDetails", "policy", "schemeDetails", "technicalSpecification", "brandingImages",
            "topProductDistrict", "topProductDealer", "divisionWiseYSA", "ysAreport", "lastYearSales", "outstandingDivisionWise",
            "salesSummary", "catalogue", "aging", "document", "discoverWorld", "creditNoteDetails",
            "comboPlaceOrder", "comboCompare", "ledgerAmount", "comboClaim", "youtubeVideo", "comboDetails",
            "comboSchemes", "ledgerAmountDebit", "comboTotalQuantit", "amountConfirmation", "wheelSpins", "wheelSpinsDetails",
            "applyCN", "sendNontification", "reasonSaleReturnRequest", "freePayOTP", "dealerBankDetails", "allpaymenttypedetails",
            "allpaymenttypedetailslist", "freepayOutstandingReport", "checkOutstandingPaymentDetails", "verifyFreePayOTP", "confirmPaymentRequest", "resendPaymentRequestOTP",
            "resendFreePayOTP", "cancelFreePayTranstions", "paymentFreepayRequest", "retryFreepayTransaction", "freePayPayment", "retryFreepayPaymentTransaction",
            "invoicewiseCD", "disputeType", "raiseDispute", "mpinchecks", "orderDivisionAndCat", "orderItemDetails",
            "placeOrder", "orderDetails", "orderCatItemDetails", "orderItemCatPriceDetails", "targetScheme", "schemeGrowth",
            "salereturnrequestadd", "salereturnrequestselects", "salereturnrequestdeletes", "salereturnrequestupdates", "salereturnrequestshows", "salerequestbillingupdate",
            "team", "addPartyFinalMatchSummary", "addPartySemiFinalMatchSummary", "saleWorldCup", "matchSummary", "addPartyMatchSummary",
            "showRoom", "unreadNotificationCount", "addLogToRead", "mpinadds", "activeDevice", "activeDeviceLogout",
            "analyticsDataadd", "addLogToServer", "forgetMpin", "matchSummaryExpertOpenion", "partyExpertOpenionPredictions", "saleWorldCuppartB",
            "freePayFailedTranstions", "todList", "todSalesInfo", "submitGroupTOD", "appBanner", "dhanbarseQwikpayVideo",
            "dhanbarseQwikpayPriceList", "directdealerspin", "directDealerSpinAmountConfirmation", "subcatimgdivwise", "payupaymentverify", "payUOutStandingPayload",
            "getSpinDataApi", "setSpinDataApi", "winnerListApi", "ticketListApi", "fancobmoadd", "getfancategory",
            "gettcsdata", "confirmtcsdata", "userdataadd", "getBannerImages", "getinvoicepod", "addpod",
            "ledgersignview", "ledgersignviewreport", "makepayloadtosign", "verifysigndocument", "validateVendorPayment", "deactivateDealerBank",
            "deactivateDealerBankHistory", "newYearScheme", "bonanazaGiftAdd", "bonanzaPriceList", "pincodeDetails", "districtMaster",
            "stateMast", "menInBlueSumPartyList", "meninbluePriceList", "meninblueschememain", "partyWisemeninblueGiftAdd", "raiseTicketContactDetails",
            "raiseTicketDetails", "cfDetailsList", "getRaiseTicketDetails", "cfsInvoiceDetails", "newYearDamakaOffer"};

    static void register(StubServer.Routes r) {
        r.path("/api/getInitialValue", StartApi::initialValue);
        // Keys no screen of the app calls: they still lead somewhere, and say so.
        for (String k : new String[]{"creditLimit", "topProductDistrict", "topProductDealer", "amountConfirmation", "wheelSpins",
                "retryFreepayTransaction", "showRoom", "unreadNotificationCount", "addLogToRead", "getBannerImages"}) {
            r.api(k, q -> J.fail("No screen of the app calls " + k));
        }
    }

    /** [{"result":true,"data":[{baseApi, every key -> its path, versionCode, forceUpdate, androidVisible, ...}]}] */
    static Object initialValue(Req q) {
        Store s = StubServer.store();
        JsonObject data = new JsonObject();
        data.addProperty("baseApi", BASE_API);
        for (String k : KEYS) data.addProperty(k, k);
        for (Map.Entry<String, com.google.gson.JsonElement> e : s.config.entrySet()) data.add(e.getKey(), e.getValue().deepCopy());
        return J.ok(J.a(data));
    }
}
