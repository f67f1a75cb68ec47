/*
 * Activity that shows the catalogue items layout and resizes its container to half the display
 * height, pinned to the bottom.
 */
package com.example.goldmedal.stockreport.Order;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.R;

public class CatalogueItemsPopupActivity extends AppCompatActivity {
    private RelativeLayout rlCatalogueItemContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_catalogue_items);
        rlCatalogueItemContainer = findViewById(R.id.rlCatalogueItemContainer);
        Point point = new Point();
        // getSize fills point with the display size in pixels, so point.y is the height.
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenHeight = point.y;

        // Container takes the bottom half of the screen
        RelativeLayout.LayoutParams relParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);

        // Aligning to the parent's bottom puts the half-height box at the lower edge; a 1920-pixel
        // height gives 960.
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Log.d("", "onCreate: " + screenHeight / 2);
        rlCatalogueItemContainer.setLayoutParams(relParams);
    }
}
