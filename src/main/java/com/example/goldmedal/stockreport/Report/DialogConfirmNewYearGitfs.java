/*
 * Confirmation dialog that lists selected gifts with a delivery address and records whether the
 * user confirmed. The constructor only stores the gift list and address. onCreate inflates the
 * layout, binds the list to an AdapterSelectedGifts, shows the address and resets isAccept to
 * false. onClick dismisses on either the close image or the confirm button, and sets isAccept to
 * true only for confirm, so callers should read getAccept once the dialog has been dismissed.
 */
package com.example.goldmedal.stockreport.Report;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterSelectedGifts;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;

public class DialogConfirmNewYearGitfs extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final ArrayList<SchemeGiftData> arrGiftList;
    private final String strAddress;
    public Boolean isAccept;
    private RecyclerView rv_Selected_Gifts;
    private AdapterSelectedGifts adapterSelectedGifts;
    private Button btn_Gift_Confirm;
    private TextView tv_Gift_Confirm_Address;
    private ImageView imv_Gifts_Close;

    public DialogConfirmNewYearGitfs(Context mContext, ArrayList<SchemeGiftData> arrGiftList, String strAddress) {
        super(mContext);
        this.mContext = mContext;
        this.arrGiftList = arrGiftList;
        this.strAddress = strAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must come before setContentView; requesting a feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not dismiss the dialog; the back key can still cancel it, which
        // leaves isAccept false.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_confirm_gifts);

        Resources r = mContext.getResources();
        int maxSize = r.getDisplayMetrics().widthPixels;

        // Called after setContentView so the window spans the screen width while its height
        // follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        rv_Selected_Gifts = findViewById(R.id.rv_Selected_Gifts);
        btn_Gift_Confirm = findViewById(R.id.btn_Gift_Confirm);
        tv_Gift_Confirm_Address = findViewById(R.id.tv_Gift_Confirm_Address);
        imv_Gifts_Close = findViewById(R.id.imv_Gifts_Close);

        adapterSelectedGifts = new AdapterSelectedGifts(arrGiftList, mContext);
        rv_Selected_Gifts.setAdapter(adapterSelectedGifts);
        tv_Gift_Confirm_Address.setText(strAddress);
        // Reset on every onCreate, so each newly created dialog starts unconfirmed.
        isAccept = false;
        imv_Gifts_Close.setOnClickListener(this);
        btn_Gift_Confirm.setOnClickListener(this);

    }

    /**
     * Returns null if onCreate has not run yet, because isAccept is first assigned there.
     */
    public Boolean getAccept() {
        return isAccept;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by reference against the views bound in onCreate.
        if (v == imv_Gifts_Close) {
            dismiss();
        } else if (v == btn_Gift_Confirm) {
            isAccept = true;
            dismiss();
        }
    }

}
