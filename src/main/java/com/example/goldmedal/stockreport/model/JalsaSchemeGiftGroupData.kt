/*
 * Groups gift entries sharing a groupID; arrProductList defaults to a new empty list for each
 * instance.
 */
package com.example.goldmedal.stockreport.model

import java.util.ArrayList

data class JalsaSchemeGiftGroupData(
    val groupID : String,
    val points : String,
    var selectedQty : Int,
    var cnValue : Double,
    var isCNselectecd : Boolean,
    val arrProductList : ArrayList<JalsaSchemeGiftDetailsData> = ArrayList()
)
