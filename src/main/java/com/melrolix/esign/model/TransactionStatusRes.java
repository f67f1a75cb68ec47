package com.melrolix.esign.model;

/**
 * Reply to the status request of a signing transaction.
 */
public class TransactionStatusRes extends BaseResponse {
    private TransactionData data;

    public TransactionData getData() {
        return data;
    }
}
