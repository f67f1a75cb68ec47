/*
 * Full-screen notice shown during server maintenance. onCreate sets a fixed heading and takes the
 * message text from the alert message in the initial API data returned by Utility. It loads a
 * bundled image with Glide and closes the screen when the back area is tapped.
 */
package com.example.goldmedal.stockreport.Common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.R;

public class ServerMaintainanceActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_server_maintainance);

        TextView heading = (TextView)findViewById(R.id.tvHeading);
        TextView tvServerMaintainance = (TextView)findViewById(R.id.tv_Server_Maintainance);
        ImageView imvServerMaintainance = (ImageView)findViewById(R.id.imv_Server_Maintainance);
        RelativeLayout rlBackArrow = (RelativeLayout)findViewById(R.id.rlBackArrow);


        heading.setText("Server Maintainance");
        // The shown text is whatever getAlertMessage returns on the object that getInitialAPIData
        // gives back for this activity.
        tvServerMaintainance.setText(Utility.getInstance().getInitialAPIData(ServerMaintainanceActivity.this).getAlertMessage());
        // Any exception while loading the image is swallowed, so the image view stays empty while
        // the heading and message still show.
        try{
            Glide.with(ServerMaintainanceActivity.this)
                    .load(getDrawable(R.drawable.maintenance))
                    .into(imvServerMaintainance);
        }catch (Exception e)
        {

        }

        rlBackArrow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Ends only this activity, returning to the one below it on the back stack.
                ServerMaintainanceActivity.this.finish();
            }

        });
    }
}
