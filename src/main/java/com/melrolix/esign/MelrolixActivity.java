/*
 * Runs a signing session for its caller. It reads signer details from the launch extras, checks
 * them, sets the token, request id and environment on TransportManager, registers itself as
 * listener and asks for a sign URL. onSuccessResponse branches on the request type of each reply:
 * it loads the URL in a WebView, shows OTP entry, sends the signing request or ends the session,
 * while onFailureResponse always ends it. These settings are made before the first passData call
 * so that replies reach this activity. Every outcome is returned with RESULT_OK, and the "status"
 * and "msg" extras tell success from failure.
 */
package com.melrolix.esign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.esign.listner.NetworkCallBack;
import com.melrolix.esign.model.ApiRequest;
import com.melrolix.esign.model.BaseResponse;
import com.melrolix.esign.model.CreateTransactionReq;
import com.melrolix.esign.model.Document;
import com.melrolix.esign.model.ESignPostReq;
import com.melrolix.esign.model.ESignRes;
import com.melrolix.esign.model.MelrolixError;
import com.melrolix.esign.model.SignDocRequest;
import com.melrolix.esign.model.SignUrlRes;
import com.melrolix.esign.model.TransactionData;
import com.melrolix.esign.model.TransactionStatusRes;
import com.melrolix.esign.network.NetworkService;
import com.melrolix.esign.network.TransportManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MelrolixActivity extends Activity implements NetworkCallBack {

    /**
     * onActivityResult acts only on results whose request code equals this value, 100; any other
     * code is ignored.
     */
    public int REQUEST_CODE = 100;
    public String TAG = "MelrolixActivity";
    public static final String ACTION_ESIGNRESPONSE = "com.nsdl.egov.esign.rdservice.fp.CAPTURE";
    public static String encodingString = "";

    /**
     * Decides which contact check onCreate runs and which path the REQUEST_CREATE_ESIGN and
     * REQUEST_XML branches take; it is "OTP" when the extra is absent.
     */
    public String eSignMethod;
    public String firstName;
    public String lastName;
    public String templateKey;
    public String documentType;
    public String mobileNumber;
    public String email;
    public String authenticationToken;
    /**
     * "Y" makes the REQUEST_CREATE_ESIGN branch send the signing request at once, skipping OTP
     * entry; it is "N" when the extra is absent.
     */
    public String preAuth;
    public String environment;
    public String docLink;
    /**
     * When no extra is given, this is the current time in milliseconds written as a decimal
     * string, and it is handed to TransportManager in onCreate.
     */
    public String requestId;
    public String documentBytes;
    public String documentLink;
    /**
     * Sent with the signed XML in onActivityResult; it is "Y" when the extra is absent.
     */
    public String acceptTransaction;
    /**
     * The view fields are bound in onCreate only when launch extras exist, so the OTP and WebView
     * steps depend on that branch having run.
     */
    public Button signButton;
    public TextView otpTitle;
    public EditText otpEntry;
    public WebView webview;
    public LinearLayout progressLayout;

    /**
     * URL-decodes with UTF-8, so "Signed%20ok" becomes "Signed ok" and a '+' becomes a space. If
     * the charset is rejected, value is never reassigned and the input comes back unchanged.
     */
    public static String decodeValue(String value) {
        try {
            String charset = "UTF8";
            value = URLDecoder.decode(value, charset);
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    private String getAuthenticationToken(String requestId, String data, String salt) {
        String message = requestId + data;
        String SHA = Utils.generateHashWithHmac256(message, salt);
        String authToken = requestId + ":" + SHA;
        return "HS256 " + authToken;

    }

    /**
     * Reports a failure with status false, the given code and message, then finishes. Callers
     * return straight after it, because finish() does not stop the method that calls it.
     */
    private void sendError(String description, String errorCode) {
        Intent intent = new Intent();
        intent.putExtra("status", false);
        intent.putExtra("code", errorCode);
        intent.putExtra("msg", description);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melrolix_home);
        // A launch with no extras gives a null Bundle, which leads to the "No Data Passed" error
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle = getIntent().getExtras();

            firstName = bundle.getString("firstName");
            lastName = bundle.getString("lastName", "");
            templateKey = bundle.getString("templateKey", "");
            documentType = bundle.getString("documentType", "");
            docLink = bundle.getString("documentTypeUrl");
            documentBytes = bundle.getString("documentBytes");
            authenticationToken = bundle.getString("authenticationToken", "");
            preAuth = bundle.getString("preAuth", "N");
            eSignMethod = bundle.getString("eSignMethod", "OTP");
            mobileNumber = bundle.getString("mobileNumber");
            email = bundle.getString("email");
            environment = bundle.getString("environment", "DEV");
            requestId = bundle.getString("requestId", System.currentTimeMillis() + "");
            documentLink = bundle.getString("documentLink", "");
            acceptTransaction = bundle.getString("acceptTransaction", "Y");

            webview = (WebView) findViewById(R.id.webview);
            progressLayout = (LinearLayout) findViewById(R.id.melrolix_progress);
            otpEntry = (EditText) findViewById(R.id.melrolix_otp);
            otpTitle = (TextView) findViewById(R.id.melrolix_otp_title);
            signButton = (Button) findViewById(R.id.melrolix_sign);
            // Disabling the button and showing progress before the request goes out keeps a second
            // tap from sending another signing request while one is pending.
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signButton.setEnabled(false);
                    progressLayout.setVisibility(View.VISIBLE);
                    sendSignDocRequest();
                }
            });
            // The token is checked before TransportManager is configured, so no request is sent
            // without one.
            if (TextUtils.isEmpty(authenticationToken)) {
                sendError("Invalid Token", "401");
                return;
            }
            // These shared settings and the listener are set before any passData call; setListner
            // is what routes replies to onSuccessResponse and onFailureResponse here.
            TransportManager.Companion.setAuthenticationToken(authenticationToken);
            TransportManager.Companion.setRequestId(requestId);
            TransportManager.Companion.setEnvironment(environment);
            TransportManager.Companion.getInstance(MelrolixActivity.this).setListner(MelrolixActivity.this);

            CreateTransactionReq createTransactionReq = new CreateTransactionReq();
            createTransactionReq.firstName = firstName;
            createTransactionReq.lastName = lastName;
            createTransactionReq.templateKey = templateKey;
            createTransactionReq.esignMethod = eSignMethod;
            createTransactionReq.mobileNumber = mobileNumber;
            createTransactionReq.email = email;

            // A document link is required, and an absent extra defaults to "" and fails here.
            if (TextUtils.isEmpty(documentLink)) {
                sendError("Invalid Doc Link", "401");
                return;
            }
            // An empty method fails. "MOBILE_OTP" needs a mobile number of at least 10 characters:
            // "98765" has length 5 and is rejected, while only the length is tested, not the
            // digits. "EMAIL_OTP" needs a valid email. Any other value, such as the default "OTP",
            // passes with no contact check.
            if (TextUtils.isEmpty(eSignMethod)) {
                sendError("Invalid eSign Method", "401");
                return;
            } else if (eSignMethod.equals("MOBILE_OTP")) {
                if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < 10) {
                    sendError("Invalid Mobile Number", "401");
                    return;
                }
            } else if (eSignMethod.equals("EMAIL_OTP")) {
                if (!Utils.isValidEmail(email)) {
                    sendError("Invalid Email", "401");
                    return;
                }
            }
            // Asks for the sign URL of documentLink; this is the first network request of the
            // session.
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.requestType = NetworkService.REQUEST_SIGN_URL;
            apiRequest.cOntext = getApplicationContext();
            apiRequest.documentLink = documentLink;
            // The reply is handled in case REQUEST_SIGN_URL, which expects a SignUrlRes and opens
            // its sign URL.
            TransportManager.Companion.getInstance(MelrolixActivity.this).passData(apiRequest);
        } else {
            sendError("No Data Passed", "401");
        }
    }

    /**
     * Sends REQUEST_OTP and switches the screen to OTP entry straight away, without waiting for
     * the reply. The prompt names mobileNumber, or email when the mobile number is empty.
     */
    private void sendOTPRequest() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.requestType = NetworkService.REQUEST_OTP;
        apiRequest.cOntext = getApplicationContext();
        TransportManager.Companion.getInstance(MelrolixActivity.this).passData(apiRequest);
        progressLayout.setVisibility(View.GONE);
        signButton.setVisibility(View.VISIBLE);
        otpTitle.setVisibility(View.VISIBLE);
        otpTitle.setText("Please enter the OTP received at " + (TextUtils.isEmpty(mobileNumber) ? email : mobileNumber));
        otpEntry.setVisibility(View.VISIBLE);

    }

    /**
     * The OTP is read from the entry field when this runs. On the preAuth path the field has not
     * been shown, so it holds whatever text it has, "" if none. The reply is handled in the
     * REQUEST_SIGN_DOC branch of onSuccessResponse.
     */
    private void sendSignDocRequest() {
        ApiRequest postPdfSigningRequest = new ApiRequest();
        postPdfSigningRequest.requestType = NetworkService.REQUEST_SIGN_DOC;
        SignDocRequest signDocRequest = new SignDocRequest();
        signDocRequest.setOtp(otpEntry.getText().toString());
        signDocRequest.setPreAuth(preAuth);
        postPdfSigningRequest.apiRequestData = signDocRequest;
        postPdfSigningRequest.cOntext = getApplicationContext();
        TransportManager.Companion.getInstance(MelrolixActivity.this).passData(postPdfSigningRequest);
    }

    /**
     * JavaScript and DOM storage are enabled and file access is turned off. The client watches
     * every finished page for the post-sign redirect, which ends the session.
     */
    private void startWebView(String url) {
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setDomStorageEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished: " + url);
                // On the redirect page the query string gives the result. For
                // "...?responseCode=1&message=Signed%20ok" the loop sets code to "1" and msg to
                // "Signed ok". Keys match case-insensitively, a pair with no "=" gives "", and for
                // "a=b=c" only "b" is kept. A repeated key overwrites the earlier value.
                if (url.contains(".manchtech.com/redirect/webview-post-esign.html?")) {
                    sendStatusRequest();
                    String msg = "";
                    String code = "";
                    int index = url.indexOf('?');
                    if (index != -1) {
                        String argStr = url.substring(index + 1);
                        String[] args = argStr.split("&");
                        for (String arg : args) {
                            String[] keyVal = arg.split("=");
                            String key = keyVal[0];
                            String val = keyVal.length > 1 ? keyVal[1] : "";
                            if (key.equalsIgnoreCase("responseCode")) {
                                code = val;
                            } else if (key.equalsIgnoreCase("message")) {
                                msg = decodeValue(val);
                            }
                        }
                    }
                    Intent intent = new Intent();
                    // Status is true only when code is exactly "1"; if responseCode is missing,
                    // code stays "" and status is false.
                    intent.putExtra("status", code.equals("1"));
                    intent.putExtra("code", code);
                    intent.putExtra("msg", msg);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "onReceivedError: ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("TAG", "onReceivedError: ");
                if (request.isForMainFrame() && !request.getUrl().toString().contains(".manchtech.com/redirect/webview-post-esign.html?")) {
                    sendError(String.valueOf(error.getDescription()), error.getErrorCode() + "");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d(TAG, "onReceivedHttpError: ");
            }
        });
    }

    private void sendStatusRequest() {
    }

    @Override
    public void onSuccessResponse(ApiRequest apiRequest, Object response) {
        Intent intent = new Intent();
        switch (apiRequest.requestType) {
            case NetworkService.REQUEST_SIGN_URL:
                // Only a SignUrlRes with non-null data opens the WebView. A missing body or any
                // other response type ends the session with the same error.
                if (response instanceof SignUrlRes) {
                    SignUrlRes signUrlRes = (SignUrlRes) response;
                    if (signUrlRes.getData() != null) {
                        startWebView(signUrlRes.getData().getSignURL());
                    } else {
                        sendError("Unable to retrive Sign Url", "401");
                    }
                } else {
                    sendError("Unable to retrive Sign Url", "401");
                }
                break;
            case NetworkService.REQUEST_CREATE_ESIGN:

                // With preAuth "Y", the OTP step is skipped and signing is sent at once. The "OTP"
                // method sends REQUEST_XML. Any other method shows the OTP entry.
                if (preAuth.equals("Y")) {
                    sendSignDocRequest();
                    break;
                }
                if (eSignMethod.equals("OTP")) {
                    ApiRequest apiRequest1 = new ApiRequest();
                    apiRequest1.requestType = NetworkService.REQUEST_XML;
                    apiRequest1.cOntext = getApplicationContext();
                    TransportManager.Companion.getInstance(MelrolixActivity.this).passData(apiRequest1);
                    break;
                }
                sendOTPRequest();
                break;
            // An ESignRes moves any method other than "OTP" on to OTP entry. Any other response
            // type finishes with status false and msg "Failure ..", with no "code" extra.
            case NetworkService.REQUEST_XML:
                boolean status = false;
                String msg = "Failure";
                if (response instanceof ESignRes) {

                    ESignRes eSignRes = (ESignRes) response;

                    if (!eSignMethod.equals("OTP")) {
                        sendOTPRequest();
                    }

                } else {
                    intent.putExtra("status", status);
                    msg = "Failure ..";
                    intent.putExtra("msg", msg);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Both replies share one rule: a BaseResponse whose response code is exactly "1"
            // finishes with status true and no msg, and an empty or other code finishes with
            // status false and "Invalid response". A reply that is not a BaseResponse finishes
            // nothing.
            case NetworkService.REQUEST_SIGN_DOC:
            case NetworkService.REQUEST_POST_XML:
                if (response instanceof BaseResponse) {
                    boolean status6 = false;
                    String code = ((BaseResponse) response).getResponseCode();
                    if (TextUtils.isEmpty(code) || (!code.equals("1"))) {
                        intent.putExtra("status", status6);
                        intent.putExtra("msg", "Invalid response");
                    } else {
                        status6 = true;
                        intent.putExtra("status", status6);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Failure is reported, with a toast, when the reply is not a TransactionStatusRes or
            // its data is null. When data is present, the first document's link is read and the
            // activity stays open.
            case NetworkService.REQUEST_STATUS:
                Log.d("TAG", "");
                boolean status4 = false;
                String msg4 = "Error generating file";
                if (response instanceof TransactionStatusRes) {
                    TransactionData data = ((TransactionStatusRes) response).getData();
                    if (data != null) {
                        ArrayList<Document> docs = data.getDocuments();
                        if (docs != null && docs.size() > 0) {
                            String signedfileLink = docs.get(0).getDocumentLink();
                        }
                    } else {
                        Toast.makeText(MelrolixActivity.this, msg4, Toast.LENGTH_SHORT).show();
                        intent.putExtra("status", status4);
                        intent.putExtra("msg", msg4);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Toast.makeText(MelrolixActivity.this, msg4, Toast.LENGTH_SHORT).show();
                    intent.putExtra("status", status4);
                    intent.putExtra("msg", msg4);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(ApiRequest apiRequest, Object errResponse) {
        Log.d("TAG", "onFailureResponse: ");
        Intent intent = new Intent();
        int statusCode = 0;
        boolean status = false;
        String msg = "";
        // A MelrolixError passes its own message through, and any other error gets the fixed text. In
        // both cases "code" is "401" and "status" is false.
        if (errResponse instanceof MelrolixError) {
            MelrolixError error = (MelrolixError) errResponse;
            statusCode = 401;
            intent.putExtra("code", statusCode + "");
            msg = error.getMessage();

        } else {
            String fileGenerationCode = "401";
            String fileGenerationMsg = "Error generating file with code : ";
            intent.putExtra("code", fileGenerationCode);
            msg = fileGenerationMsg;
        }
        // Every failed request ends the session, whatever its request type, with status false.
        intent.putExtra("status", status);
        intent.putExtra("msg", msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onComplete(ApiRequest apiRequest, Object response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("log", "Printed");
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String responseXML = data.getStringExtra("signedResponse");
                Log.d("RESPONSE_NSDL ", responseXML);

                ApiRequest apiRequest = new ApiRequest();
                apiRequest.requestType = NetworkService.REQUEST_POST_XML;
                ESignPostReq signPostReq = new ESignPostReq();
                signPostReq.setResponseXML(responseXML);
                // The signed XML goes back as REQUEST_POST_XML together with acceptTransaction,
                // whose default is "Y". That reply is handled in the REQUEST_SIGN_DOC /
                // REQUEST_POST_XML branch.
                signPostReq.setAcceptTransaction(acceptTransaction);
                apiRequest.apiRequestData = signPostReq;
                apiRequest.cOntext = getApplicationContext();
                apiRequest.documentLink = documentLink;
                TransportManager.Companion.getInstance(MelrolixActivity.this).passData(apiRequest);
            } else {
                Intent intent = new Intent();
                intent.putExtra("status", false);
                intent.putExtra("msg", "Failure response from NSDL");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
