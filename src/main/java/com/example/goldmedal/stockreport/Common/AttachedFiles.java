/*
 * Holds a file name with an optional second string. The one-argument constructor leaves
 * encryptedFile null, so getEncryptedFile returns null for objects built that way.
 */
package com.example.goldmedal.stockreport.Common;

public class AttachedFiles {
    private String filename;
    private String encryptedFile;

    public AttachedFiles(String filename, String encryptedFile) {
        this.filename = filename;
        this.encryptedFile = encryptedFile;
    }

    public String getEncryptedFile() {
        return encryptedFile;
    }

    public AttachedFiles(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
