/*
 * Shows a remote document inside a WebView by passing its address to the Google Docs embedded
 * viewer. onCreate sets the heading and wires the back arrow to finish. It then reads the
 * "filename" extra, encodes it as the viewer's url parameter and loads the page. A WebViewClient
 * keeps every followed link inside the same WebView. onResume reports the screen to analytics.
 */
package com.example.goldmedal.stockreport.Report;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PDFWebViewActivity extends AppCompatActivity {

    private WebView webview;
    private TextView tvHeading;
    private RelativeLayout rlBackArrow;
    Bundle bundle = null;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view_layout);

        tvHeading = findViewById(R.id.tvHeading);
        tvHeading.setText("PDF Viewer");

        rlBackArrow = findViewById(R.id.rlBackArrow);
        rlBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The connection check's result is ignored, so loading goes ahead either way.
        Utility.getInstance().checkConnection(getApplicationContext());
        webview = findViewById(R.id.webView);

        WebSettings webSettings = webview.getSettings();
        // JavaScript is switched on before the viewer page is loaded, so its scripts can run.
        webSettings.setJavaScriptEnabled(true);

        bundle = getIntent().getExtras();
        // Callers must put the document address in the "filename" extra. Uri.encode
        // percent-encodes characters such as ':', '/' and '&', so the whole address travels as a
        // single url parameter value.
        String strFileName = Uri.encode(bundle.getString("filename"));
        webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + strFileName);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps links inside this WebView rather
                // than opening an external browser.
                view.loadUrl(url);
                return true; // then it is not handled by default action
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The screen name is reported to analytics each time the activity resumes.
        mFirebaseAnalytics.setCurrentScreen(this, "PDF VIEW SCREEN", null /* class override */);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
