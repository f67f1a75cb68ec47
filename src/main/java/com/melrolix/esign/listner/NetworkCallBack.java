package com.melrolix.esign.listner;

import com.melrolix.esign.model.ApiRequest;

/**
 * Replies to the requests passed to TransportManager. The request may be null on a failure, and
 * the error is a Throwable, a MelrolixError or a message.
 */
public interface NetworkCallBack {
    void onSuccessResponse(ApiRequest apiRequest, Object response);

    void onFailureResponse(ApiRequest apiRequest, Object errResponse);

    void onComplete(ApiRequest apiRequest, Object response);
}
