package com.melrolix.esign.model;

/**
 * One document of a signing transaction, by its link.
 */
public class Document {
    private String documentLink;

    public String getDocumentLink() {
        return documentLink;
    }
}
