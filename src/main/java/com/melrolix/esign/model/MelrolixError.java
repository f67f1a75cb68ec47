package com.melrolix.esign.model;

/**
 * The error given when the service answers with a failure status, or when a request fails with
 * no cause to pass on.
 */
public class MelrolixError {
    private String message = "Unable to complete the signing request";

    public String getMessage() {
        return message;
    }
}
