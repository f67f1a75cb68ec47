package com.melrolix.esign.model;

/**
 * Body of a new signing transaction: the signer, the template and how the signer is verified.
 */
public class CreateTransactionReq {
    public String firstName;
    public String lastName;
    public String templateKey;
    public String esignMethod;
    public String mobileNumber;
    public String email;
}
