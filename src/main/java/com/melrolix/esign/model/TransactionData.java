package com.melrolix.esign.model;

import java.util.ArrayList;

/**
 * A signing transaction and its documents.
 */
public class TransactionData {
    private ArrayList<Document> documents;

    public ArrayList<Document> getDocuments() {
        return documents;
    }
}
