/*
 * Single-method callback through which the implementer reloads a page when asked.
 */
package com.example.goldmedal.stockreport.Common;

public interface RetryAPICallBack {
    public void retryPageLoad();
}
