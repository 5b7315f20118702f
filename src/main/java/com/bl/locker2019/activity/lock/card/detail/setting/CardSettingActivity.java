/*
 * Shows one lock card's number, name and validity period, and lets the user rename it. initViews
 * fills the name field and card number, then formats the period by type. Type 0 shows a permanent
 * label, type 1 a date range, and type 2 the selected weekdays plus a date-time range. The confirm
 * button rejects an empty name; otherwise the presenter sends the update, and on success the new
 * name is returned as the result.
 */
package com.bl.locker2019.activity.lock.card.detail.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockCardBean;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.text.SimpleDateFormat;

@RequiresPresenter(CardSettingPresenter.class)
public class CardSettingActivity extends BaseBleActivity<CardSettingPresenter> {


    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.et_name)
    EditText mEditText;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;


    LockCardBean mLockCardBean;

    /**
     * Request code 100 lets the caller match the result, which carries the new name under the
     * "name" extra.
     */
    public static void start(Activity activity, LockCardBean lockCardBean) {
        Intent intent = new Intent(activity, CardSettingActivity.class);
        intent.putExtra("lockCardBean", lockCardBean);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // These resource strings replace the field's initial labels before use. Index 0 is Sunday
        // and indexes 1 to 6 are Monday to Saturday, which the weekday loop relies on.
        mStringsWeek = new String[]{getString(R.string.week7), getString(R.string.week1), getString(R.string.week2), getString(R.string.week3), getString(R.string.week4), getString(R.string.week5), getString(R.string.week6)};

        StatusBarCompat.compat(this, Color.WHITE);
        setToolBarInfo(getString(R.string.door_card_setting), true);
        mLockCardBean = getIntent().getParcelableExtra("lockCardBean");
        mEditText.setText(mLockCardBean.getCardName());
        tvCardNum.setText(mLockCardBean.getDoorId());

        // A type other than 0, 1 or 2 leaves tvCardTime with its layout text.
        if (mLockCardBean.getType() == 0) {
            tvCardTime.setText(getString(R.string.eternal));
        }
        if (mLockCardBean.getType() == 1) {

            tvCardTime.setText(TimeUtils.milliseconds2String(mLockCardBean.getStartTime(), new SimpleDateFormat("yyyy.MM.dd")) + "-" + TimeUtils.milliseconds2String(mLockCardBean.getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));

        }

        if (mLockCardBean.getType() == 2) {
            // The week value is split into one string per character and read from its end. For
            // "0000011", i=0 reads the last '1' and i=1 reads the one before it, so the result
            // joins the index 0 and index 1 labels.
            String[] s = mLockCardBean.getWeekValue().split("");

            // the last character of the week value stands for the first weekday
            for (int i = 0; i < mStringsWeek.length; i++) {

                // This guards short week values: indexes past the start of the array count as
                // unselected days instead of throwing.
                if (s.length - 1 - i >= 0)
                    if ((s[s.length - 1 - i]).equals("1")) {

                        // The first selected day gets no separator, and each later one is joined
                        // with "、".
                        if (resultWeekText.isEmpty()) {
                            resultWeekText = mStringsWeek[i];
                        } else {
                            resultWeekText = resultWeekText + "、" + mStringsWeek[i];
                        }

                    }


            }
            tvCardTime.setText(resultWeekText + " " + TimeUtils.milliseconds2String(mLockCardBean.getStartTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm")) + "-" + TimeUtils.milliseconds2String(mLockCardBean.getEndTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm")));
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_setting;
    }

    /**
     * This is built only inside initViews, starting from the empty string.
     */
    String resultWeekText = "";
    private String[] mStringsWeek = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @OnClick(R.id.btn_enter)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // Only a zero-length name is blocked. Any other text is sent exactly as typed.
                if (mEditText.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_name));
                    return;
                }
                getPresenter().updateCardInfo(mLockCardBean.getLockId() + "", mLockCardBean.getDoorId(), mEditText.getText().toString());
                break;
        }
    }

}
