/*
 * Shows one lock card's details, passed in as a parcelable extra, and lets the user delete it,
 * change its settings or view its records. initViews fills the labels from the card and from the
 * signed-in user, and the card type (0, 1 or 2) picks the validity text, tag and background.
 * Deleting runs in two stages. The card is first removed through WLSAPI, and the outcome arrives
 * in wlsDeleteCardById. Only on success does the presenter delete it on the server, which then
 * closes the screen. deleteId carries the door id between the two stages.
 */
package com.bl.locker2019.activity.lock.card.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.card.detail.record.CardRecordActivity;
import com.bl.locker2019.activity.lock.card.detail.setting.CardSettingActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockCardBean;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.text.SimpleDateFormat;

@RequiresPresenter(CardDetailPresenter.class)
public class CardDetailActivity extends BaseBleActivity<CardDetailPresenter> {

    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R.id.tv_card_tag)
    TextView tvCardTag;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_tel)
    TextView tvUserTel;
    @BindView(R.id.tv_card_create_time)
    TextView tvCardCreateTime;
    @BindView(R.id.iv_card_type)
    ImageView ivCardType;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;

    String resultWeekText = "";
    String deleteId;

    /**
     * The card goes under the "lockCardBean" key that initViews reads back, so both keys must stay
     * the same.
     */
    public static void start(Context context, LockCardBean bean) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("lockCardBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Index 0 is week7 and 1 to 6 are week1 to week6, the order in which the weekValue loop
        // below reads its flags.
        mStringsWeek = new String[]{getString(R.string.week7), getString(R.string.week1), getString(R.string.week2), getString(R.string.week3), getString(R.string.week4),
                getString(R.string.week5), getString(R.string.week6)};
        setToolBarInfo(getString(R.string.card_detail), true);
        StatusBarCompat.compat(this, Color.WHITE);

        mLockCardBean = getIntent().getParcelableExtra("lockCardBean");
        tvCardName.setText(mLockCardBean.getCardName());

        // Inserts a space after every third character, and each earlier space shifts later
        // positions by one, hence the + i. For "12345678" (length 8, two passes) spaces go in at 3
        // and 7, giving "123 456 78".
        StringBuilder builder = new StringBuilder(mLockCardBean.getDoorId());
        for (int i = 0; i < ((mLockCardBean.getDoorId().length()) / 3); i++) {
            builder.insert((i + 1) * 3 + i, " ");
        }
        tvCardNum.setText(builder);

        // The three type checks are independent, so any other type leaves these views as the
        // layout set them.
        if (mLockCardBean.getType() == 0) {
            tvCardTime.setText(getString(R.string.eternal));
            tvCardTag.setText(getString(R.string.eternal));
            ivCardType.setBackgroundResource(R.mipmap.ic_card_detail_bg1);

        }
        if (mLockCardBean.getType() == 1) {
            String timeStart = TimeUtils.milliseconds2String(mLockCardBean.getStartTime(),
                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            String timeEnd = TimeUtils.milliseconds2String(mLockCardBean.getEndTime(),
                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            tvCardTime.setText(timeStart + "-" + timeEnd);
            tvCardTag.setText(getString(R.string.limited_time));
            ivCardType.setBackgroundResource(R.mipmap.ic_card_detail_bg2);
        }

        if (mLockCardBean.getType() == 2) {
            // Treats weekValue as '0'/'1' flags read from the end, where the last character
            // selects mStringsWeek[0], the one before it mStringsWeek[1], and so on. The bounds
            // check skips days when there are fewer characters than days. For "1000001", i = 0 and
            // i = 6 both hit '1', so mStringsWeek[0] and mStringsWeek[6] are joined with "、".
            String[] strings = mLockCardBean.getWeekValue().split("");

            for (int i = 0; i < mStringsWeek.length; i++) {
                if ((strings.length - 1 - i) >= 0) {
                    if (strings[strings.length - 1 - i].equals("1")) {
                        if (resultWeekText.isEmpty()) {
                            resultWeekText = mStringsWeek[i];

                        } else {
                            resultWeekText = resultWeekText + "、" + mStringsWeek[i];
                        }
                    }
                }
            }
            String timeStart = TimeUtils.milliseconds2String(mLockCardBean.getStartTime(),
                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            String timeEnd = TimeUtils.milliseconds2String(mLockCardBean.getEndTime(),
                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            tvCardTime.setText(resultWeekText + " " + timeStart + "-" + timeEnd);
            tvCardTag.setText(getString(R.string.cycle));
            ivCardType.setBackgroundResource(R.mipmap.ic_card_detail_bg3);
        }

        // The holder section comes from the signed-in user in App, not from the card, and the
        // phone field shows the user id.
        tvUserName.setText(App.getInstance().getUserBean().getNickName());
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUserIcon);
        tvUserTel.setText(App.getInstance().getUserBean().getUserId());

        String timeCreate = TimeUtils.milliseconds2String(mLockCardBean.getCreateTime(),
                new SimpleDateFormat("yyyy.MM.dd HH:mm"));
        tvCardCreateTime.setText(timeCreate);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_detail;
    }

    @OnClick({R.id.btn_delete, R.id.tv_card_setting, R.id.tv_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                CustomAlert.showCancelDialog(this, getString(R.string.card_want_to_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog stays up until wlsDeleteCardById or the catch below
                        // dismisses it. deleteId is saved first because the callback needs it for
                        // the server request.
                        showProgressDialog();
                        LockCardBean mLockCardBean = CardDetailActivity.this.mLockCardBean;
                        deleteId = mLockCardBean.getDoorId();
                        try {
                            WLSAPI.DELETE_DOOR_CARD(mLockCardBean.getDoorId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            ToastUtils.show(R.string.delete_fail);
                        }
                    }
                });
                break;
            case R.id.tv_card_setting:
                CardSettingActivity.start(this, mLockCardBean);
                break;
            case R.id.tv_record:
                CardRecordActivity.start(this, mLockCardBean);
                break;
        }
    }

    /**
     * Set in initViews; onActivityResult keeps its name in step with the label, so screens opened
     * afterwards get the new name.
     */
    LockCardBean mLockCardBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-empty "name" extra renames the card.
        if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("name"))) {
            tvCardName.setText(data.getStringExtra("name"));
            mLockCardBean.setCardName(data.getStringExtra("name"));
        }
    }

    /**
     * initViews overwrites these initial labels before they are read.
     */
    private String[] mStringsWeek = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db",
            "\u5468\u4e94", "\u5468\u516d"};

    /**
     * On success the server delete is posted to the UI thread with the card's lock id and the
     * saved deleteId. On failure only a toast appears and the screen stays open.
     */
    @Override
    public void wlsDeleteCardById(boolean isSuccess, int id) {
        dismissProgressDialog();
        if (isSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPresenter().deleteCard(mLockCardBean.getLockId() + "", deleteId);
                }
            });
        } else ToastUtils.show(R.string.delete_fail);

    }
}
