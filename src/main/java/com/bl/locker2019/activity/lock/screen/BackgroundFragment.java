/*
 * Shows a three-column grid of card backgrounds and reacts to a tap by marking only that cell as
 * selected and handing the choice to the host TableCardActivity. Position 0 asks the activity to
 * open the camera for this fragment. Any other position sets the App card and red flags, clears
 * the activity's image fragment and passes the cell's resource id as the background. The host
 * activity must be a TableCardActivity, or the casts in the click handler throw.
 */
package com.bl.locker2019.activity.lock.screen;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.valtalia.library.base.RxBaseLazyFragment;

public class BackgroundFragment extends RxBaseLazyFragment {
    @BindView(R.id.recycler_background)
    RecyclerView recyclerBackground;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_background;
    }

    @Override
    public void finishCreateView(Bundle state) {
        recyclerBackground.setHasFixedSize(true);
        recyclerBackground.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final TableCardAdapter tableCardAdapter = new TableCardAdapter(getContext());
        recyclerBackground.setAdapter(tableCardAdapter);
        tableCardAdapter.setOnItemClickListener(new TableCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int resId) {
                // initArray runs getItemCount() times here, and all of those calls finish before
                // the tapped position is set.
                for (int i = 0; i < tableCardAdapter.getItemCount(); i++) {
                    tableCardAdapter.initArray();
                }
                // Set after the reset above so the tapped cell is the one left true;
                // notifyDataSetChanged then redraws every cell with the new marks.
                tableCardAdapter.getSparseArray().setValueAt(position, true);
                tableCardAdapter.notifyDataSetChanged();
                // Position 0 is the camera entry, not a stored background, so it has no resource
                // id to apply.
                if(position==0) {
                    ((TableCardActivity) getActivity()).cameraTo(BackgroundFragment.this);
                }else{
                    App.getInstance().setCard(true);
                    App.getInstance().setRed(true);
                    ((TableCardActivity) getActivity()).mImgFragment=null;
                    ((TableCardActivity) getActivity()).setBackgroundResId(resId);
                }

            }
        });
    }
}
