package com.melrolix.esign.model;

import android.content.Context;

/**
 * One request for TransportManager: its type code, the context it runs in, the document it is
 * about and the body to send.
 */
public class ApiRequest {
    public int requestType;
    public Context cOntext;
    public String documentLink;
    public Object apiRequestData;

    /** The context set in cOntext, read from Kotlin as request.context. */
    public Context getContext() {
        return cOntext;
    }
}
