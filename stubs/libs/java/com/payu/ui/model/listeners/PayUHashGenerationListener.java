// Stand-in for PayU CheckoutPro's PayUHashGenerationListener (library not served): where the app
// hands back the hashes the checkout asked for.
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {

    void onHashGenerated(HashMap<String, String> hashes);
}
