package com.melrolix.esign.model;

/**
 * Body of the sign-document request: the OTP the signer typed and whether the signer was
 * authenticated beforehand ("Y" or "N").
 */
public class SignDocRequest {
    private String otp;
    private String preAuth;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPreAuth(String preAuth) {
        this.preAuth = preAuth;
    }
}
