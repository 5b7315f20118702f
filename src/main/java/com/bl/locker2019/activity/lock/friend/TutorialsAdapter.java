/*
 * Shows a list of tutorial entries, each a title and a drawable resource, as rows in a
 * RecyclerView. The constructor keeps the caller's list itself rather than a copy, so later edits
 * to that list show up after a notify call. onCreateViewHolder inflates item_tutorials for each
 * row, the holder's constructor binds its title and image views, and onBindViewHolder fills them
 * from the entry at the row's position.
 */
package com.bl.locker2019.activity.lock.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

import java.util.ArrayList;

public class TutorialsAdapter extends RecyclerView.Adapter<TutorialsAdapter.TutorialsViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<TutorialsBean> tutorialsBeans;

    public TutorialsAdapter(Context context, ArrayList<TutorialsBean> tutorialsBeans) {
        this.context = context;
        this.tutorialsBeans = tutorialsBeans;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TutorialsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TutorialsViewHolder(layoutInflater.inflate(R.layout.item_tutorials, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialsViewHolder tutorialsViewHolder, int i) {
        // Both calls read the same entry at position i, and getItemCount keeps i within the list
        // size.
        tutorialsViewHolder.tvTitle.setText(tutorialsBeans.get(i).getTitle());
        // img is used as an Android resource id, not as a URL or a bitmap.
        tutorialsViewHolder.ivImg.setImageResource(tutorialsBeans.get(i).getImg());
    }

    @Override
    public int getItemCount() {
        return tutorialsBeans.size();
    }

    public static class TutorialsBean{
        private String title;
        private int img;

        public TutorialsBean(String title, int img) {
            this.title = title;
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

    public class TutorialsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        public TutorialsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding here fills tvTitle and ivImg before any onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
