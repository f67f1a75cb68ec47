package com.melrolix.esign.model;

/**
 * Reply to the request for a document's sign URL, the page where the signer signs.
 */
public class SignUrlRes extends BaseResponse {
    private SignUrlData data;

    public SignUrlData getData() {
        return data;
    }

    public static class SignUrlData {
        private String signURL;

        public String getSignURL() {
            return signURL;
        }
    }
}
