/*
 * Lists videos, with a duration, subject, details and optional preview image for each, and
 * highlights one selected row. Each bind shows a no-image placeholder and lets only a successful
 * Glide load hide it. selectedPosition starts at 0, so the first row is highlighted until
 * setSelectedPosition is called. That call repaints every row.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.VideoObj;

import java.util.ArrayList;

public class AdapterVideoList extends RecyclerView.Adapter {
    ArrayList<VideoObj> arrVideoDetails;
    Context context;
    /**
     * Index of the highlighted row. It defaults to 0, and there is no range check, so a value
     * outside the list simply highlights no row.
     */
    private int selectedPosition = 0;

    public AdapterVideoList(Context context, ArrayList<VideoObj> arrVideoDetails) {
        this.context = context;
        this.arrVideoDetails = arrVideoDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Joins hour, minute and second with colons exactly as returned, without zero padding;
        // e.g. values 0, 5 and 30 display as "0:5:30".
        viewHolder.tvDuration.setText(arrVideoDetails.get(position).getHour() + ":" + arrVideoDetails.get(position).getMinute() + ":" + arrVideoDetails.get(position).getSecond());
        viewHolder.tvTitle.setText(arrVideoDetails.get(position).getSubject());
        viewHolder.tvDescr.setText(arrVideoDetails.get(position).getDetails());

        // Cancels any earlier Glide request on this recycled view, so an old thumbnail or
        // late-arriving load does not show on the new item.
        Glide.with(context).clear(viewHolder.imvPreview);
        // Reset to visible on every bind, because a recycled holder may have had it hidden by a
        // previous successful load.
        viewHolder.imvPreviewNoImage.setVisibility(View.VISIBLE);
        if (arrVideoDetails.get(position).getImages() != null && !arrVideoDetails.get(position).getImages().equalsIgnoreCase("")) {
            if (arrVideoDetails.get(position).getImages().toLowerCase().endsWith(".jpg") ||
                    arrVideoDetails.get(position).getImages().toLowerCase().endsWith(".jpeg") ||
                    arrVideoDetails.get(position).getImages().toLowerCase().endsWith(".png")) {
                // Only loads when the value is non-empty and ends in .jpg, .jpeg or .png in any
                // case; otherwise the placeholder stays up.
                Glide.with(context).load(arrVideoDetails.get(position).getImages())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // Returning false lets Glide carry on with its normal failure
                                // handling; nothing hides the placeholder here, so it stays
                                // visible.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Hides the placeholder only once a picture is ready; returning
                                // false still lets Glide put the drawable into imvPreview.
                                viewHolder.imvPreviewNoImage.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(viewHolder.imvPreview);

            }
        }
        // Both branches set a colour because holders are recycled; without the white branch, a
        // holder once highlighted would carry grey onto other rows.
        if (selectedPosition == position) {
            viewHolder.rlVideoMain.setBackgroundColor(Color.LTGRAY);
        } else {
            viewHolder.rlVideoMain.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return arrVideoDetails.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the previously selected row and the new one
     * repaint.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Holds the row container, text views, preview and placeholder image found once per inflated
     * row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDuration;
        TextView tvDescr = null;
        ImageView imvPreview;
        ImageView imvPreviewNoImage;
        RelativeLayout rlVideoMain;

        public ViewHolder(View itemView) {
            super(itemView);
            rlVideoMain = itemView.findViewById(R.id.rlVideoMain);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvDescr = itemView.findViewById(R.id.tvDescr);
            imvPreview = itemView.findViewById(R.id.imvPreview);
            imvPreviewNoImage = itemView.findViewById(R.id.imvPreviewNoImage);
        }
    }
}
