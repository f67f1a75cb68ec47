/*
 * Shows a form prefilled from a JSON string passed in the launching intent under "strApiResponse",
 * checks the entries when submit is tapped, and posts them with the logged-in user id through
 * VConnectivity. The reply arrives in volleyResponse, tagged with the same "set personal details"
 * code given when posting. That method toasts the server's message and closes the screen only when
 * the reply's result flag is true. strCIN is filled in onCreate before the submit listener is
 * attached, so every post carries the logged-in id.
 */
package com.example.goldmedal.stockreport.Common

import android.os.Bundle
import android.util.Patterns
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.goldmedal.stockreport.Network.VConnectivity
import com.example.goldmedal.stockreport.Network.VolleyResponse
import com.example.goldmedal.stockreport.R

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class VerifyDetailsActivity : AppCompatActivity(), VolleyResponse {

    /**
     * Logged-in user id, sent as "CIN" with each post.
     */
    private var strCIN = ""
    var et_Verify_Details_Name: EditText? = null
    var et_Verify_Details_Mobile_No: EditText? = null
    var et_Verify_Details_Email: EditText? = null
    var et_Verify_Details_Aadhar_No: EditText? = null
    var et_Verify_Details_Pan: EditText? = null
    var tv_Verify_Details_Submit: TextView? = null
    var checkbox_Verify_Details_Name: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_details)

        et_Verify_Details_Name = findViewById(R.id.et_Verify_Details_Name)
        et_Verify_Details_Mobile_No = findViewById(R.id.et_Verify_Details_Mobile_No)
        et_Verify_Details_Email = findViewById(R.id.et_Verify_Details_Email)
        et_Verify_Details_Aadhar_No = findViewById(R.id.et_Verify_Details_Aadhar_No)
        et_Verify_Details_Pan = findViewById(R.id.et_Verify_Details_Pan)
        checkbox_Verify_Details_Name = findViewById(R.id.checkbox_Verify_Details_Name)

        tv_Verify_Details_Submit = findViewById(R.id.tv_Verify_Details_Submit)

        strCIN = Utility.getInstance().getLoginData(this).userlogid


        val bundle = intent.extras
        if (bundle != null) {

            val strApiResponse = bundle.getString("strApiResponse")

            // Without the extra, jsonObject stays null and each optString call below yields null.
            val jsonObject =
                if (strApiResponse != null) JSONObject(strApiResponse) else null

            // A key missing from the JSON gives optString's empty string, so that field starts
            // blank and the user must fill it in.
            val fullName = jsonObject?.optString("fullName")
            val mobileNo = jsonObject?.optString("mobileNo")
            val email = jsonObject?.optString("email")
            val aadharNo = jsonObject?.optString("aadharNo")
            val pancard = jsonObject?.optString("pancard")


            et_Verify_Details_Name?.setText(fullName)
            et_Verify_Details_Mobile_No?.setText(mobileNo)
            et_Verify_Details_Email?.setText(email)
            et_Verify_Details_Aadhar_No?.setText(aadharNo)
            et_Verify_Details_Pan?.setText(pancard)

        }



        tv_Verify_Details_Submit?.setOnClickListener {


            val name = et_Verify_Details_Name?.text.toString()

            val mobileNo = et_Verify_Details_Mobile_No?.text.toString()


            val et_email = et_Verify_Details_Email?.text.toString().trim()



            val e_mail: String = et_email

            val aadhaar = et_Verify_Details_Aadhar_No?.text.toString().trim()
            val pan = et_Verify_Details_Pan?.text.toString()


            // The checks run in this order and only the first failing one shows a toast, so one
            // tap reports a single problem; the request is sent only when every check passes.
            if (name.isEmpty()) {
                Toast.makeText(applicationContext, "Please enter Name", Toast.LENGTH_LONG).show()
            } else if (mobileNo.length < 10) {
                Toast.makeText(applicationContext, "Please enter valid Mobile no", Toast.LENGTH_LONG)
                    .show()
            } else if (!Patterns.EMAIL_ADDRESS.matcher(e_mail).matches()) {
                Toast.makeText(applicationContext, "Please enter valid Email ID", Toast.LENGTH_LONG)
                    .show()
            } else if (aadhaar.isEmpty()) {
                Toast.makeText(applicationContext, "Aadhaar number is required", Toast.LENGTH_LONG).show()

            }
            else if (aadhaar.length != 12) {
                Toast.makeText(applicationContext, "Aadhaar number must be 12 digits long", Toast.LENGTH_LONG).show()

            }
            else if (!aadhaar.matches(Regex("\\d{12}"))) {
                Toast.makeText(applicationContext, "Aadhaar number must be numeric", Toast.LENGTH_LONG).show()

            }
            else if (!pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]{1}"))) {

                Toast.makeText(applicationContext, "Invalid PAN number", Toast.LENGTH_LONG).show()

            }


            else {


                apiSetPersonalDetails()

            }
        }


    }

    private fun apiSetPersonalDetails() {

        val strApiUrl = "https://api.company.example/api/SetAadharDetailsForLedgerConfirmation"

        // Values are read again from the fields; email and Aadhaar are trimmed as they were
        // when checked above.
        val hashMapParams = HashMap<String, String>().apply {
            // All values are strings, so the checkbox below is sent as the text "true" or "false".
            put("CIN", strCIN)
            put("ClientSecret", "YOUR_CLIENT_SECRET")
            put("EmailID", et_Verify_Details_Email?.text.toString().trim())
            put("MobileNo", et_Verify_Details_Mobile_No?.text.toString())
            put("AadharCardNo", et_Verify_Details_Aadhar_No?.text.toString().trim())
            put("Name", et_Verify_Details_Name?.text.toString())
            put("PancardNo", et_Verify_Details_Pan?.text.toString())
            put(
                "NameAsPerPancard",
                if (checkbox_Verify_Details_Name!!.isChecked) "true" else "false"
            )
        }

        // The tag "set personal details" comes back as responseCode and must equal the string
        // checked in volleyResponse, or the reply is ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(
            this@VerifyDetailsActivity,
            "set personal details",
            strApiUrl,
            hashMapParams,
            this,
            null,
            null,
            0
        )

    }

    override fun volleyResponse(response: String?, responseCode: String?) {
        try {

            // A reply that is not a JSON array with an object first throws, and the catch below
            // shows a message, leaving the screen open.
            val jsonArray = JSONArray(response)
            val jsonObject = jsonArray.optJSONObject(0)
            // optBoolean gives false when "result" is absent, which takes the failure branch and
            // keeps the screen open.
            val bResult = jsonObject.optBoolean("result")
            val strMessage = jsonObject.optString("message")
            val jsonArrayData = jsonObject.optJSONArray("data")


            // The tag is compared ignoring case; replies with any other tag are parsed but produce
            // no toast and leave the screen open.
            if (responseCode.equals("set personal details", ignoreCase = true)) {

                if (bResult) {

                    Toast.makeText(applicationContext, strMessage, Toast.LENGTH_LONG).show()
                    // The screen closes only on success, so after a failure the entered values
                    // stay for the user to correct and resubmit.
                    finish()
                } else {
                    Toast.makeText(this@VerifyDetailsActivity, strMessage, Toast.LENGTH_LONG).show()
                }

            }
        } catch (e: Exception) {
            // One generic message covers both a malformed reply and any other error thrown while
            // reading it.
            Toast.makeText(this@VerifyDetailsActivity, "Something went wrong, please try again", Toast.LENGTH_LONG).show()
        }

    }

    override fun errorResponse(response: String?, responseCode: String?) {

    }
}
