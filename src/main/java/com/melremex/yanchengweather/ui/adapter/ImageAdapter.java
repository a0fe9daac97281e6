/*
 * Grid of picked photos followed by one add button: setData takes the list of image paths,
 * getItemCount adds one slot for the button, and each bind shows either a square thumbnail with a
 * delete icon or the add picture. Taps on the image and on the delete icon pass the row's position
 * to the two listener interfaces, and both listeners must be set before the user taps.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.glide.GlideImageLoader;
import com.melremex.yanchengweather.utils.DensityUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private int width;//屏幕宽
    private int padding;//内间距
    private int layoutId;

    public ImageAdapter(int layoutId) {
        this.layoutId = layoutId;
        width = DensityUtils.getScreenWidth();
        // Horizontal space kept out of the row, taken as 10 sp times five; a quarter of what is
        // left becomes the thumbnail side.
        padding = DensityUtils.sp2px(10) * 5;

    }

    private List<String> pathResult;

    public void setData(List<String> result) {
        // Stores the caller's list reference rather than a copy, and a null list leaves only the
        // add button.
        pathResult = result;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position one past the last path is the trailing add button, which has no delete
        // icon; with no data yet it is the only position.
        if (pathResult == null || position == pathResult.size()) {
            holder.imageDel.setVisibility(View.INVISIBLE);
            holder.image.setImageResource(R.drawable.add_image_feedback);
        } else {
            holder.imageDel.setVisibility(View.VISIBLE);
            GlideImageLoader.displaySquareImage(holder.image, pathResult.get(position));
        }

        holder.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, so it indexes the path list the
                // owner gave.
                onDeleteListener.deletePhoto(position);
            }
        });


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Three paths give four items, with positions 0 to 2 for photos and 3 for the add button.
        return pathResult != null ? 1 + pathResult.size() : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView imageDel;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.pic);
            // With a 1080 px screen and 30 px for 10 sp, the side is (1080 - 150) / 4 = 232 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((width - padding) / 4, (width - padding) / 4);
            image.setLayoutParams(lp);
            imageDel = itemView.findViewById(R.id.del_pic);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void deletePhoto(int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
