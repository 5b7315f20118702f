/*
 * Form tab for a card that is valid on chosen weekdays within a date-and-time range. Each field
 * opens a picker dialog that writes its choice back into the field, and the weekday dialog also
 * returns a code string that is kept in mResultWeek. On confirm, the handler checks that all six
 * fields are filled and parses the start and end into milliseconds. It rejects a start later than
 * the end. It then passes the name, weekday code and range to the activity through getPosition and
 * puts the lock into write-card mode with the same values.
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

public class CardAddForTimeFragment extends RxBaseLazyFragment {
    @BindView(R.id.et_name)
    EditText mEditText;
    @BindView(R.id.et_time_start)
    EditText mEditStart;
    @BindView(R.id.et_time_end)
    EditText mEditEnd;
    @BindView(R.id.et_time_end_s)
    EditText mEditEnds;
    @BindView(R.id.et_time_start_s)
    EditText mEditStarts;
    @BindView(R.id.et_week)
    EditText mEtWeek;

    @BindView(R.id.view_time)
    ConstraintLayout viewTime;
    @BindView(R.id.view_for)
    ConstraintLayout viewFor;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_card_add;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void finishCreateView(Bundle state) {

    }

    /**
     * Makes the time and weekday sections visible every time the fragment resumes, since it shares
     * its layout with the permanent-card tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewTime.setVisibility(View.VISIBLE);
        viewFor.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_enter, R.id.et_time_start, R.id.et_time_end, R.id.et_time_start_s, R.id.et_time_end_s, R.id.et_week})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // Fields are checked in this order: name, weekdays, start date, end date, end
                // time, start time. The first empty one shows its prompt and stops the confirm.
                // The weekday field and both time fields share the fill_valid_time prompt.
                if (mEditText.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_name));
                    return;
                }
                if (mEtWeek.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_valid_time));
                    return;
                }
                if (mEditStart.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_start_time));
                    return;
                }
                if (mEditEnd.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_end_time));
                    return;
                }
                if (mEditEnds.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_valid_time));
                    return;
                }
                if (mEditStarts.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_valid_time));
                    return;
                }

                // Date and time are joined with no separator and parsed together. Both time fields
                // were already checked as non-empty, so the ternary always yields the pattern
                // yyyy-MM-ddHH:mm.
                long mStartTime = TimeUtils.string2Milliseconds(mEditStart.getText().toString() + mEditStarts.getText().toString(), new SimpleDateFormat("yyyy-MM-dd" + (mEditStarts.getText().toString().isEmpty() ? "" : "HH:mm")));
                long mEndTime = TimeUtils.string2Milliseconds(mEditEnd.getText().toString() + mEditEnds.getText().toString(), new SimpleDateFormat("yyyy-MM-dd" + (mEditEnds.getText().toString().isEmpty() ? "" : "HH:mm")));
                // Equal start and end pass this check. For example, a start at 09:00 and an end at
                // 08:00 on the same date fails it and shows time_error_hint1.
                if (mStartTime > mEndTime) {
                    ToastUtils.show(getString(R.string.time_error_hint1));
                    return;
                }

                ((CardAddByLockActivity) getActivity()).getPosition(mEditText.getText().toString(), mResultWeek, mStartTime, mEndTime);
                // The getPosition call just before this has already stored the same week code and
                // range, shown loading and armed the timeout. The lock is then told to accept a
                // card for that code and range.
                WLSAPI.WRITE_CARD_MODE(mResultWeek, mStartTime, mEndTime);
                break;

            case R.id.et_week:
                // The dialog opens with the current display text. Its callback returns that text
                // for the field and a separate code that goes into mResultWeek.
                CardAddWeekDialog cardTimeDialog = CardAddWeekDialog.newInstance(mEtWeek.getText().toString());
                cardTimeDialog.setOnClickListener(new CardAddWeekDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content, String result) {
                        mEtWeek.setText(content);
                        mResultWeek = result;
                    }
                });
                cardTimeDialog.show(getActivity().getSupportFragmentManager(), "cardAddWeekDialog");
                break;
            case R.id.et_time_start:
                // Start date picker; its result fills only the date field, and the time comes from
                // the separate start-time picker.
                CardTimeDialog cardTimeDialog1 = CardTimeDialog.newInstance(getString(R.string.start_time));
                cardTimeDialog1.setOnClickListener(new CardTimeDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        mEditStart.setText(content);
                    }
                });
                cardTimeDialog1.show(getActivity().getSupportFragmentManager(), "CardTimeDialog");
                break;
            case R.id.et_time_end:
                CardTimeDialog cardTimeDialog2 = CardTimeDialog.newInstance(getString(R.string.End_time));
                cardTimeDialog2.setOnClickListener(new CardTimeDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        mEditEnd.setText(content);
                    }
                });
                cardTimeDialog2.show(getActivity().getSupportFragmentManager(), "CardTimeDialog");
                break;

            case R.id.et_time_start_s:
                // Start time picker; its text is appended to the start date at parse time, so it
                // must match the HH:mm part of the pattern.
                CardAddTimeMinDialog cardTimeDialog3 = CardAddTimeMinDialog.newInstance(getString(R.string.start_time));
                cardTimeDialog3.setOnClickListener(new CardAddTimeMinDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        mEditStarts.setText(content);
                    }
                });
                cardTimeDialog3.show(getActivity().getSupportFragmentManager(), "CardTimeDialog");
                break;
            case R.id.et_time_end_s:
                CardAddTimeMinDialog cardTimeDialog4 = CardAddTimeMinDialog.newInstance(getString(R.string.End_time));
                cardTimeDialog4.setOnClickListener(new CardAddTimeMinDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        mEditEnds.setText(content);
                    }
                });
                cardTimeDialog4.show(getActivity().getSupportFragmentManager(), "CardAddTimeMinDialog");
                break;
        }
    }

    /**
     * Holds the weekday code last returned by the dialog; until a choice is made, this default is
     * what gets sent.
     */
    private String mResultWeek = "00000000";
}
