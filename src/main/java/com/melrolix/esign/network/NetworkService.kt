/*
 * Retrofit interface for the eSign HTTP calls, with request codes and paths in the companion
 * object. Fixed-path calls resolve their path against the Retrofit base URL. Calls with @Url take
 * a URL on each call instead. Each call returns a Call that still has to be executed or enqueued.
 */
package com.melrolix.esign.network

import com.melrolix.esign.model.BaseResponse
import com.melrolix.esign.model.CreateTransactionReq
import com.melrolix.esign.model.CreateTransactionResponse
import com.melrolix.esign.model.ESignPostReq
import com.melrolix.esign.model.ESignRes
import com.melrolix.esign.model.PostXmlResponse
import com.melrolix.esign.model.SignDocRequest
import com.melrolix.esign.model.SignUrlRes
import com.melrolix.esign.model.TransactionStatusRes

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkService {

    @POST(URL_SEND_OTP)
    fun sendOTP(): Call<BaseResponse>

    @POST(URL_CREATE_TXN)
    fun createTransaction(@Body request: CreateTransactionReq): Call<CreateTransactionResponse>

    @GET
    fun requestXml(@Url url: String): Call<ESignRes>

    @POST(URL_POST_XML)
    fun postXml(@Body request: ESignPostReq): Call<PostXmlResponse>

    @GET
    fun getTransactionStatus(@Url url: String): Call<TransactionStatusRes>

    @POST(URL_SIGN_DOC)
    fun signDoc(@Body request: SignDocRequest): Call<BaseResponse>

    @GET
    fun getSignUrl(@Url url: String): Call<SignUrlRes>

    /**
     * Returns the raw ResponseBody, so the caller reads the file bytes itself.
     */
    @GET
    fun downloadFile(@Url fileurl: String): Call<ResponseBody>

    companion object {

        // Eight distinct codes (1 to 8), defined here but used by nothing shown in this interface.
        const val REQUEST_OTP = 5
        const val REQUEST_CREATE_ESIGN = 1
        const val REQUEST_XML = 2
        const val REQUEST_POST_XML = 3
        const val REQUEST_STATUS = 4
        const val REQUEST_SIGN_DOC = 6
        const val REQUEST_DOWNLOAD_FILE = 7
        const val REQUEST_SIGN_URL = 8

        // A leading slash resolves from the host root, dropping app/: against the dev base,
        // "/status" becomes host plus "/status". Paths without a slash keep it: "send-otp" becomes
        // host plus "/app/send-otp".
        const val URL_REQUEST_XML = "/request-xml"
        const val URL_POST_XML = "/response-xml"
        const val URL_SIGN_URL = "/sign-url"
        const val URL_TXN_STATUS = "/status"
        const val URL_SIGN_DOC = "sign-document"

        const val URL_CREATE_TXN = "api/transactions"
        const val URL_SEND_OTP = "send-otp"

        // Each base ends with "/", which Retrofit requires of a base URL so relative paths append
        // after app/.
        const val BASE_URL_DEV = "https://dev.manchtech.com/app/"
        const val BASE_URL_DEV2 = "https://dev2.manchtech.com/app/"
        const val BASE_URL_UAT = "https://uat.manchtech.com/app/"
        const val BASE_URL_PROD = "https://www.manchtech.com/app/"
    }
}
