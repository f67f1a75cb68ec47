package com.melrolix.esign.model;

/**
 * The part every reply of the signing service carries: "1" in responseCode means success.
 */
public class BaseResponse {
    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
