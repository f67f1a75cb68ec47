/*
 * Shows a full-screen dialog whose background image is loaded with Glide from
 * SplashActivity.StrURLBanner, and closes it when the close image is tapped. All setup happens in
 * onCreate, in this order: window settings, content view, view lookup, the image load, then the
 * close listener. Touches outside the dialog do not dismiss it.
 */
package com.example.goldmedal.stockreport.Common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.R;

public class BannerDialog extends Dialog {
    private Context mContext;


    ImageView imgBannerClose;
    ImageView imgBannerBackground;

    public BannerDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set flags
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must come before setContentView; called after content is added,
        // Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_banner);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Sizing the window to MATCH_PARENT in both directions after setting the content makes the
        // dialog fill the screen.
        getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);

        // references
        imgBannerClose = (ImageView) findViewById(R.id.imgBannerClose);
        imgBannerBackground = (ImageView) findViewById(R.id.imgBannerBackground);

        try {

            // An empty URL skips the load, leaving the image view as the layout defines it. A null
            // StrURLBanner throws here and is caught below, so the close button is still wired
            // either way.
            if (!SplashActivity.StrURLBanner.isEmpty()) {

                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk, so opening the dialog again can reuse the image.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(SplashActivity.StrURLBanner)
                        .apply(requestOptions)
                        .into(imgBannerBackground);

            }
        } catch (Exception e) {

        }

        // listeners
        imgBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Closing works only through this image, because touches outside the dialog do not
               // cancel it.
               dismiss();
            }
        });



    }
}
