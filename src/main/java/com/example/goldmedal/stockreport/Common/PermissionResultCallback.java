/*
 * Callback contract for the outcome of a permission request, keyed by request code: all granted,
 * some granted, denied, or never ask again.
 */
package com.example.goldmedal.stockreport.Common;

import java.util.ArrayList;

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);
    void PartialPermissionGranted(int request_code, ArrayList<String> grantedPermissions);
    void PermissionDenied(int request_code);
    void NeverAskAgain(int request_code);
}
