package com.melrolix.esign.model;

/**
 * Body that posts the signed response XML back, with whether the transaction is accepted ("Y").
 */
public class ESignPostReq {
    private String responseXML;
    private String acceptTransaction;

    public void setResponseXML(String responseXML) {
        this.responseXML = responseXML;
    }

    public void setAcceptTransaction(String acceptTransaction) {
        this.acceptTransaction = acceptTransaction;
    }
}
