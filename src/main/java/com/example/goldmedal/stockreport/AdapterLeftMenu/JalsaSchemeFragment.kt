/*
 * Shows a points scheme screen: a dropdown of schemes loaded from the server, and, once one is
 * picked, either a per-division sales and points table with current and next reward slabs, or a
 * gift list where points are spent on gifts or credit notes and then submitted. Every request goes
 * through VConnectivity with a text tag, and every reply comes back to volleyResponse, which
 * branches on that tag to fill views. The fragment keeps running totals: totalPointSum from the
 * scheme details reply, and totalPointsUsed and totalCNValue from the gift list reply and from
 * plus, minus and type changes. The balance labels are always recomputed from these fields, so
 * whichever reply or tap set them last decides what is shown.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.example.goldmedal.stockreport.Common.BaseGenericRecyclerViewAdapter
import com.example.goldmedal.stockreport.Common.DialogEditAddress
import com.example.goldmedal.stockreport.Common.Utility
import com.example.goldmedal.stockreport.FragmentLeftMenu.LinearLayoutJalsaGift
import com.example.goldmedal.stockreport.Network.VConnectivity
import com.example.goldmedal.stockreport.Network.VolleyResponse
import com.example.goldmedal.stockreport.R
import com.example.goldmedal.stockreport.ViewHolder.JalsaSchemeGiftViewHolder
import com.example.goldmedal.stockreport.model.JalsaSchemeData
import com.example.goldmedal.stockreport.model.JalsaSchemeGiftDetailsData
import com.example.goldmedal.stockreport.model.JalsaSchemeGiftGroupData

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own network callback and as the dropdown's item listener, so all replies and picks
 * land on this one instance and share its fields.
 */
class JalsaSchemeFragment : Fragment(), VolleyResponse, AdapterView.OnItemClickListener {

    companion object {
        fun newInstance(): JalsaSchemeFragment {
            return JalsaSchemeFragment()
        }
    }

    /**
     * One dropdown entry: the server id, the shown name, an isGiftSelection flag where 1 switches
     * onItemClick into gift-selection mode, and showSubmitButton, which sets the submit button's
     * visibility in that mode.
     */
    class jalsaPopupDropdownData(){
        var strId: String? = null
        var strName: String? = null
        var isGiftSelection:Int? = null
        var showSubmitButton:Boolean?=null
    }
    private var autoComplete_Jalsa_Scheme: AutoCompleteTextView? = null
    private var Jalsa_fixed_column: TableLayout? = null
    private var Jalsa_scrollable_part: TableLayout? = null
    private var tv_Jalsa_Earned_Points: TextView? = null
    private var tv_Jalsa_Total_Sale: TextView? = null
    private var imv_Jalsa_Current_Slab: ImageView? = null
    private var tv_Jalsa_Current_Slab_Prize: TextView? = null
    private var tv_Jalsa_Current_Slab_Points: TextView? = null
    private var imv_Jalsa_Next_Slab: ImageView? = null
    private var tv_Jalsa_Next_Slab_Prize: TextView? = null
    private var tv_Jalsa_Next_Slab_Points: TextView? = null
    private var btn_Jalsa_Submit: Button? = null
    private var tv_Jalsa_Address: TextView? = null
    private var tv_Jalsa_Balanced_Points: TextView? = null
    private var tv_Jalsa_Total_Points: TextView? = null
    var tv_Jalsa_Total_CN_Value: TextView? = null
    private var btn_Jalsa_View_Scheme: Button? = null
    private var btn_Jalsa_Change_Address: Button? = null
    private var scrollview_Jalsa_Container: NestedScrollView? = null
    private var ll_Jalsa_Slab_Container: LinearLayout? = null
    private var ll_Selection_Container: LinearLayout? = null
    private var rv_Jalsa_Gift_List: RecyclerView? = null
    private var lottieAnimationView: LottieAnimationView? = null
    /**
     * Reassigned by every makeTableRowWithText call, so it only ever holds the last cell built.
     */
    private lateinit var recyclableTextView: TextView
    /**
     * Pixel height of every table cell, set in loadJalsaScheme from 40 through Utility.xhdpi; zero
     * before that.
     */
    private var fixedRowHeight = 0
    /**
     * Address sent with a submission; set from the gift list rows and replaced by the edit-address
     * dialog.
     */
    private var strAddress=""
    private var strCIN: String? = null
    private var adapterScheme: ArrayAdapter<String>? = null
    /**
     * Id of the picked scheme, sent by the details, gift list and submit calls; while still null,
     * toString() sends the text "null".
     */
    private var strSchemeId:String? = null
    /**
     * pdfLink from the scheme details reply; empty until that reply arrives.
     */
    private var strPdf=""
    /**
     * Points spent on selected gifts. Each unit's points are cut to an Int before adding, so a
     * "12.7" unit counts as 12.
     */
    private var totalPointsUsed=0
    /**
     * Credit-note value of units marked as credit note, cut to an Int per unit in the same way.
     */
    var totalCNValue=0
    /**
     * Filled together with arrSchemeNm in the same order, so an index in one names the same scheme
     * in the other; lateinit until the first scheme reply.
     */
    private lateinit var arrScheme: ArrayList<jalsaPopupDropdownData>
    private lateinit var arrSchemeNm: ArrayList<String>
    private lateinit var mAdapter: BaseGenericRecyclerViewAdapter<JalsaSchemeGiftGroupData>

    private lateinit var llFixedRow: LinearLayout

    private val arrDivisionList = ArrayList<JalsaSchemeData>()
    /**
     * Backs the gift adapter; giftQtyChange indexes it by adapter position, so its order must
     * match the adapter's.
     */
    private var arrGiftList = ArrayList<JalsaSchemeGiftGroupData>()

    /**
     * Sum of the divisions' totalsale values, rebuilt by CreateTableStructure.
     */
    var totalSale = 0.0
    /**
     * finalPoint from the scheme details reply; the cap that giftQtyChange checks before adding a
     * unit.
     */
    var totalPointSum = 0.0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_jalsa_scheme, container, false)
        // Binds views and sends the first request; everything else on the screen follows from that
        // reply.
        loadJalsaScheme(view)
        return view
    }

    private fun loadJalsaScheme(view: View) {
        // The login user id, sent as CIN on every request below.
        strCIN = Utility.getInstance().getLoginData(context).userlogid

        autoComplete_Jalsa_Scheme = view.findViewById(R.id.autoComplete_Jalsa_Scheme)
        Jalsa_fixed_column = view.findViewById(R.id.Jalsa_fixed_column)
        Jalsa_scrollable_part = view.findViewById(R.id.Jalsa_scrollable_part)
        tv_Jalsa_Earned_Points = view.findViewById(R.id.tv_Jalsa_Earned_Points)
        tv_Jalsa_Total_Sale = view.findViewById(R.id.tv_Jalsa_Total_Sale)
        imv_Jalsa_Current_Slab = view.findViewById(R.id.imv_Jalsa_Current_Slab)
        tv_Jalsa_Current_Slab_Prize = view.findViewById(R.id.tv_Jalsa_Current_Slab_Prize)
        tv_Jalsa_Current_Slab_Points = view.findViewById(R.id.tv_Jalsa_Current_Slab_Points)
        imv_Jalsa_Next_Slab = view.findViewById(R.id.imv_Jalsa_Next_Slab)
        tv_Jalsa_Next_Slab_Prize = view.findViewById(R.id.tv_Jalsa_Next_Slab_Prize)
        tv_Jalsa_Next_Slab_Points = view.findViewById(R.id.tv_Jalsa_Next_Slab_Points)
        tv_Jalsa_Total_Points = view.findViewById(R.id.tv_Jalsa_Total_Points)
        btn_Jalsa_Submit = view.findViewById(R.id.btn_Jalsa_Submit)
        tv_Jalsa_Address = view.findViewById(R.id.tv_Jalsa_Address)
        tv_Jalsa_Balanced_Points = view.findViewById(R.id.tv_Jalsa_Balanced_Points)
        tv_Jalsa_Total_CN_Value = view.findViewById(R.id.tv_Jalsa_Total_CN_Value)
        btn_Jalsa_View_Scheme= view.findViewById(R.id.btn_Jalsa_View_Scheme)
        btn_Jalsa_Change_Address= view.findViewById(R.id.btn_Jalsa_Change_Address)
        scrollview_Jalsa_Container= view.findViewById(R.id.scrollview_Jalsa_Container)
        ll_Jalsa_Slab_Container=view.findViewById(R.id.ll_Jalsa_Slab_Container)
        ll_Selection_Container=view.findViewById(R.id.ll_Selection_Container)
        rv_Jalsa_Gift_List=view.findViewById(R.id.rv_Jalsa_Gift_List)
        lottieAnimationView=view.findViewById(R.id.lottie_Jalsa)

        // Picking a suggestion calls onItemClick in this class.
        autoComplete_Jalsa_Scheme?.onItemClickListener = this

        // Converts 40 through Utility.xhdpi to pixels for each table cell, so the fixed column and
        // scrollable rows line up.
        fixedRowHeight = Utility.getInstance().xhdpi(requireContext(),40)
        // These fields live on the fragment instance and outlive a recreated view, so the totals
        // are reset here.
        totalPointsUsed=0
        totalCNValue=0

        btn_Jalsa_View_Scheme?.setOnClickListener {
            // Uses strPdf from the details reply; before a scheme is picked it is still empty.
            Utility.getInstance().downloadFile(context, strPdf,"Points Scheme")
        }

        btn_Jalsa_Submit?.setOnClickListener {
           // An unchanged balance means nothing was spent: with totalPointSum 500.0, the label
           // reads "500.0" and parses back to 500.0, so the toast shows and nothing is sent.
           if (tv_Jalsa_Balanced_Points?.text.toString().toDouble() == totalPointSum){
               Toast.makeText(context, "Please Select Gifts To Proceed", Toast.LENGTH_LONG).show()
           }
           else{
               // apiSubmitGiftList can still refuse when no selected product has a quantity above
               // zero.
               apiSubmitGiftList()
           }

        }


       btn_Jalsa_Change_Address?.setOnClickListener {
           // Disabled while the dialog is open so repeated taps can't open a second one; the
           // dismiss listener turns it back on.
           btn_Jalsa_Change_Address?.isClickable = false
          val address= context?.let { DialogEditAddress(it) }
           if (address != null) {
               address.show()
               address.setOnDismissListener {
                   btn_Jalsa_Change_Address?.isClickable = true
                   // Only a non-null new address replaces strAddress; otherwise the old one stays
                   // for submission.
                   if(address.getNewAddress()!=null){
                       val addressList=address.getNewAddress()
                       Log.d("TAG", "loadJalsaScheme: "+ addressList.fullAddress)
                       strAddress=address.getNewAddress().fullAddress
                       tv_Jalsa_Address?.text=strAddress
                   }
               }
           }

       }
        // Its reply fills the scheme dropdown.
        apiGetScheme()

    }

    private fun apiGetScheme() {
        // Reply comes back to volleyResponse under the tag "get jalsa scheme".
        val paramsGetScheme: MutableMap<String?, String?> = hashMapOf(
            "CIN" to strCIN,
            "ClientSecret" to "YOUR_CLIENT_SECRET")

        // The second argument is the tag handed back as responseCode, which volleyResponse
        // branches on.
        VConnectivity.getInstance().postVolleyDataStringObject(
            context,
            "get jalsa scheme",
            "https://api.vendor.example/api/GetGiftPointScheme",
            paramsGetScheme,
            this,
            null,
            null,
            0
        )
    }

    /**
     * Its reply fills the slab images and texts, sets totalPointSum and builds the division table.
     */
    private fun apiGetSchemeDetails() {
        val paramsGetScheme: MutableMap<String?, String?> = hashMapOf(
            "CIN" to strCIN,
            "ClientSecret" to "YOUR_CLIENT_SECRET",
            "SchemeId" to strSchemeId.toString())

        VConnectivity.getInstance().postVolleyDataStringObject(
            context,
            "get jalsa scheme Details",
            "https://api.vendor.example/api/GetPointSchemeHeadGParivardetails",
            paramsGetScheme,
            this,
            null,
            null,
            0
        )
    }

    /**
     * Its reply is grouped by createGiftGroupList and shown in rv_Jalsa_Gift_List.
     */
    private fun apiGetPointsGiftList() {
        val paramsGetPointsGiftList: MutableMap<String?, String?> = hashMapOf(
            "CIN" to strCIN,
            "ClientSecret" to "YOUR_CLIENT_SECRET",
            "SchemeId" to strSchemeId.toString())

        VConnectivity.getInstance().postVolleyDataStringObject(
            context,
            "Gift List",
            "https://api.vendor.example/api/PointSchemeGiftListForSelection",
            paramsGetPointsGiftList,
            this,
            null,
            null,
            0
        )
    }
    /**
     * Builds PriceDetails with one object per selected product in each group whose quantity is
     * above zero. It carries the product's slno as priceid, the group's quantity, and iscn 1 or 0.
     * For example, a group at quantity 2 marked credit note, with product slno 7 selected, gives
     * {"priceid":7,"qty":2,"iscn":1}.
     */
    private fun apiSubmitGiftList() {
        val outstandingArray = JSONArray()
        for (i in 0 until arrGiftList.size) {
            val outstandingObject = arrGiftList.get(i)
            val size=outstandingObject.arrProductList.size
            for (j in 0 until size){
                Log.d("TAG",
                    "isselected: ${outstandingObject.arrProductList[j].isSelected}, SelctedQty ${outstandingObject.selectedQty}")

                // A product only counts when it is selected and its group quantity is positive;
                // either alone is skipped.
                if (outstandingObject.arrProductList[j].isSelected && (outstandingObject.selectedQty>0)) {
                    val jsonObject = JSONObject()
                    jsonObject.put("priceid", outstandingObject.arrProductList[j].slno)
                    jsonObject.put("qty", arrGiftList.get(i).selectedQty)
                    jsonObject.put("iscn", if(arrGiftList.get(i).isCNselectecd) 1 else 0)
                    outstandingArray.put(jsonObject)
                }
            }

        }

        // No selected product with a quantity means no request is sent.
        if (outstandingArray.length()==0){
            Toast.makeText(context, "Please Select Gifts and valid quantity To Proceed", Toast.LENGTH_LONG).show()
            return
        }

        // Points is totalPointSum passed through formatNumber, so 1250.0 is sent as "1250";
        // address is whatever strAddress holds now.
        val paramsSubmitSelectedGift: MutableMap<String?, String?> = hashMapOf(
            "CIN" to strCIN,
            "ClientSecret" to "YOUR_CLIENT_SECRET",
            "SchemeId" to strSchemeId.toString(),
            "Points" to formatNumber(totalPointSum.toString()),
            "address" to strAddress,
            "PriceDetails" to outstandingArray.toString())


        Log.d("TAG", "apiSubmitGiftList: $paramsSubmitSelectedGift")

        VConnectivity.getInstance().postVolleyDataStringObject(
            context,
            "Submit Gift List",
            "https://api.vendor.example/api/partyWisepointschemeGiftAdd",
            paramsSubmitSelectedGift,
            this,
            null,
            null,
            0
        )
    }

    /**
     * Every reply is read as a JSON array whose first object holds result, message and data. If
     * the text is not such an array, or the array is empty, an exception is thrown and the catch
     * below only prints it. The tag decides which branch fills the screen, compared without case.
     */
    override fun volleyResponse(response: String, responseCode: String) {
        try {
            val mainJsonArray = JSONArray(response)
            val mainJsonObject = mainJsonArray.optJSONObject(0)
            // optBoolean gives false when the key is missing, so such a reply takes the failure
            // branch and shows the message.
            val result = mainJsonObject.optBoolean("result")
            val strMsg = mainJsonObject.optString("message")
            val dataArray = mainJsonObject.optJSONArray("data")

            if (responseCode.equals("get jalsa scheme", ignoreCase = true)) {
                if (result) {
                    if (dataArray != null) {
                        // Both lists are replaced rather than appended to, so a repeated reply
                        // doesn't double the dropdown.
                        arrScheme= ArrayList()
                        arrSchemeNm= ArrayList()

                        for (i in 0 until dataArray.length()){
                          val scheme=jalsaPopupDropdownData()
                            scheme.strId= dataArray.optJSONObject(i).optString("slno")
                            scheme.strName= dataArray.optJSONObject(i).optString("schemeName")
                            // optInt gives 0 when the key is missing, which leads onItemClick to
                            // the slab table path.
                            scheme.isGiftSelection=dataArray.optJSONObject(i).optInt("isGiftSelected")
                            scheme.showSubmitButton = dataArray.optJSONObject(i).optBoolean("showSubmitButton")
                            arrSchemeNm.add(dataArray.optJSONObject(i).optString("schemeName"))
                            arrScheme.add(scheme)
                        }
                        // The dropdown shows only names; onItemClick maps a picked name back to
                        // its entry.
                        adapterScheme = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, arrSchemeNm)
                        autoComplete_Jalsa_Scheme?.setAdapter(adapterScheme)

                    }
                }
                else{
                    Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show()
                }
            }

            else if (responseCode.equals("Submit Gift List", ignoreCase = true)) {
                // The server message is shown whether or not the submission worked; nothing on
                // screen is reloaded.
                if (result) {
                    Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show()
                }
                else{
                    Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show()
                }
            }


            else if (responseCode.equals("Gift List", ignoreCase = true)) {
                // createGiftGroupList also recomputes the totals, the balance labels and the
                // address.
                if (result) {
                    arrGiftList= ArrayList()
                    arrGiftList=createGiftGroupList(dataArray)
                    Log.d("TAG", "arrGiftList: ${arrGiftList.size}")

                    // A new adapter is built for every gift list reply, with one view type.
                    mAdapter = object : BaseGenericRecyclerViewAdapter<JalsaSchemeGiftGroupData>(arrGiftList) {

                        override fun getViewType(position: Int): Int {
                            return 0 //  always return 0 for single view type
                        }
                        override fun setViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                            val view = LayoutInflater.from(context).inflate(R.layout.jalsa_scheme_gift_row, parent, false)
                            return JalsaSchemeGiftViewHolder(view)
                        }

                        // Holders are reused, so the product container is emptied first; otherwise
                        // rows from an earlier bind would pile up.
                        override fun onBindData(holder: RecyclerView.ViewHolder?, objData: JalsaSchemeGiftGroupData?) {
                            val vh = holder as JalsaSchemeGiftViewHolder
                            vh.ll_Jalsa_Scheme_Gift_Row_Product_Container.removeAllViews()

                            vh.tv_Jalsa_Scheme_Gift_Row_Points_Per_Unit.text = objData?.points
                            vh.tv_Jalsa_Scheme_Gift_Row_Qty.text = objData?.selectedQty.toString()
                            // Row total is points per unit times quantity as a Double, so "25"
                            // with quantity 3 shows "75.0".
                            vh.tv_Jalsa_Scheme_Gift_Row_Total_Per_Unit.text = (objData?.points.toString().toDouble() * objData?.selectedQty!!).toString()
                            vh.tv_CN_Per_Unit.text=Utility.getInstance().rupeeFormat(objData!!.cnValue.toString())
                            // Shows cnValue times quantity, e.g. 99.5 × 3 = 298.5, through
                            // rupeeFormat.
                            vh.tv_Total_CN_Per_Unit.text=Utility.getInstance().rupeeFormat((objData.cnValue*objData.selectedQty).toString())

                            // The type label and the two credit-note lines follow the group's
                            // isCNselectecd flag.
                            if (objData.isCNselectecd){
                                vh.tv_Seletion_Type.text= "Credit Note"
                                vh.ll_CN_Per_Unit.visibility=View.VISIBLE
                                vh.ll_Total_CN_Per_Unit.visibility=View.VISIBLE
                            }
                            else {
                                vh.tv_Seletion_Type.text= "Gift"
                                vh.ll_CN_Per_Unit.visibility=View.GONE
                                vh.ll_Total_CN_Per_Unit.visibility=View.GONE
                            }

                            // Adding needs at least one product in the group to be selected;
                            // giftQtyChange then checks whether the points are enough.
                            vh.imv_Jalsa_Scheme_Gift_Row_Plus.setOnClickListener {
                                // to check at least 1 gift is checked or not

                                var isSelected = false

                                for (a in 0 until  objData.arrProductList.size){
                                    if (objData.arrProductList[a].isSelected)
                                        isSelected=true
                                }
                                if (isSelected){
                                    // layoutPosition is read at tap time, so it is the holder's
                                    // current place in arrGiftList.
                                    giftQtyChange(true,objData.points,objData.cnValue,vh.layoutPosition)
                                }
                                else{
                                    Toast.makeText(requireContext(), "Please select Gift to Proceed", Toast.LENGTH_LONG).show()
                                }

                            }

                            vh.imv_Jalsa_Scheme_Gift_Row_Minus.setOnClickListener {
                                Log.d("TAG", "onBindData: ${!(objData.selectedQty==0)}")
                                // Ignored at quantity 0, so this button never takes the quantity
                                // below zero.
                                if (!(objData.selectedQty==0)){
                                    giftQtyChange(false,objData.points,objData.cnValue,vh.layoutPosition)
                                }
                            }

                            // Options are Gift at index 0 and Credit Note at index 1; the
                            // credit-note total changes only when the type actually changes.
                            vh.tv_Seletion_Type.setOnClickListener {
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle("Selection Type")

                                val options = arrayOf("Gift", "Credit Note")
                                builder.setItems(options) { dialog, which ->
                                    val wasCNSelected = objData.isCNselectecd
                                    vh.tv_Seletion_Type.text = options[which]
                                    // Index 0 sets false, index 1 sets true.
                                    objData.isCNselectecd= !(which==0)

                                    if (which==0){
                                        vh.ll_CN_Per_Unit.visibility=View.GONE
                                        vh.ll_Total_CN_Per_Unit.visibility=View.GONE
                                        // only adjust the total when the type actually changes
                                        if (wasCNSelected) {
                                            // Each unit's credit-note amount is cut to an int
                                            // before it is multiplied. For example, 99.5 × 3
                                            // becomes 99 × 3 = 297, which matches how giftQtyChange
                                            // and createGiftGroupList add it.
                                            totalCNValue -= objData.cnValue.toInt()* objData.selectedQty
                                        }
                                        // The label is refreshed even when the total is unchanged.
                                        tv_Jalsa_Total_CN_Value?.text=Utility.getInstance().rupeeFormat(totalCNValue.toString())
                                    }
                                    else{
                                        vh.ll_CN_Per_Unit.visibility=View.VISIBLE
                                        vh.ll_Total_CN_Per_Unit.visibility=View.VISIBLE
                                        if (!wasCNSelected) {
                                            // Mirrors the subtraction in the Gift branch, so
                                            // switching back and forth leaves totalCNValue where
                                            // it started.
                                            totalCNValue +=objData.cnValue.toInt()* objData.selectedQty
                                        }
                                        tv_Jalsa_Total_CN_Value?.text=Utility.getInstance().rupeeFormat(totalCNValue.toString())
                                    }
                                }

                                val dialog = builder.create()
                                dialog.show()
                            }

                            // Adds one row per product, with its text and an image loaded by Glide
                            // that falls back to no_image_icon.
                            for (a in 0 until objData.arrProductList.size) {
                                val row = LinearLayoutJalsaGift(context)
                                val imvJalsaScheme = row.findViewById<ImageView>(R.id.imv_Jalsa_Scheme_Gift_Selection)
                                val giftImage = row.findViewById<ImageView>(R.id.gift_image)
                                val giftDiscription = row.findViewById<TextView>(R.id.gift_description)

                                giftDiscription.text = objData.arrProductList[a].gift
                                Glide.with(requireActivity()).load(objData.arrProductList[a].giftImg).error(R.drawable.no_image_icon).into(giftImage)

                                if (objData.arrProductList[a].isSelected) {
                                    imvJalsaScheme.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_jalsa_product_selection_true))
                                } else {
                                    imvJalsaScheme.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_jalsa_product_selection_false))
                                }
                                // Stores this product's index under the view id key, so the click
                                // handler can read which product was tapped.
                                imvJalsaScheme.setTag(R.id.imv_Jalsa_Scheme_Gift_Selection, a)
                                imvJalsaScheme.setOnClickListener {
                                    val retrievedIndex = it.getTag(R.id.imv_Jalsa_Scheme_Gift_Selection) as? Int
                                    Log.d("TAG", "retrievedIndex: $retrievedIndex")
                                    // Selection is single within a group: the tapped product
                                    // becomes true and every other one false. Quantity and totals
                                    // stay as they are.
                                    for (i in 0 until objData.arrProductList.size) {
                                        Log.d("TAG", "before : ${objData.arrProductList[i].isSelected}")
                                        if (retrievedIndex != null && retrievedIndex == i) {
                                            objData.arrProductList[i].isSelected = true
                                        } else {
                                            objData.arrProductList[i].isSelected = false
                                        }
                                        Log.d("TAG", "after: ${objData.arrProductList[i].isSelected}")
                                    }
                                    // Rebinds the row so the selection icons are redrawn.
                                    notifyItemChanged(vh.layoutPosition)

                                }

                                vh.ll_Jalsa_Scheme_Gift_Row_Product_Container.addView(row)
                            }


                        }

                    }

                    // Setting the adapter replaces any previous one from an earlier reply.
                    rv_Jalsa_Gift_List?.adapter = mAdapter
                    ll_Selection_Container?.visibility= View.VISIBLE

                }

            }
            else if (responseCode.equals("get jalsa scheme Details", ignoreCase = true)) {

                if (result) {
                    // Uses only the first data object; a missing data array throws here and the
                    // outer catch ends handling.
                    val dataobj= dataArray.optJSONObject(0)
                    tv_Jalsa_Current_Slab_Prize?.text = dataobj.optString("gift")
                    tv_Jalsa_Next_Slab_Prize?.text = dataobj.optString("nextGift")

                    tv_Jalsa_Current_Slab_Points?.text = dataobj.optString("giftPoint")
                    tv_Jalsa_Next_Slab_Points?.text = dataobj.optString("nextGiftPoint")

                     // optDouble gives NaN when the key is missing.
                     totalPointSum = dataobj.optDouble("finalPoint")
                    // A slab text of "no gift", in any case, stops and hides the animation.
                    if(dataobj.optString("gift").equals("no gift", ignoreCase = true)){
                        lottieAnimationView?.cancelAnimation()
                        lottieAnimationView?.visibility=View.GONE
                    }
                    else{
                        lottieAnimationView?.playAnimation()
                        lottieAnimationView?.visibility=View.VISIBLE
                    }

                    strPdf = dataobj.optString("pdfLink")

                    // Read once; when the fragment is detached it is null and both images are
                    // skipped.
                    val context=context
                    if (context!=null){
                        imv_Jalsa_Current_Slab?.let { Glide.with(context).load(dataobj.optString("giftImg")).error(R.drawable.no_image_icon).into(it) }
                        imv_Jalsa_Next_Slab?.let { Glide.with(context).load(dataobj.optString("nextGiftImg")).error(R.drawable.no_image_icon).into(it) }
                    }

                    val outstandingArray = dataobj.optJSONArray("details")
                    // The details array becomes the division table and refreshes the point labels.
                    CreateTableStructure(outstandingArray)
                }
                else{
                    Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show()
                }
            }



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun errorResponse(response: String, responseCode: String) {

    }



    /**
     * row is the pick's place in the filtered suggestions, so its name is looked up in arrSchemeNm,
     * which was filled in the same order as arrScheme.
     */
    override fun onItemClick(parent: AdapterView<*>?, p1: View?, row: Int, p3: Long) {
        try {
            val position = arrSchemeNm.indexOf(parent?.getItemAtPosition(row) as String)
            // Hidden until the details reply rebuilds the table, which shows it again when there
            // are rows.
            scrollview_Jalsa_Container?.visibility=View.GONE
            strSchemeId=arrScheme[position].strId
            // Details are fetched in both modes, since they also supply totalPointSum.
            apiGetSchemeDetails()
            Log.d("TAG", "onItemClick: ${arrScheme[position].isGiftSelection}")

          // Gift-selection mode hides the slabs, shows the selection area and loads the gift list.
          if(arrScheme[position].isGiftSelection==1){
              ll_Jalsa_Slab_Container?.visibility=View.GONE
              ll_Selection_Container?.visibility=View.VISIBLE
              apiGetPointsGiftList()

                // Comparing with true treats a null flag as hidden.
                if(arrScheme[position].showSubmitButton == true){
                    btn_Jalsa_Submit?.visibility=View.VISIBLE
                }
                else{
                    btn_Jalsa_Submit?.visibility=View.GONE
                }
          }
          else{
              // Slab mode shows the slab area and hides gift selection.
              ll_Jalsa_Slab_Container?.visibility=View.VISIBLE
              ll_Selection_Container?.visibility=View.GONE
          }

        }
        catch (e:java.lang.Exception){

        }
    }


    /**
     * Rebuilds two TableLayouts from scratch: a fixed first column of division names and a
     * scrollable part with five numeric columns. Equal cell heights keep the two row-aligned. The
     * header row is added only with the first division, so an empty array leaves both tables empty
     * and the container hidden. It then refreshes the sale, point, balance and credit-note labels.
     */
    private fun CreateTableStructure(arrOutstanding: JSONArray) {
        try {
            Jalsa_fixed_column?.removeAllViews()
            Jalsa_scrollable_part?.removeAllViews()
            arrDivisionList.clear()
            totalSale=0.0

            for (i in 0 until arrOutstanding.length()) {
                val objClients = JalsaSchemeData()
                val detailArray = arrOutstanding.optJSONObject(i)
                objClients.division = detailArray.optString("division")
                objClients.totalsale = detailArray.optString("totalsale")
                objClients.bonustotalSale = detailArray.optString("bonustotalSale")
                objClients.point = detailArray.optString("point")
                objClients.bonusPoint = detailArray.optString("bonusPoint")
                objClients.totalPoint = detailArray.optString("totalPoint")
                arrDivisionList.add(objClients)
                // Calculate total sale by adding the current value of objClients.totalsale to totalSale
                totalSale += (objClients.totalsale  ?: "0.0").toDouble()



                // Header cells are added once, just before the first data row.
                if (i == 0) {
                    val txt = "Divisions"
                    val strTotal = makeTableRowWithText(txt,fixedRowHeight, i, "")
                    Jalsa_fixed_column?.addView(strTotal)

                    val scrollableRow = TableRow(context)
                    scrollableRow.addView(makeTableRowWithText("Sales",fixedRowHeight, i, ""))
                    scrollableRow.addView(makeTableRowWithText("Bonus Total Sales", fixedRowHeight, i, ""))
                    // Style flag 0 gives header styling in makeTableRowWithText.
                    scrollableRow.addView(makeTableRowWithText("Points",fixedRowHeight, 0, ""))
                    scrollableRow.addView(makeTableRowWithText("Bonus Points",fixedRowHeight, 0, ""))
                    scrollableRow.addView(makeTableRowWithText("Total Points",fixedRowHeight, 0, ""))
                    Jalsa_scrollable_part?.addView(scrollableRow)
                }

                // Style flag 1 gives a light-bordered body cell.
                Jalsa_fixed_column?.addView(makeTableRowWithText(objClients.division ?: "" ,fixedRowHeight, 1, ""))

                val dataRow = TableRow(context)
                dataRow.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT)
                dataRow.gravity = Gravity.CENTER
                dataRow.addView(makeTableRowWithText(objClients.totalsale ?: "",fixedRowHeight, 1, ""))
                dataRow.addView(makeTableRowWithText(objClients.bonustotalSale ?: "",fixedRowHeight, 1, ""))
                dataRow.addView(makeTableRowWithText(objClients.point ?: "",fixedRowHeight, 1, ""))
                dataRow.addView(makeTableRowWithText(objClients.bonusPoint ?: "",fixedRowHeight, 1, ""))
                dataRow.addView(makeTableRowWithText(objClients.totalPoint ?: "",fixedRowHeight, 1, ""))
                Jalsa_scrollable_part?.addView(dataRow)
            }
            // Formats to two decimals before numberFormat, so 1234.5 becomes "1234.50" first.
            tv_Jalsa_Total_Sale?.text = Utility.getInstance().numberFormat(String.format("%.2f",totalSale))
            tv_Jalsa_Earned_Points?.text = Utility.getInstance().numberFormat(totalPointSum.toString())

            tv_Jalsa_Total_Points?.text = totalPointSum.toString()
            // Balance is totalPointSum minus totalPointsUsed, e.g. 500.0 − 120 shows "380.0".
            tv_Jalsa_Balanced_Points?.text = (totalPointSum-totalPointsUsed).toString()
            tv_Jalsa_Total_CN_Value?.text = Utility.getInstance().rupeeFormat(totalCNValue.toString())

            Log.d("TAG", "CreateTableStructure: $totalPointSum : $totalPointsUsed : ${totalPointSum-totalPointsUsed}")


            // The table shows only when at least one division was parsed.
            if (arrDivisionList.size > 0) {
                scrollview_Jalsa_Container?.visibility = View.VISIBLE
            } else {
                scrollview_Jalsa_Container?.visibility = View.GONE
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Flag 0 makes a 14sp cell on border_dark_row. Any other value makes a 12sp cell on
     * border_light_row, unless from is "fixed", which leaves the background to the caller.
     * Horizontal padding is 8 converted by xhdpi; vertical padding is 8 pixels.
     */
    private fun makeTableRowWithText(text: String, fixedHeightInPixels: Int, i: Int, from: String): TextView {
        recyclableTextView = TextView(context)
        recyclableTextView.text = text
        // Falls back to colour 0 when there is no context.
        recyclableTextView.setTextColor(context?.let { ContextCompat.getColor(it, R.color.colorDarkText) } ?: 0)
        val paddingInPixels = Utility.getInstance().xhdpi(context,8) // 8dp converted to pixels
        recyclableTextView.setPadding(paddingInPixels, 8, paddingInPixels, 8)
        recyclableTextView.gravity = Gravity.CENTER
        if (i == 0) {
            recyclableTextView.textSize = 14f
            recyclableTextView.setBackgroundResource(R.drawable.border_dark_row)
        } else {
            recyclableTextView.textSize = 12f
            if (from != "fixed") {
                recyclableTextView.setBackgroundResource(R.drawable.border_light_row)
            }
        }
        // A fixed height keeps fixed-column cells level with the scrollable rows.
        recyclableTextView.height = fixedHeightInPixels

        return recyclableTextView
    }

    /**
     * Wraps a borderless body cell in a horizontal LinearLayout that carries the light border,
     * with TableRow params at fixedRowHeight.
     */
    private fun createFixedRow(text: String, url: String, fixedHeightInPixels: Int, i: Int): LinearLayout {
        llFixedRow = LinearLayout(context)
        llFixedRow.orientation = LinearLayout.HORIZONTAL
        llFixedRow.setBackgroundResource(R.drawable.border_light_row)
        val params = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            fixedRowHeight
        )
        llFixedRow.layoutParams = params

        llFixedRow.addView(makeTableRowWithText(text, fixedHeightInPixels, 1, "fixed"))



        return llFixedRow
    }

    /**
     * Groups the flat gift rows by groupID, keeping groups in first-seen order, since mutableMapOf
     * keeps insertion order. It resets and recomputes totalPointsUsed and totalCNValue from rows
     * whose isSelected is "1". A missing key makes getString or getInt throw, and the catch
     * returns an empty list. Example: one selected row with points "50", selectedQty 2,
     * isCNselectecd "1" and cnValue 30.5 gives 100 used and 60 credit note.
     */
    fun createGiftGroupList(dataArray: JSONArray): ArrayList<JalsaSchemeGiftGroupData> {
        val groupMap = mutableMapOf<String, JalsaSchemeGiftGroupData>()

        try {
            totalPointsUsed=0
            totalCNValue=0

          for (i in 0 until  dataArray.length()){
              val dataObject=dataArray.getJSONObject(i)
              val strIdNew = dataObject.getString("slno")
              val groupIdNew = dataObject.getString("groupID")
              val pointsNew = dataObject.getString("points")
              val giftNew = dataObject.getString("gift")
              val addressNew = dataObject.getString("address")
              val giftImgNew = dataObject.getString("giftImg")
              val isSelectedNew = dataObject.getString("isSelected")
              val isCNselectecdNew = dataObject.getString("isCNselectecd")
              val cNvalueNew = dataObject.getDouble("cnValue")
              val selectedQtyNew = dataObject.getInt("selectedQty")

              if(isSelectedNew.equals("1",ignoreCase = true)){
                  // Points go through Double to Int, so "50.0" counts as 50 per unit.
                  totalPointsUsed+=pointsNew.toDouble().toInt()*selectedQtyNew

                  if(isCNselectecdNew.equals("1",ignoreCase = true)){
                      totalCNValue+=cNvalueNew.toInt()*selectedQtyNew
                  }
                  Log.d("TAG", "totalCNValue: $totalCNValue")
              }

              // Any value other than "0" counts as true here, while the totals above count only
              // "1".
              val isSelectedBoolean =if(isSelectedNew.equals("0",ignoreCase = true)) false else true
              val isCNselectecdBoolean =if(isCNselectecdNew.equals("0",ignoreCase = true)) false else true

              val productDetailsNew = JalsaSchemeGiftDetailsData(strIdNew,groupIdNew,pointsNew,addressNew,giftNew,giftImgNew,isSelectedBoolean,cNvalueNew,isCNselectecdBoolean)


              // The first row of a group sets its points, quantity, credit-note value and type.
              // Later rows add products.
              if (groupMap.containsKey(groupIdNew)) {
                  groupMap[groupIdNew]?.arrProductList?.add(productDetailsNew)
                  if (isSelectedNew.equals("1",ignoreCase = true)) {
                      // A selected later row replaces the group's quantity and type with its own.
                      groupMap[groupIdNew]?.selectedQty=selectedQtyNew
                      groupMap[groupIdNew]?.isCNselectecd=isCNselectecdBoolean
                  }
              } else {
                  // Same rule as isCNselectecdBoolean: anything but "0" is a credit note.
                  val selectionType= if(isCNselectecdNew.equals("0",ignoreCase = true)) false else true
                   val jalsaGroupData = JalsaSchemeGiftGroupData(groupIdNew,pointsNew,selectedQtyNew,cNvalueNew,selectionType)
                   jalsaGroupData.arrProductList.add(productDetailsNew)

                  groupMap[groupIdNew] = jalsaGroupData

              }

              // Each row overwrites it, so the last row's address is kept.
              strAddress=addressNew



          }

            // The balance uses whatever totalPointSum holds when this reply arrives.
            tv_Jalsa_Total_Points?.text = totalPointSum.toString()
            tv_Jalsa_Balanced_Points?.text = (totalPointSum-totalPointsUsed).toString()
            tv_Jalsa_Total_CN_Value?.text = Utility.getInstance().rupeeFormat(totalCNValue.toString())

            Log.d("TAG", "createGiftGroupList: $totalPointSum : $totalPointsUsed : ${totalPointSum-totalPointsUsed}")

            tv_Jalsa_Address?.text= strAddress

        } catch (e: Exception) {
            return ArrayList()
        }

        // Returns the groups in first-seen order.
        return ArrayList(groupMap.values)
    }

    /**
     * Adds or removes one unit for the group at layoutPosition. An add is refused when used plus
     * one unit's points is above totalPointSum: with 450 used, a "60" unit and 500 total, 510 is
     * refused, while 440 + 60 = 500 is allowed. The check uses the full Double, but the stored
     * total adds the cut Int. Credit-note value moves only when the group is marked credit note. A
     * null points value throws, and the catch drops the change silently.
     */
    fun giftQtyChange(isAdd: Boolean,points:String?,cnamount:Double ,layoutPosition:Int) {
        try {
            if (isAdd){
                Log.d("TAG", "giftQtyChange: ${totalPointsUsed.toDouble()} , ${points?.toDouble()} , $totalPointSum")
                if (totalPointsUsed.toDouble()+points!!.toDouble()>totalPointSum){
                    Toast.makeText(context, "You don't have enough points!", Toast.LENGTH_LONG).show()
                }
                else{
                    totalPointsUsed+=points.toDouble().toInt()
                    if(arrGiftList[layoutPosition].isCNselectecd)
                    {
                        totalCNValue+=cnamount.toInt()
                    }
                    arrGiftList[layoutPosition].selectedQty +=1
                    mAdapter.notifyItemChanged(layoutPosition)


                }
            }
            else{
                totalPointsUsed-=points!!.toDouble().toInt()
                if(arrGiftList[layoutPosition].isCNselectecd)
                {
                    totalCNValue-=cnamount.toInt()
                }
                arrGiftList[layoutPosition].selectedQty -=1

                // At quantity 0 every product in the group is cleared, so plus needs a new pick
                // first.
                if (arrGiftList[layoutPosition].selectedQty==0){
                    val size=arrGiftList[layoutPosition].arrProductList.size
                    for (i in 0 until size){
                        arrGiftList[layoutPosition].arrProductList[i].isSelected=false
                    }
                }

                mAdapter.notifyItemChanged(layoutPosition)

            }
            // Labels are refreshed after either branch from the updated fields.
            tv_Jalsa_Total_Points?.text = totalPointSum.toString()
            tv_Jalsa_Balanced_Points?.text = (totalPointSum-totalPointsUsed).toString()
            tv_Jalsa_Total_CN_Value?.text = Utility.getInstance().rupeeFormat(totalCNValue.toString())



            Log.d("TAG", "giftQtyChange:  "+totalPointSum.toString()+" : "+(totalPointSum-totalPointsUsed))
        } catch (e: Exception) {

        }
    }

    /**
     * stripTrailingZeros alone would turn "1000.0" into 1E+3; toPlainString gives "1000" instead.
     * "12.50" becomes "12.5". Text that isn't a number throws NumberFormatException.
     */
    fun formatNumber(number: String): String {
       val formattedNumber=    BigDecimal(number).stripTrailingZeros().toPlainString()
        return formattedNumber
    }
}
