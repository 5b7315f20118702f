/*
 * Shows the picked images in a three-column grid, plus a trailing add tile while fewer than nine
 * are picked, and reports add and delete taps to one OnItemClickListener. setData stores the given
 * list as is rather than copying it, so the caller and the adapter share it.
 */
package com.bl.locker2019.activity.friend.release;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {
    List<LocalMedia> paths = new ArrayList<>();
    Activity context;

    public ReleaseAdapter(Activity context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public static abstract class OnItemClickListener {
        public abstract void onAddClickListener();

        public abstract void onDeleteClickListener(int position);
    }

    public void setData(List<LocalMedia> paths) {
        // A null list is ignored and the previous data stays shown.
        if (paths == null) return;
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = context.getLayoutInflater().inflate(R.layout.item_release, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // 未满9张时多出一个添加按钮
        return paths.size() + (paths.size() < 9 ? 1 : 0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView btn_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            btn_delete = (ImageView) itemView.findViewById(R.id.btn_delete);
        }

        void setData(final int position) {
            // The single index just past the images is the add tile. Its delete badge is hidden
            // and unhooked because a recycled holder may still carry an image tile's listener.
            if (position == paths.size()) {
                imageView.setImageResource(R.mipmap.icon_photo_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onAddClickListener();
                    }
                });
                btn_delete.setOnClickListener(null);
                btn_delete.setVisibility(View.GONE);
            } else {
                // Image tiles clear the add click and hook delete to this bind's position;
                // notifyDataSetChanged after each change rebinds them, keeping that position
                // current.
                Glide.with(context).load(paths.get(position).getPath()).into(imageView);
                imageView.setOnClickListener(null);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onDeleteClickListener(position);
                    }
                });
                btn_delete.setVisibility(View.VISIBLE);
            }

        }
    }


}
