/*
 * Collects a card name plus start and end times, which the user picks through CardTimeMinDialog
 * popups. On confirm it checks the input, turns both times into milliseconds, and passes the range
 * to the host CardAddByLockActivity and to WLSAPI.WRITE_CARD_MODE. ButterKnife binds the views and
 * routes all three clickable views to onClick. lazyLoad and finishCreateView do nothing, so there
 * is no per-fragment state beyond the four bound views.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.utils.ToastUtils;

import java.text.SimpleDateFormat;

public class CardAddTimeFragment extends RxBaseLazyFragment {
    @BindView(R.id.et_name)
    EditText mEditText;
    @BindView(R.id.et_time_start)
    EditText mEditStart;
    @BindView(R.id.et_time_end)
    EditText mEditEnd;
    @BindView(R.id.view_time)
    ConstraintLayout viewTime;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once at view creation, so view_time is visible each time
        // the fragment returns to the foreground.
        viewTime.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_add;
    }

    @Override
    public void finishCreateView(Bundle state) {

    }

    @OnClick({R.id.btn_enter, R.id.et_time_start, R.id.et_time_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_time_start:
                // The picked time string replaces the start field's text. Both dialogs use the
                // same fragment tag.
                CardTimeMinDialog dialog1 = CardTimeMinDialog.newInstance(getString(R.string.start_time));
                dialog1.setOnClickListener(new CardTimeMinDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String time) {
                        mEditStart.setText(time);
                    }
                });
                dialog1.show(getActivity().getSupportFragmentManager(), "CardTimeDialog");
                break;
            case R.id.et_time_end:
                CardTimeMinDialog dialog2 = CardTimeMinDialog.newInstance(getString(R.string.End_time));
                dialog2.setOnClickListener(new CardTimeMinDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String time) {
                        mEditEnd.setText(time);
                    }
                });
                dialog2.show(getActivity().getSupportFragmentManager(), "CardTimeDialog");

                break;
            case R.id.btn_enter:
                // The checks run in the order name, end time, start time. The first empty field
                // shows its toast and stops the click, so a form missing both times reports the
                // end time first.
                if (mEditText.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_name));
                    return;
                }
                if (mEditEnd.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_end_time));
                    return;
                }
                if (mEditStart.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_start_time));
                    return;
                }

                // Each field's text is read with the pattern yyyy-MM-dd HH:mm, so the text must
                // have that layout for TimeUtils to turn it into milliseconds.
                long start = TimeUtils.string2Milliseconds(mEditStart.getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                long end = TimeUtils.string2Milliseconds(mEditEnd.getText().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));

                // Only a start later than the end is rejected. Equal start and end values pass.
                if (start > end) {
                    ToastUtils.show(getString(R.string.time_error_hint1));
                    return;
                }
                ((CardAddByLockActivity) getActivity()).getPosition(mEditText.getText().toString(), "0", start, end);
                // Runs after the host received the name, "0", start and end through getPosition.
                // That cast throws ClassCastException unless the host is a CardAddByLockActivity.
                // The same range then goes to WLSAPI.
                WLSAPI.WRITE_CARD_MODE(start, end);
                break;
        }

    }
}
