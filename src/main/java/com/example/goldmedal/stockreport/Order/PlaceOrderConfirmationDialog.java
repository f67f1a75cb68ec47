/*
 * A Dialog subclass that only passes its Context to Dialog's constructor.
 */
package com.example.goldmedal.stockreport.Order;

import android.app.Dialog;
import android.content.Context;

public class PlaceOrderConfirmationDialog extends Dialog {
    public PlaceOrderConfirmationDialog(Context context) {
        super(context);
    }
}
