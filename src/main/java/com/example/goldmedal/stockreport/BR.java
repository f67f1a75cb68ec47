/*
 * Holds one int constant, _all, set to zero.
 */
package com.example.goldmedal.stockreport;

public class BR {
    public static final int _all = 0;
}
