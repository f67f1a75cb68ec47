/*
 * Sends the signing app's HTTP requests and hands each outcome to one registered NetworkCallBack.
 * A caller sets the environment, token and request id on the companion, registers a listener, then
 * calls passData, which checks connectivity and dispatches on the request type to one of the call
 * methods. Each call method gets the lazily built NetworkService from create(), enqueues its
 * Retrofit call, and routes the result through processCondition or processErrorCondition. A
 * downloaded PDF is written under the cache directory and opened in a viewer through FileProvider.
 * The service, base URL and header values live in the companion, so every instance shares them.
 */
package com.melrolix.esign.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider

import com.google.gson.GsonBuilder
import com.melrolix.esign.listner.NetworkCallBack
import com.melrolix.esign.model.ApiRequest
import com.melrolix.esign.model.BaseResponse
import com.melrolix.esign.model.CreateTransactionReq
import com.melrolix.esign.model.CreateTransactionResponse
import com.melrolix.esign.model.ESignPostReq
import com.melrolix.esign.model.ESignRes
import com.melrolix.esign.model.MelrolixError
import com.melrolix.esign.model.PostXmlResponse
import com.melrolix.esign.model.SignDocRequest
import com.melrolix.esign.model.SignUrlRes
import com.melrolix.esign.model.TransactionStatusRes

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * getInstance keeps one shared instance in the companion's manager field; the listener belongs to
 * that instance.
 */
class TransportManager {
    private val TAG = TransportManager::class.java.simpleName

    companion object {
        private var apiServices: NetworkService? = null
        /**
         * Read only when create() first builds the service, so environment has to be set before
         * the first request for the chosen host to take effect.
         */
        var BASE_URL = "https://dev.signing-service.example/app/"
         /**
          * The header interceptor reads these two values on every request rather than at build
          * time, so changing them alters the headers of later calls without rebuilding the
          * service.
          */
         var authenticationToken = ""
         var requestId = ""

        // Selecting an environment only switches the base URL
        var environment = ""
            set(value) {
                // A value other than the four listed leaves BASE_URL as it was.
                when (value) {
                    "DEV" -> {
                        BASE_URL = "https://dev.signing-service.example/app/"
                    }
                    "UAT" -> {
                        BASE_URL = "https://uat.signing-service.example/app/" }
                    "DEV2" -> {
                        BASE_URL= "https://dev2.signing-service.example/app/" }
                    "PROD" -> {
                        BASE_URL = "https://www.signing-service.example/app/"
                    }
                }
            }

        private var manager: TransportManager? = null
        private var context: Context? = null

        /**
         * Builds the Retrofit service once and returns the cached one on every later call. Lenient
         * Gson accepts loosely formed JSON in responses.
         */
        fun create(): NetworkService {
            if (apiServices == null) {
                val gson = GsonBuilder()
                    .setLenient()
                    .create()
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BASIC
                val httpClient = OkHttpClient.Builder()
                // Application interceptors run in the order they are added, so logging sees each
                // request before the auth headers are set; at BASIC level it logs the request and
                // response lines, not headers.
                httpClient.interceptors().add(logging)
                httpClient.interceptors().add(header)
                // Allows 30 seconds to connect and 50 seconds between reads before a call fails
                // into onFailure.
                httpClient.connectTimeout(30, TimeUnit.SECONDS)
                httpClient.readTimeout(50, TimeUnit.SECONDS)
                val client = httpClient.build()
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(BASE_URL)
                    .client(client)
                    .build()
                apiServices = retrofit.create(NetworkService::class.java)
            }
            return apiServices!!
        }

        /**
         * Uses header() rather than addHeader(), so any existing value for these three names is
         * replaced rather than duplicated.
         */
        val header: Interceptor =
                Interceptor { chain ->
                    Log.d("TAG", "intercept...for headers")
                    val original = chain.request()

                    val requestBuilder = original.newBuilder()
                        .header("AUTHORIZATION", authenticationToken)
                        .header("REQUEST-ID", requestId.toString())
                        .header("CONTENT-TYPE", "application/json")

                    // Rebuilding with the original method and body keeps POST payloads such as
                    // postXml and signDoc intact.
                    val request = requestBuilder.method(original.method(), original.body())
                        .build()
                    Log.d("TAG", "Headers added for request $requestId")

                    chain.proceed(request)
                }

        /**
         * Creates the shared instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(ctx: Context): TransportManager {
            if (manager == null ) {
                manager = TransportManager()
            }

            return manager!!
        }
    }

    /**
     * Every result passes through this listener; while it is null, processCondition and
     * processErrorCondition drop results without any report.
     */
    var networkListner: NetworkCallBack? = null


    private fun getSignUrl(request: ApiRequest) {
        val service = create();
        // The path is the request's documentLink with a suffix, e.g. "docs/42" becomes
        // "docs/42/sign-url".
        val call = service.getSignUrl(request.documentLink + "/sign-url");
        call.enqueue(object : Callback<SignUrlRes> {
            override fun onFailure(call: Call<SignUrlRes>, t: Throwable) {
                processErrorCondition(request, t);
            }
            override fun onResponse(call: Call<SignUrlRes>

                , response: retrofit2.Response<SignUrlRes>) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })


    }
    private fun getStatus(request: ApiRequest) {
        Log.d("TAG", "getTransactionStatus:  ");
        val service = create();
        val call = service.getTransactionStatus(request.documentLink + "/status");
        call.enqueue(object : Callback<TransactionStatusRes> {
            override fun onFailure(call: Call<TransactionStatusRes>, t: Throwable) {
                Log.v("retrofit", "call failed");
                processErrorCondition(request, t);
            }
            override fun onResponse( call: Call<TransactionStatusRes>,  response: retrofit2.Response<TransactionStatusRes>) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })


    }




    /**
     * A null context counts as no connection, so passData reports "NO Internet" for a request that
     * carries no context.
     */
    private fun isConnectionAvailable(context: Context?): Boolean {
        if (context == null)
            return false
        else {
            val connectivityManager =

                context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            var netInfo: NetworkInfo? = null
            if (connectivityManager != null) {
                netInfo = connectivityManager.getActiveNetworkInfo()
            }
            // A network that is still connecting is treated as available.
            return if (netInfo != null && netInfo.isConnectedOrConnecting()) true else false
        }
    }

    private fun postXML(request: ApiRequest) {
        val service = create();
        // apiRequestData must be an ESignPostReq; any other type makes the cast throw on the
        // calling thread before anything is sent.
        val call = service.postXml(request.apiRequestData as ESignPostReq);

        call.enqueue(object : Callback<PostXmlResponse?> {
            override fun onFailure(call: Call<PostXmlResponse?>, t: Throwable) {
                Log.v("retrofit", "call failed");
                processErrorCondition(request, t);
            }
            override fun onResponse(call: Call<PostXmlResponse?>, response: retrofit2.Response<PostXmlResponse?> ) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })
    }

    /**
     * A non-2xx response gives the listener a fresh MelrolixError rather than the response's error
     * body. A 2xx response can still pass a null body.
     */
    private fun processCondition(isSuccessful: Boolean, request: ApiRequest, `object`: Any?) {
        // isSuccessful is true only for 2xx codes, e.g. a 404 goes to onFailureResponse with an
        // empty MelrolixError.
        if (!isSuccessful) {
            val error = MelrolixError()
            networkListner?.onFailureResponse(request, error)
        } else
            networkListner?.onSuccessResponse(request, `object`)
    }

    /**
     * Falls back to a new MelrolixError when no throwable is given.
     */
    private fun processErrorCondition(request: ApiRequest, err: Throwable?) {
        // Unlike processCondition, a non-null throwable is passed to the listener as-is, so the
        // failure object may be a Throwable or a MelrolixError.
        if (networkListner != null) {
            networkListner!!.onFailureResponse(request, err ?: MelrolixError())

        }
    }
    private fun requestXml(request: ApiRequest) {
        val service = create();

        val call = service.requestXml(request.documentLink + "/request-xml");
        call.enqueue(object : Callback<ESignRes> {
            override fun onFailure(call: Call<ESignRes>, t: Throwable) {
                Log.v("retrofit", "call failed");
                // Passes null, so the listener receives a MelrolixError instead of the throwable.
                processErrorCondition(request, null);
            }
            override fun onResponse(call: Call<ESignRes>, response: retrofit2.Response<ESignRes>) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })

    }

    private fun sendOtp(request: ApiRequest) {
        val service = create();
        // Sends no request data; the ApiRequest is kept only so the listener can tell which
        // request finished.
        val call = service.sendOTP();

        call.enqueue(object : Callback<BaseResponse?> {
            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                Log.v("retrofit", "call failed");
                processErrorCondition(request, t);
            }

            override fun onResponse(call: Call<BaseResponse?>, response: retrofit2.Response<BaseResponse?>) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })


    }
    private fun signDoc(request: ApiRequest) {

        Log.d("TAG", "sendOtp:  ");
        val service = create();

        // apiRequestData must be a SignDocRequest, or the cast throws before the call is enqueued.
        val call = service.signDoc(request.apiRequestData as SignDocRequest)

        call.enqueue(object : Callback<BaseResponse?> {
            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                Log.v("retrofit", "call failed");
                processErrorCondition(request, t);
            }

            override fun onResponse(call: Call<BaseResponse?>, response: retrofit2.Response<BaseResponse?>) {
                processCondition(response.isSuccessful(), request, response.body());
            }
        })

    }



        /**
         * Public, so callers can invoke it directly, bypassing the connectivity check that
         * passData performs; apiRequestData must be a CreateTransactionReq.
         */
        fun createTransaction(request: ApiRequest) {
            val service = create();
            val call = service.createTransaction(request.apiRequestData as CreateTransactionReq);
            call.enqueue(object : Callback<CreateTransactionResponse?> {
                override fun onFailure(call: Call<CreateTransactionResponse?>, t: Throwable) {
                    Log.v("retrofit", "call failed");
                    processErrorCondition(request, t);
                }
                override fun onResponse(call: Call<CreateTransactionResponse?>, response: retrofit2.Response<CreateTransactionResponse?> ) {
                    processCondition(response.isSuccessful(), request, response.body());
                }
            })

        }

        /**
         * Only a 2xx response reaches writeFile. Other responses and transport failures are
         * reported to the listener.
         */
        fun downloadFile(request: ApiRequest) {
            val service = create();
            // documentLink is used as the path unchanged, with no suffix added.
            val call = service.downloadFile(request.documentLink);
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.v("retrofit", "call failed");
                    processErrorCondition(request, t);
                }
                override fun onResponse(call: Call<ResponseBody?>, response: retrofit2.Response<ResponseBody?>) {
                    if (response.isSuccessful()) {
                        // bytes() reads the whole body into memory before writing; a missing body
                        // gives null.
                        writeFile(request, response.body()?.bytes());
                    } else {
                        processCondition(false, request, null);
                    }
                }
            })
        }

    /**
     * Builds the same three headers the interceptor adds, reading the token and request id at call
     * time, for callers that send requests outside this Retrofit client.
     */
    public fun getMelrolixHeaders(): Map<String, String> {
        val map = HashMap<String, String>()
        map["AUTHORIZATION"] = TransportManager.authenticationToken;
        map["REQUEST-ID"] =TransportManager.requestId;
        map["CONTENT-TYPE"] = "application/json";
        Log.d("TAG", "Headers :: ${map.keys}")
        return map
    }

    /**
     * Passes a String as the failure object, so listeners receive a String, a Throwable or a
     * MelrolixError depending on the path.
     */
    fun onFailure(request: ApiRequest?, data: String) {
        networkListner?.onFailureResponse(request, data)
    }

    /**
     * A null request returns without any callback to the listener.
     */
    fun passData(request: ApiRequest?) {
        Log.d("TAG", "request $request")
        if (request == null) {
            return
        }
        val connectionAvailable = isConnectionAvailable(request.context)

        if (connectionAvailable) {

            // Request type codes
            when (request.requestType) {
                // A requestType matching none of these codes starts no call and the listener hears
                // nothing.
                NetworkService.REQUEST_CREATE_ESIGN -> createTransaction(request)
                NetworkService.REQUEST_XML -> requestXml(request)
                NetworkService.REQUEST_POST_XML -> postXML(request)
                NetworkService.REQUEST_STATUS -> getStatus(request)
                NetworkService.REQUEST_SIGN_DOC -> signDoc(request)
                NetworkService.REQUEST_SIGN_URL -> getSignUrl(request)
                NetworkService.REQUEST_DOWNLOAD_FILE -> downloadFile(request)
                NetworkService.REQUEST_OTP -> sendOtp(request)
            }
        } else {
            onFailure(request, "NO Internet")
        }
    }

    fun setListner(listner: NetworkCallBack) {
        networkListner = listner
    }

    /**
     * Writes the downloaded bytes to a PDF under the app's external cache and opens it with an
     * ACTION_VIEW-less Intent carrying the PDF type.
     */
    fun writeFile(request: ApiRequest, fileReader: ByteArray?) {
        var outputStream: OutputStream? = null
        val cacheDir =request.context?.externalCacheDir;
        var path = "";
        // Without an external cache directory the path is built by hand as the external storage
        // root plus "/Android/data/", the package name and "/cache".
        if(cacheDir==null){
            path =
                Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + request.context?.packageName + "/cache";
        }else{
            path = cacheDir.absolutePath;
        }
        val dir = File("$path/logs")
        // mkdir creates only the last folder, so "logs" is made only if its parent already exists.
        if (!dir.exists()) {
            dir.mkdir()
        }
        val currentTime = Calendar.getInstance()
        val now = "test"
        // The file name is fixed, so each download overwrites the previous PDF in the same folder.
        val file = File(dir, "$now.pdf")
        try {
            outputStream = FileOutputStream(file)
            outputStream.write(fileReader)
            outputStream.flush()

            val intent =  Intent()
            // A file:// address may not leave the app, so the viewer gets the file through the
            // app's FileProvider and the right to read it.
            val uri = request.context?.let { FileProvider.getUriForFile(it, it.packageName + ".provider", file) }
            // getUriForFile needs a provider declared with the authority "<package>.provider"
            // whose paths cover the logs folder, otherwise it throws IllegalArgumentException.
            intent.setDataAndType(uri, "application/pdf")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Starting an activity from a context that is not an Activity requires a new task, and
            // the request's context may be an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a null context nothing is started and the listener is not told.
            request.context?.startActivity(intent);
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
            processErrorCondition(request, e1)
        } catch (e2: IOException) {
            e2.printStackTrace()
            processErrorCondition(request, e2)
        } finally {
            try {
                // Runs whether or not writing succeeded; the empty catch also absorbs the
                // NullPointerException raised when the FileOutputStream was never opened.
                outputStream!!.close()
            } catch (e: Exception) {
            }
        }
    }

}
