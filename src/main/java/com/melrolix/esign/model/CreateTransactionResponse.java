package com.melrolix.esign.model;

/**
 * Reply to a new signing transaction.
 */
public class CreateTransactionResponse extends BaseResponse {
}
