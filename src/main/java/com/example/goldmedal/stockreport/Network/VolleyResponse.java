/*
 * Callback pair receiving a request's raw body or error text, plus its code.
 */
package com.example.goldmedal.stockreport.Network;

public interface VolleyResponse {

	public void volleyResponse(String response, String strRequestCode);
	public void errorResponse(String error, String strRequestCode);
}
