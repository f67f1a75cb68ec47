/*
 * Contract for JSON GET and POST calls that report results through completionHandler.
 */
package com.melrolix.esign.network

import org.json.JSONObject

interface ServiceInterface {
    fun get(path:String, completionHandler: (JSONObject) -> Unit)
    fun post(path:String, params: JSONObject, completionHandler: (JSONObject) -> Unit)
}
