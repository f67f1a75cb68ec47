/*
 * Shows a web page whose address arrives in the "WebLink" intent extra, and keeps any links the
 * user follows inside the same WebView. Leaving does not simply pop the back stack. The header
 * back arrow and the system back key both check the stored login data. They open the home screen
 * for a user with a non-empty user log id, or the splash screen otherwise, and then finish this
 * activity.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.LoginData;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate, and onClick and onBackPressed pick the exit screen from it, so a
     * login change after creation is not seen here.
     */
    LoginData loginData = null;
    private TextView tvHeading;

    private RelativeLayout rlBackArrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        WebView webView = (WebView) findViewById(R.id.webview);
        rlBackArrow = findViewById(R.id.rlBackArrow);
        tvHeading = findViewById(R.id.tvHeading);

        loginData = Utility.getInstance().getLoginData(WebViewActivity.this);

        tvHeading.setText("NOTIFICATION");

        // JavaScript is turned on so that script-driven pages render and run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        String name = getIntent().getStringExtra("WebLink");
        Log.d("URL NAME", "onCreate: -- -- "+name);
        webView.loadUrl(name);

        rlBackArrow.setOnClickListener(this);




        // Without this client, a tapped link would be handed to an outside browser; MyBrowser
        // keeps it in this view.
        webView.setWebViewClient(new MyBrowser());

    }


    @Override
    public void onClick(View v) {
        if ( v == rlBackArrow)
        {
            // A null or empty user log id counts as logged out and leads to the splash screen.
            if( loginData != null && loginData.getUserlogid() != null  && !loginData.getUserlogid().isEmpty()){
                Log.d("onResume: ", "splash onResume: Home activity back arrow");
                Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and drops the
                // activities above it, instead of stacking a new copy.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }else {
                Log.d("onResume: ", "splash onResume: splash activity back arrow");
                Intent intent = new Intent(WebViewActivity.this, SplashActivity.class);
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if( loginData != null && loginData.getUserlogid() != null  && !loginData.getUserlogid().isEmpty()){
            Log.d("onResume: ", "splash onResume: Home activity android back");
            Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else {
            Log.d("onResume: ", "splash onResume: Home activity android back");
            Intent intent = new Intent(WebViewActivity.this, SplashActivity.class);
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells WebView the navigation is handled, so
            // every followed link stays inside this view.
            view.loadUrl(url);
            return true;
        }
    }
}
