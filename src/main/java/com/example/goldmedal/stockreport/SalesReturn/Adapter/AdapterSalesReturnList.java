/*
 * Shows each sales return request as a row, opens the request in SalesReturnActivity for viewing
 * or editing, and deletes it on the server after the user confirms. onBindViewHolder fills a
 * ViewHolder from one SalesReturnData and lays out the action buttons by level. It attaches
 * listeners that capture that row's item and bind-time position. A confirmed delete goes through
 * apiDeleteRequest, whose Volley callback removes the item from the shared list and tells the
 * RecyclerView only when the server reports success.
 */
package com.example.goldmedal.stockreport.SalesReturn.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnData;
import com.example.goldmedal.stockreport.SalesReturn.SalesReturnActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterSalesReturnList extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, size buttons, start activities, show dialogs and toasts, and as the
     * context for the delete request.
     */
    Context mContext;
    /**
     * Holds the caller's list by reference, so a successful delete also removes the item from the
     * list the fragment holds.
     */
    ArrayList<SalesReturnData> arrSalesList;

    public AdapterSalesReturnList(Context mContext, ArrayList<SalesReturnData> arrSalesList)
    {
        this.mContext   = mContext;
        this.arrSalesList   = arrSalesList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(mContext).inflate(R.layout.sales_return_list_row,parent,false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder   = (ViewHolder)holder;
        // Declared final because the click listeners below capture it, so each listener acts on
        // the item bound at this moment.
        final SalesReturnData objSalesReturn = arrSalesList.get(position);

        viewHolder.tvSalesListReqNo.setText(objSalesReturn.getRequestno());
        viewHolder.tvSalesListDate.setText(objSalesReturn.getRequestdt());
        viewHolder.tvSalesListType.setText(objSalesReturn.getRtype());
        // Quantity and its unit are joined with one space, e.g. qty "12" and qtytype "Nos" display
        // as "12 Nos".
        viewHolder.tvSalesListQuantity.setText(objSalesReturn.getQty()+" "+objSalesReturn.getQtytype());
        viewHolder.tvSalesListDivision.setText(objSalesReturn.getDivisionnm());
        viewHolder.tvSalesListAmount.setText(Utility.getInstance().rupeeFormat(objSalesReturn.getAmount()));
        viewHolder.btnSalesListStatus.setText(objSalesReturn.getLevel());

        // Integer.parseInt throws NumberFormatException for a null or non-numeric level id, which
        // ends binding of this row with an exception.
        int levelId     = Integer.parseInt(objSalesReturn.getLevelid());

        // Level 1 shows View, Edit and Delete side by side; other levels only show View
        if(levelId==1){
            // A width of 0 with weight 1 on each of the three buttons splits the row width equally
            // among them; one params object is shared by all three.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, Utility.getInstance().xhdpi(mContext,35));
            layoutParams.weight				= 1;
            layoutParams.setMargins(Utility.getInstance().xhdpi(mContext,4),Utility.getInstance().xhdpi(mContext,4),Utility.getInstance().xhdpi(mContext,4),Utility.getInstance().xhdpi(mContext,4));

            viewHolder.btnSalesListView.setLayoutParams(layoutParams);
            viewHolder.btnSalesListEdit.setLayoutParams(layoutParams);
            viewHolder.btnSalesListDelete.setLayoutParams(layoutParams);
        }else{
            // At other levels only View gets new params: full width with side margins and no top
            // or bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utility.getInstance().xhdpi(mContext,35));
            layoutParams.setMargins(Utility.getInstance().xhdpi(mContext,4),0,Utility.getInstance().xhdpi(mContext,4),0);
            viewHolder.btnSalesListView.setLayoutParams(layoutParams);
        }

        // Listeners are set on every bind, so a recycled holder drops the previous item's handlers
        // and acts on the current one.
        viewHolder.btnSalesListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent   = new Intent(mContext, SalesReturnActivity.class);
                intent.putExtra("ScreenType","View");
                // SalesReturnActivity gets the same three extras from View and Edit, and only
                // ScreenType tells them apart; LevelId goes as the raw string, not the parsed int.
                intent.putExtra("LevelId",objSalesReturn.getLevelid());
                intent.putExtra("SlNo",objSalesReturn.getSlno());
                mContext.startActivity(intent);
            }
        });
        viewHolder.btnSalesListEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent   = new Intent(mContext, SalesReturnActivity.class);
                intent.putExtra("ScreenType","Edit");
                intent.putExtra("LevelId",objSalesReturn.getLevelid());
                intent.putExtra("SlNo",objSalesReturn.getSlno());
                mContext.startActivity(intent);
            }
        });
        viewHolder.btnSalesListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user presses "yes" in this dialog.
                AlertDialog.Builder dialogBuilder   = new AlertDialog.Builder(mContext);
                dialogBuilder.setMessage("Are you sure, You want to Remove this item ?");
                dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the index this holder had when bound; it stays correct only
                        // because rows after a removal are rebound (see the delete callback).
                        apiDeleteRequest(objSalesReturn.getSlno(),position);
                    }
                });
                // The negative button only closes the dialog; AlertDialog dismisses itself on
                // button clicks.
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialogBuilder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrSalesList.size();
    }

    /**
     * Builds the URL from the configured base API and the delete path, then posts the user's CIN,
     * the client secret and the row's slno.
     */
    public void apiDeleteRequest(String slno, int position)
    {
        String url          = Utility.getInstance().getInitialAPIData(mContext).getBaseApi()+
                                Utility.getInstance().getInitialAPIData(mContext).getSalereturnrequestdeletes();

        HashMap<String,String> hashMapParam     = new HashMap<>();
        hashMapParam.put("CIN",Utility.getInstance().getLoginData(mContext).getUserlogid());
        hashMapParam.put("ClientSecret","CLIENT_SECRET_PLACEHOLDER");
        hashMapParam.put("slno",slno);
        // The "deleteRequest" flag is not checked in the callback; where the fragment passes its
        // ViewCommonData and overlay, this call passes null.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "deleteRequest", url, hashMapParam, new VolleyResponse() {


                                                                   @Override
                                                                   public void volleyResponse(String stringObject, String flag) {
                                                                       try {
                                                                           // The response is read as a JSON array whose first
                                                                           // object carries result and message.
                                                                           JSONArray objResArr = new JSONArray(stringObject);
                                                                           JSONObject objRes = objResArr.optJSONObject(0);
                                                                           // optBoolean yields false when result is missing or
                                                                           // not boolean, so such a response keeps the row and
                                                                           // only shows the message.
                                                                           Boolean blResult = objRes.optBoolean("result");
                                                                           String strMsg = objRes.optString("message");
                                                                           // The data array is read and its value discarded.
                                                                           objRes.optJSONArray("data");

                                                                           if (blResult) {
                                                                               // notifyItemRemoved animates the removal, and
                                                                               // notifyItemRangeChanged rebinds later rows so their
                                                                               // listeners capture their new indices: deleting
                                                                               // index 1 of 5 leaves 4 items, and rows once at 2 to
                                                                               // 4 rebind as 1 to 3.
                                                                               arrSalesList.remove(position);
                                                                               notifyItemRemoved(position);
                                                                               notifyItemRangeChanged(position,arrSalesList.size());
                                                                           }
                                                                           // The server message is shown whether or not the
                                                                           // delete succeeded.
                                                                           Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();

                                                                       } catch (Exception e) {
                                                                           // A parse failure, including an empty array that
                                                                           // makes objRes null, is printed, and the list stays
                                                                           // unchanged.
                                                                           e.printStackTrace();
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void errorResponse(String volleyError, String flag) {

                                                                   }

                                                               }
                , null, null,0);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvSalesListReqNo,tvSalesListDate,tvSalesListType,tvSalesListDivision,tvSalesListQuantity,tvSalesListAmount;
        Button btnSalesListView,btnSalesListEdit,btnSalesListDelete,btnSalesListStatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSalesListReqNo            = itemView.findViewById(R.id.tvSalesListReqNo);
            tvSalesListDate             = itemView.findViewById(R.id.tvSalesListDate);
            tvSalesListType             = itemView.findViewById(R.id.tvSalesListType);
            tvSalesListDivision         = itemView.findViewById(R.id.tvSalesListDivision);
            tvSalesListQuantity         = itemView.findViewById(R.id.tvSalesListQuantity);
            tvSalesListAmount           = itemView.findViewById(R.id.tvSalesListAmount);
            btnSalesListView            = itemView.findViewById(R.id.btnSalesListView);
            btnSalesListEdit            = itemView.findViewById(R.id.btnSalesListEdit);
            btnSalesListDelete          = itemView.findViewById(R.id.btnSalesListDelete);
            btnSalesListStatus          = itemView.findViewById(R.id.btnSalesListStatus);

        }
    }
}
