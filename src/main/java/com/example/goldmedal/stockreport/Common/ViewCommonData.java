/*
 * Builds status overlays (progress, lazy progress, error, no data, no internet) inside a host
 * RelativeLayout and switches them by a short code string. The constructor inflates each layout,
 * adds it to relLayout and hides them all, so later show and hide calls only change visibility.
 * Showing the error, no-data or no-internet view hides the optional overlay layout, and the
 * matching hide brings it back. Lazy loading instead raises the overlay's bottom margin, and its
 * hide resets it.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.goldmedal.stockreport.R;

public class ViewCommonData {
    private Context mcontext;
    private RelativeLayout relLayout, ovrlayLayout;
    private View viewProgressBar, viewLazyProgressBar, viewError, viewInternetCheck, viewNoDataAvailable;
    private ImageView imgDisplay;
    private TextView tvNoDataAvailable;
    /**
     * Layout params of ovrlayLayout, captured once in the constructor; they stay null when
     * ovrlayLayout is null, so every use sits behind the same null check.
     */
    private ViewGroup.MarginLayoutParams params;
    private RetryAPICallBack mRetryAPICallBack;
    private Button btnRetry;

    /**
     * ovrlayLayout and mRetryAPICallBack may be null; relLayout may not, since every overlay is
     * added to it.
     */
    public ViewCommonData(Context context, RelativeLayout relLayout, RelativeLayout ovrlayLayout,
                          RetryAPICallBack mRetryAPICallBack) {
        this.mcontext = context;
        this.mRetryAPICallBack = mRetryAPICallBack;
        this.relLayout = relLayout;
        this.ovrlayLayout = ovrlayLayout;
        // Inflated with no parent and then added, so each overlay becomes a child of relLayout.
        viewProgressBar = LayoutInflater.from(context).inflate(R.layout.common_progress_bar, null);
        relLayout.addView(viewProgressBar);

        viewLazyProgressBar = LayoutInflater.from(context).inflate(R.layout.common_lazy_progress_bar, null);
        if (ovrlayLayout != null) {
            params = (ViewGroup.MarginLayoutParams) ovrlayLayout.getLayoutParams();
        }
        relLayout.addView(viewLazyProgressBar);

        viewError = LayoutInflater.from(context).inflate(R.layout.data_error, null);
        relLayout.addView(viewError);

        viewNoDataAvailable = LayoutInflater.from(context).inflate(R.layout.no_data_available_common, null);
        relLayout.addView(viewNoDataAvailable);

        viewInternetCheck = LayoutInflater.from(context).inflate(R.layout.no_data_available, null);
        relLayout.addView(viewInternetCheck);
        // Image and text are looked up once and rewritten on each show("NET").
        imgDisplay = viewInternetCheck.findViewById(R.id.imgDisplay);
        tvNoDataAvailable = viewInternetCheck.findViewById(R.id.tvNoDataAvailable);

        // All overlays start gone until a caller shows one.
        hide();
    }

    // viewType: NET = no internet, PRG = progress, LZY = lazy loading, ERR = error, NDA = no data
    public void show(final String viewType) {
        // Codes are matched ignoring case, so "prg" works like "PRG"; an unknown code changes
        // nothing, and a null code throws NullPointerException.
        if (viewType.equalsIgnoreCase("NET")) {
            btnRetry = viewInternetCheck.findViewById(R.id.btnRetry);
            tvNoDataAvailable.setText("No Internet connection. Please check your internet setting.");
            imgDisplay.setImageResource(R.drawable.icon_no_internet);
            viewInternetCheck.setVisibility(View.VISIBLE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.GONE);
            }
            if (mRetryAPICallBack != null) {
                // A new listener replaces the old one on each show("NET"); with no callback the
                // button gets no listener here.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retries and hides this view only if a connection is now present;
                        // otherwise a toast appears and the view stays up.
                        if (Utility.getInstance().checkConnection(mcontext)) {
                            mRetryAPICallBack.retryPageLoad();
                            hide(viewType);
                        } else {
                            Toast.makeText(mcontext, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else if (viewType.equalsIgnoreCase("PRG")) {
            viewProgressBar.setVisibility(View.VISIBLE);
        } else if (viewType.equalsIgnoreCase("LZY")) {
            viewLazyProgressBar.setVisibility(View.VISIBLE);
            if (ovrlayLayout != null) {
                // The bottom margin is set to Utility's xhdpi value for 40, leaving room for the
                // lazy bar; hide("LZY") sets it back to 0.
                params.setMargins(0, 0, 0, Utility.getInstance().xhdpi(mcontext, 40));
            }
        } else if (viewType.equalsIgnoreCase("ERR")) {
            viewError.setVisibility(View.VISIBLE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.GONE);
            }
        } else if (viewType.equalsIgnoreCase("NDA")) {
            viewNoDataAvailable.setVisibility(View.VISIBLE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes one show code. ERR, NET and NDA each make ovrlayLayout visible again, even if another
     * of those overlays is still showing.
     */
    public void hide(String viewType) {
        if (viewType.equalsIgnoreCase("PRG")) {
            viewProgressBar.setVisibility(View.GONE);
        } else if (viewType.equalsIgnoreCase("LZY")) {
            viewLazyProgressBar.setVisibility(View.GONE);
            if (ovrlayLayout != null) {
                params.setMargins(0, 0, 0, 0);
            }
        } else if (viewType.equalsIgnoreCase("ERR")) {
            viewError.setVisibility(View.GONE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewType.equalsIgnoreCase("NET")) {
            viewInternetCheck.setVisibility(View.GONE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewType.equalsIgnoreCase("NDA")) {
            viewNoDataAvailable.setVisibility(View.GONE);
            if (ovrlayLayout != null) {
                ovrlayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every overlay but leaves ovrlayLayout's visibility and margin as they are.
     */
    public void hide() {
        viewProgressBar.setVisibility(View.GONE);
        viewLazyProgressBar.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewInternetCheck.setVisibility(View.GONE);
        viewNoDataAvailable.setVisibility(View.GONE);
    }
}
