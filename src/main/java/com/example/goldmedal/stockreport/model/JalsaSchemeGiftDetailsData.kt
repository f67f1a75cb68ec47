/*
 * Holds one gift entry as strings, plus mutable selection flags and a cnValue callers can update
 * in place.
 */
package com.example.goldmedal.stockreport.model

data class JalsaSchemeGiftDetailsData(
    val slno : String,
    val groupID : String,
    val points : String,
    val address : String,
    val gift : String,
    val giftImg : String,
    var isSelected : Boolean,
    var cnValue : Double,
    var isCNselectecd : Boolean
)
