/*
 * Forwards each get and post unchanged to the injected ServiceInterface, whose completion handler
 * receives the JSONObject result.
 */
package com.melrolix.esign.network

import org.json.JSONObject

class APIController(serviceInjection: ServiceInterface) {
    @JvmField
    val service: ServiceInterface = serviceInjection

    fun get(path: String, completionHandler: ((JSONObject) -> Unit)) {
        service.get(path, completionHandler)
    }

    fun post(path: String, params: JSONObject, completionHandler: ((JSONObject) -> Unit)) {
        service.post(path, params, completionHandler)
    }
}
