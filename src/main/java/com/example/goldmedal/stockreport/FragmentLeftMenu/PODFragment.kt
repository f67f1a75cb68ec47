/*
 * Scans barcodes continuously with the camera view and posts each decoded text as the unique key,
 * together with the logged-in user's id, to the invoice POD endpoint. A successful response that
 * carries a data array opens PodDetailsActivity with that data and the key. The scanner is paused
 * while a request is in flight. It is resumed on every outcome that does not open the activity: no
 * connection, a false result, missing data, another response code, a parse failure or an error
 * callback. onResume restarts scanning only when the camera check passes.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.example.goldmedal.stockreport.Common.Utility
import com.example.goldmedal.stockreport.Network.VConnectivity
import com.example.goldmedal.stockreport.Network.VolleyResponse
import com.example.goldmedal.stockreport.R
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView

import org.json.JSONArray

class PODFragment : Fragment(),VolleyResponse {
    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume and onPause
     * touch it.
     */
    private lateinit var barcodeView: CompoundBarcodeView
    /**
     * Read once from the login data in onViewCreated and sent as CIN with every request.
     */
    private var strCIN:String=""
    /**
     * Text of the latest decoded barcode, replaced on each scan; it is both sent as Uniquekey and
     * handed to PodDetailsActivity.
     */
    private var strUniqueKey:String=""

    companion object {
        @JvmStatic
        fun newInstance() = PODFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_p_o_d, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        barcodeView = view.findViewById(R.id.barcode_scanner_view)

        strCIN= Utility.getInstance().getLoginData(context).userlogid



        // Continuous decoding keeps delivering results until the view is paused; a null result is
        // ignored.
        barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                result?.let {
                    handleResult(it.text)
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
                 }
        })
    }

    private fun handleResult(barcode: String) {
        strUniqueKey = barcode
        var blnCheckConnection =  Utility.getInstance().checkConnection(requireContext())
        if(blnCheckConnection)
        {
            // Pausing before the request stops the same code from being decoded again and firing
            // duplicate requests while the response is pending.
            barcodeView.pause()
            apigetPodDetails()
        }
        else
        {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show()
            // Without a connection nothing is sent, so scanning restarts at once for another try.
            barcodeView.resume()
        }

    }

    override fun onResume() {
        super.onResume()
        var isCameraUsable =  Utility.getInstance().CheckCameraPerm(context,"camera")
        if(isCameraUsable)
        {
            barcodeView.resume()
        }

    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause() // Stop the scanner when the fragment is not active
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private fun apigetPodDetails() {

        // The request URL is the configured baseApi followed directly by the getinvoicepod path,
        // with no separator added here.
        val url =
            Utility.getInstance().getInitialAPIData(requireContext()).baseApi + Utility.getInstance()
                .getInitialAPIData(requireContext()).getinvoicepod.toString()

        var mapParams: MutableMap<String, String> = HashMap<String, String>()
        mapParams["CIN"] = strCIN
        mapParams["ClientSecret"] = "YOUR_CLIENT_SECRET"
        mapParams["Uniquekey"] = strUniqueKey

        // The "Pod Details" tag comes back as responseCode in volleyResponse, which uses it to
        // route the reply; this fragment receives both success and error callbacks.
        VConnectivity.getInstance()
            .postVolleyDataStringObject(
                requireContext(),
                "Pod Details",
                url,
                mapParams,
                this,
                null, null, 0
            )
    }

    override fun volleyResponse(response: String, responseCode: String) {
        try {
            // The body is expected to be a JSON array whose first element holds result, message
            // and data. If that element is absent, jsonObject is null and the next call throws,
            // which the catch below turns into a resume.
            val rootArray = JSONArray(response)
            val jsonObject = rootArray.optJSONObject(0)

            val result = jsonObject.optBoolean("result")

            if (responseCode.equals("Pod Details", true)) {

                if (result) {
                    // data must be a JSON array; when it is missing or of another type, the
                    // message is shown in an alert instead.
                    if (jsonObject.optJSONArray("data") != null) {
                        val intent = Intent(context, PodDetailsActivity::class.java)
                        // optString on an array yields its JSON text, so the activity receives
                        // data as a string to parse itself.
                        intent.putExtra("ApiResponse", jsonObject.optString("data"))
                        intent.putExtra("strUniqueKey", strUniqueKey)
                        startActivity(intent)
                    }
                    else {
                        barcodeView.resume()
                        val alertMessage = jsonObject.optString("message")
                        showAlert(alertMessage)
                    }
                } else {
                    Toast.makeText(requireContext(), jsonObject.optString("message"),
                        Toast.LENGTH_LONG).show()
                    barcodeView.resume()
                }
            } else {
                barcodeView.resume()
            }

        } catch (e: Exception) {
            Log.e("asd", "Error parsing response", e)
            // Any parse failure just restarts scanning, with no message to the user.
            barcodeView.resume()
        }
    }

    override fun errorResponse(response: String,responseCode: String) {
        Log.d("TAG", "errorResponse: $response")
        Toast.makeText(requireContext(), "An error occurred: $response" , Toast.LENGTH_LONG).show()
        // Network or server errors end the pending request, so scanning resumes after the toast.
        barcodeView.resume()
    }

    private fun showAlert(message: String) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Ok") { dialog, _ ->
                barcodeView.resume()
                dialog.dismiss()

            }

        val alert = dialogBuilder.create()
        alert.show()
    }


}
