/*
 * Turns the server's start-up configuration reply into a ConfigData object and stores it on the
 * device. parseStartApp reads a JSON array, takes the "data" array of its first element, and reads
 * the first object in that array. It copies each named key into the matching ConfigData setter,
 * mostly as strings and a few as booleans. The filled object is serialised with Gson and written
 * to the "initialAPI" preferences under "Key", replacing what was stored there. Any failure along
 * the way is caught and logged, so the caller gets no exception and any earlier stored copy stays
 * unchanged.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state, and every call builds a fresh ConfigData, so one instance can be reused across
 * calls.
 */
public class ConfigReader {

    /**
     * Expects result shaped like [{"data":[{...}]}]. Only index 0 of each array is read, and any
     * further elements are ignored. Although declared to throw Exception, the whole body sits
     * inside the catch below, so on failure a caller sees only the log line.
     */
    public void parseStartApp(String result, Context context) throws Exception {
        try {
            // A reply that is not a JSON array, for example a bare object or an HTML error page,
            // throws here and ends in the catch with nothing saved.
            JSONArray resultArray = new JSONArray(result);
            // optJSONObject returns null for an empty array or a non-object first element. The
            // next line then throws a NullPointerException, which the catch logs.
            JSONObject jsonObject = resultArray.optJSONObject(0);  //get the first JSONObject

            // The same rule applies one level down: a missing "data" key or an empty "data" array
            // leads to a null and a NullPointerException that stops the save.
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // Only this first data object is used; any later objects in "data" have no effect on
            // the stored configuration.
            JSONObject dataObject = dataArray.optJSONObject(0);

            // Values are copied onto this new object rather than merged into the stored one. A key
            // absent from the reply therefore becomes an empty string in the saved configuration
            // instead of keeping its older value.
            ConfigData configData = new ConfigData();

            // optString returns "" when the key is missing and turns non-string values into their
            // text, so a versionCode of 42 is stored as "42".
            configData.setVersionCode(dataObject.optString("versionCode"));
            configData.setVersionNumber(dataObject.optString("versionNumber"));

            configData.setValidateUserDealer(dataObject.optString("validateUserDealer"));
            configData.setValidateCIN(dataObject.optString("validateCIN"));
            configData.setVerifyOTP(dataObject.optString("verifyOTP"));
            configData.setSetPassword(dataObject.optString("setPassword"));
            configData.setDivisionSalesReport(dataObject.optString("divisionSalesReport"));
            configData.setDispatchedMaterial(dataObject.optString("dispatchedMaterial"));
            configData.setPendingOrders(dataObject.optString("pendingOrders"));
            configData.setPendingOrderDivisionWise(dataObject.optString("pendingOrderDivisionWise"));
            configData.setPendingOrdersPDF(dataObject.optString("pendingOrdersPDF"));
            configData.setOutstanding(dataObject.optString("outstanding"));
            configData.setOutstandingReport(dataObject.optString("outstandingReport"));
            configData.setCreditLimit(dataObject.optString("creditLimit"));
            configData.setActiveScheme(dataObject.optString("activeScheme"));
            configData.setSalesPaymentReport(dataObject.optString("salesPaymentReport"));
            configData.setDivisionList(dataObject.optString("divisionList"));
            configData.setPriceList(dataObject.optString("priceList"));
            configData.setSendFeedback(dataObject.optString("sendFeedback"));
            configData.setSendEnquiry(dataObject.optString("sendEnquiry"));
            configData.setSubjectList(dataObject.optString("subjectList"));
            configData.setSalesPaymentReportDetails(dataObject.optString("salesPaymentReportDetails"));
            configData.setPolicy(dataObject.optString("policy"));
            configData.setSchemeDetails(dataObject.optString("schemeDetails"));
            configData.setTechnicalSpecification(dataObject.optString("technicalSpecification"));
            configData.setBrandingImages(dataObject.optString("brandingImages"));
            configData.setTopProductDistrict(dataObject.optString("topProductDistrict"));
            configData.setTopProductDealer(dataObject.optString("topProductDealer"));
            configData.setDivisionWiseYSA(dataObject.optString("divisionWiseYSA"));
            configData.setYSAreport(dataObject.optString("ysAreport"));
            configData.setLastYearSales(dataObject.optString("lastYearSales"));
            // Setter names and JSON keys do not always match: outstandingDivisionWise here, and
            // catalogue, aging, document and comboSchemes below. When adding or changing a field,
            // go by the key string in the call, not by the setter name.
            configData.setOutstndingDivisionWise(dataObject.optString("outstandingDivisionWise"));
            configData.setSalesSummary(dataObject.optString("salesSummary"));
            configData.setCatalogueList(dataObject.optString("catalogue"));
            configData.setAgingReport(dataObject.optString("aging"));
            configData.setDocuments(dataObject.optString("document"));
            configData.setDiscoverWorld(dataObject.optString("discoverWorld"));
            configData.setCreditNoteDetails(dataObject.optString("creditNoteDetails"));
            configData.setComboPlaceOrder(dataObject.optString("comboPlaceOrder"));
            configData.setComboCompare(dataObject.optString("comboCompare"));
            configData.setLedgerAmount(dataObject.optString("ledgerAmount"));
            configData.setComboClaim(dataObject.optString("comboClaim"));
            configData.setYoutubeVideo(dataObject.optString("youtubeVideo"));
            configData.setComboDetails(dataObject.optString("comboDetails"));
            configData.setComboScheme(dataObject.optString("comboSchemes"));
            configData.setLedgerAmountDebit(dataObject.optString("ledgerAmountDebit"));

            configData.setComboTotalQuantity(dataObject.optString("comboTotalQuantit"));

            configData.setAmountConfirmation(dataObject.optString("amountConfirmation"));
            configData.setWheelSpins(dataObject.optString("wheelSpins"));
            configData.setWheelSpinsDetails(dataObject.optString("wheelSpinsDetails"));
            configData.setApplyCN(dataObject.optString("applyCN"));
            configData.setSendNontification(dataObject.optString("sendNontification"));
            configData.setReasonSaleReturnRequest(dataObject.optString("reasonSaleReturnRequest"));
            configData.setFreePayOTP(dataObject.optString("freePayOTP"));
            configData.setDealerBankDetails(dataObject.optString("dealerBankDetails"));
            configData.setAllpaymenttypedetails(dataObject.optString("allpaymenttypedetails"));
            configData.setAllpaymenttypedetailslist(dataObject.optString("allpaymenttypedetailslist"));
            configData.setFreepayOutstandingReport(dataObject.optString("freepayOutstandingReport"));
            configData.setCheckOutstandingPaymentDetails(dataObject.optString("checkOutstandingPaymentDetails"));
            configData.setVerifyFreePayOTP(dataObject.optString("verifyFreePayOTP"));
            configData.setConfirmPaymentRequest(dataObject.optString("confirmPaymentRequest"));
            configData.setResendPaymentRequestOTP(dataObject.optString("resendPaymentRequestOTP"));
            configData.setResendFreePayOTP(dataObject.optString("resendFreePayOTP"));
            configData.setCancelFreePayTranstions(dataObject.optString("cancelFreePayTranstions"));
            configData.setPaymentFreepayRequest(dataObject.optString("paymentFreepayRequest"));
            configData.setRetryFreepayTransaction(dataObject.optString("retryFreepayTransaction"));
            configData.setFreePayPayment(dataObject.optString("freePayPayment"));
            configData.setRetryFreepayPaymentTransaction(dataObject.optString("retryFreepayPaymentTransaction"));
            configData.setInvoicewiseCD(dataObject.optString("invoicewiseCD"));
            configData.setDisputeType(dataObject.optString("disputeType"));
            configData.setRaiseDispute(dataObject.optString("raiseDispute"));

            // These values, like those above, are stored verbatim as text. Nothing checks their
            // format, so whatever the server sends under each key is what ends up in the saved
            // ConfigData.
            configData.setMpinchecks(dataObject.optString("mpinchecks"));
            configData.setOrderDivisionAndCat(dataObject.optString("orderDivisionAndCat"));
            configData.setOrderItemDetails(dataObject.optString("orderItemDetails"));
            configData.setPlaceOrder(dataObject.optString("placeOrder"));
            configData.setOrderDetails(dataObject.optString("orderDetails"));
            configData.setOrderCatItemDetails(dataObject.optString("orderCatItemDetails"));
            configData.setOrderItemCatPriceDetails(dataObject.optString("orderItemCatPriceDetails"));
            configData.setTargetScheme(dataObject.optString("targetScheme"));
            configData.setSchemeGrowth(dataObject.optString("schemeGrowth"));
            configData.setSalereturnrequestadd(dataObject.optString("salereturnrequestadd"));
            configData.setSalereturnrequestselects(dataObject.optString("salereturnrequestselects"));
            configData.setSalereturnrequestdeletes(dataObject.optString("salereturnrequestdeletes"));
            configData.setSalereturnrequestupdates(dataObject.optString("salereturnrequestupdates"));
            configData.setSalereturnrequestshows(dataObject.optString("salereturnrequestshows"));
            configData.setSalerequestbillingupdate(dataObject.optString("salerequestbillingupdate"));
            configData.setTeam(dataObject.optString("team"));
            configData.setAddPartyFinalMatchSummary(dataObject.optString("addPartyFinalMatchSummary"));
            configData.setAddPartySemiFinalMatchSummary(dataObject.optString("addPartySemiFinalMatchSummary"));
            configData.setSaleWorldCup(dataObject.optString("saleWorldCup"));
            configData.setMatchSummary(dataObject.optString("matchSummary"));
            configData.setAddPartyMatchSummary(dataObject.optString("addPartyMatchSummary"));
            configData.setShowRoom(dataObject.optString("showRoom"));
            configData.setUnreadNotificationCount(dataObject.optString("unreadNotificationCount"));
            configData.setAddLogToRead(dataObject.optString("addLogToRead"));


            configData.setMpinadds(dataObject.optString("mpinadds"));

            configData.setActiveDevice(dataObject.optString("activeDevice"));

            configData.setActiveDeviceLogout(dataObject.optString("activeDeviceLogout"));

            configData.setAnalyticsDataadd(dataObject.optString("analyticsDataadd"));
            configData.setAddLogToServer(dataObject.optString("addLogToServer"));
            configData.setForgetMpin(dataObject.optString("forgetMpin"));
            configData.setMatchSummaryExpertOpenion(dataObject.optString("matchSummaryExpertOpenion"));
            configData.setPartyExpertOpenionPredictions(dataObject.optString("partyExpertOpenionPredictions"));
            configData.setSaleWorldCuppartB(dataObject.optString("saleWorldCuppartB"));
            configData.setFreePayFailedTranstions(dataObject.optString("freePayFailedTranstions"));
            configData.setTodList(dataObject.optString("todList"));
            configData.setTodSalesInfo(dataObject.optString("todSalesInfo"));
            configData.setSubmitGroupTOD(dataObject.optString("submitGroupTOD"));
            configData.setAppBanner(dataObject.optString("appBanner"));
            configData.setDhanbarseQwikpayVideo(dataObject.optString("dhanbarseQwikpayVideo"));
            configData.setDhanbarseQwikpayPriceList(dataObject.optString("dhanbarseQwikpayPriceList"));
            configData.setDirectdealerspin(dataObject.optString("directdealerspin"));
            configData.setDirectDealerSpinAmountConfirmation(dataObject.optString("directDealerSpinAmountConfirmation"));
            configData.setSubcatimgdivwise(dataObject.optString("subcatimgdivwise"));
            configData.setPayupaymentverify(dataObject.optString("payupaymentverify"));
            configData.setPayUOutStandingPayload(dataObject.optString("payUOutStandingPayload"));
            configData.setGetSpinDataApi(dataObject.optString("getSpinDataApi"));
            configData.setSetSpinDataApi(dataObject.optString("setSpinDataApi"));
            configData.setWinnerListApi(dataObject.optString("winnerListApi"));
            configData.setTicketListApi(dataObject.optString("ticketListApi"));
            configData.setFancobmoadd(dataObject.optString("fancobmoadd"));
            configData.setGetfancategory(dataObject.optString("getfancategory"));
            configData.setGettcsdata(dataObject.optString("gettcsdata"));
            configData.setConfirmtcsdata(dataObject.optString("confirmtcsdata"));
            configData.setUserdataadd(dataObject.optString("userdataadd"));
            configData.setGetBannerImages(dataObject.optString("getBannerImages"));
            configData.setGetinvoicepod(dataObject.optString("getinvoicepod"));
            configData.setAddpod(dataObject.optString("addpod"));
            // androidVisible is the only flag given an explicit fallback. It is stored as true
            // when the key is absent or holds neither a boolean nor the text "true" or "false".
            configData.setAndroidVisible(dataObject.optBoolean("androidVisible", true));
            configData.setAlertMessage(dataObject.optString("alertMessage"));
            configData.setLedgersignview(dataObject.optString("ledgersignview"));
            configData.setLedgersignviewreport(dataObject.optString("ledgersignviewreport"));
            configData.setMakepayloadtosign(dataObject.optString("makepayloadtosign"));
            configData.setVerifysigndocument(dataObject.optString("verifysigndocument"));
            configData.setValidateVendorPayment(dataObject.optString("validateVendorPayment"));

            configData.setDeactivateDealerBank(dataObject.optString("deactivateDealerBank"));
            configData.setDeactivateDealerBankHistory(dataObject.optString("deactivateDealerBankHistory"));

            configData.setNewYearScheme(dataObject.optString("newYearScheme"));

            configData.setBonanazaGiftAdd(dataObject.optString("bonanazaGiftAdd"));
            configData.setBonanzaPriceList(dataObject.optString("bonanzaPriceList"));

            configData.setPincodeDetails(dataObject.optString("pincodeDetails"));
            configData.setDistrictMaster(dataObject.optString("districtMaster"));
            configData.setStateMast(dataObject.optString("stateMast"));

            configData.setMenInBlueSumPartyList(dataObject.optString("menInBlueSumPartyList"));
            configData.setMeninbluePriceList(dataObject.optString("meninbluePriceList"));

            configData.setMeninblueschememain(dataObject.optString("meninblueschememain"));
            configData.setPartyWisemeninblueGiftAdd(dataObject.optString("partyWisemeninblueGiftAdd"));

            configData.setBaseApi(dataObject.optString("baseApi"));
            // forceUpdate, newFeature and cfdisplay use the one-argument optBoolean, which falls
            // back to false, so a reply without these keys stores false for each. The strings
            // "true" and "false" are also accepted, in any case.
            configData.setForceUpdate(dataObject.optBoolean("forceUpdate"));
            configData.setNewFeature(dataObject.optBoolean("newFeature"));

            configData.setCfdisplay(dataObject.optBoolean("cfdisplay"));

            // These ticket and cfs entries are copied whatever cfdisplay holds; no value read here
            // depends on another.
            configData.setRaiseTicketContactDetails(dataObject.optString("raiseTicketContactDetails"));
            configData.setRaiseTicketDetails(dataObject.optString("raiseTicketDetails"));
            configData.setCfDetailsList(dataObject.optString("cfDetailsList"));
            configData.setGetRaiseTicketDetails(dataObject.optString("getRaiseTicketDetails"));
            configData.setCfsInvoiceDetails(dataObject.optString("cfsInvoiceDetails"));

            configData.setNewYearDamakaOffer(dataObject.optString("newYearDamakaOffer"));

            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. Reading the
            // configuration back needs the same "initialAPI" name and the "Key" entry.
            SharedPreferences mSharedPref = context.getSharedPreferences("initialAPI", 0);
            Gson gson = new Gson();
            // The stored text is Gson's form of ConfigData, not the server reply. Reading it back
            // therefore needs Gson and the ConfigData class, not the parsing done above.
            String json = gson.toJson(configData);

            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putString("Key", json);
            // commit writes before returning, unlike apply, so a later read of these preferences
            // sees the new configuration as soon as this method ends. It blocks the calling thread
            // until then.
            editor.commit();
        } catch (Exception e) {
            // Nothing is rethrown, so this log entry, carrying the exception text, is the only
            // sign that the configuration was not refreshed.
            Log.d("TAGS", "Intitial API error " + e);
        }
    }
}
