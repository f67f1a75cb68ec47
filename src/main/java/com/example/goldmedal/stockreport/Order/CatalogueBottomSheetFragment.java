/*
 * BottomSheetDialog subclass that adds no behaviour; its constructor and onCreate only delegate to
 * the superclass.
 */
package com.example.goldmedal.stockreport.Order;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CatalogueBottomSheetFragment extends BottomSheetDialog {
   public CatalogueBottomSheetFragment(@NonNull Context context) {
      super(context);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

}
