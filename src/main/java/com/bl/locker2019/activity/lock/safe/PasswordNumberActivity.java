/*
 * Shows a four-digit keypad that either checks an entered code against one stored per lock and
 * user, or sets a new code by asking for it twice. Each digit tap reaches onViewClicked, which
 * appends to enterPWD, redraws the four ring indicators through setTvPWDGroup and acts once four
 * digits exist. The mode comes from type, read from the launching intent, and moves between 1 and
 * 2 while a code is being set. Every finish in this class sets result code -1 (Activity.RESULT_OK)
 * with extras type and result, so callers must read the boolean result to tell success from
 * cancel.
 */
package com.bl.locker2019.activity.lock.safe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.utils.ToastUtils;

public class PasswordNumberActivity extends BaseActivity {
    @BindView(R.id.tv_pwd_frist)
    TextView tvPwdFrist;
    @BindView(R.id.tv_pwd_second)
    TextView tvPwdSecond;
    @BindView(R.id.tv_pwd_third)
    TextView tvPwdThird;
    @BindView(R.id.tv_pwd_fourth)
    TextView tvPwdFourth;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Stored code for this lock and user, loaded once in initWidget and compared only in mode 0.
     */
    private String oldPassword = "";
    /**
     * First entry of a new code, kept while mode 2 asks for the confirmation.
     */
    private String fristPassword = "";
    private String secondPassword = "";
    private String mac = "";
    /**
     * Digits typed for the current step; its length drives both the ring display and the
     * four-digit trigger.
     */
    private StringBuffer enterPWD = new StringBuffer();
    /**
     * 0 checks the stored code, 1 takes the first entry of a new code, 2 takes the confirmation;
     * the current value is sent back in the type extra.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_number;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();

    }

    private void initWidget() {
        // A missing extra defaults to 0, so the screen opens in checking mode.
        type = getIntent().getIntExtra("type", 0);
        mac = getIntent().getStringExtra("mac");
        // The key is the mac value followed by the decimal user id, e.g. mac M and id 42 give key
        // M42, so each user keeps a separate code per lock; mode 2 saves under the same key.
        oldPassword = UtilSharedPreference.getStringValue(PasswordNumberActivity.this, mac + Integer.toString(App.getInstance().getUserBean().getId()));
        tvHint.setText(type == 0 ? getString(R.string.please_enter_password) : getString(R.string.please_set_unlock_pwd));
    }

    @Override
    public void onBackPressed() {
        // Back reports result false with the current type, so the caller can see which step was
        // abandoned.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("result", false);
        setResult(-1, intent);
        IntentUtils.finish(PasswordNumberActivity.this);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero})
    public void onViewClicked(View view) {
        // Taps are ignored only once the buffer is longer than four digits.
        if (enterPWD.length() > 4) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_one:
                enterPWD.append("1");
                break;
            case R.id.tv_two:
                enterPWD.append("2");
                break;
            case R.id.tv_three:
                enterPWD.append("3");
                break;
            case R.id.tv_four:
                enterPWD.append("4");
                break;
            case R.id.tv_five:
                enterPWD.append("5");
                break;
            case R.id.tv_six:
                enterPWD.append("6");
                break;
            case R.id.tv_seven:
                enterPWD.append("7");
                break;
            case R.id.tv_eight:
                enterPWD.append("8");
                break;
            case R.id.tv_nine:
                enterPWD.append("9");
                break;
            case R.id.tv_zero:
                enterPWD.append("0");
                break;
        }
        // Rings are refreshed after every digit; the branches below that empty the buffer call it
        // again to clear them.
        setTvPWDGroup();
        // E.g. tapping 1, 2, 3, 4 reaches length 4 on the fourth tap and evaluates "1234" for the
        // current mode.
        if (enterPWD.length() == 4) {
            Log.e("PasswordNumberActivity", "type:" + type);
           switch (type){
               case 0://解锁
                   // A mismatch keeps mode 0 and lets the user retry; no attempt count is kept.
                   if (oldPassword.equals(enterPWD.toString())) {
                       Intent intent = new Intent();
                       intent.putExtra("type", type);
                       intent.putExtra("result", true);
                       setResult(-1, intent);
                       IntentUtils.finish(PasswordNumberActivity.this);
                   } else {
                       // Length is exactly 4 here, so this empties the buffer.
                       enterPWD.delete(0, 4);
                       setTvPWDGroup();
                       ToastUtils.show(R.string.pwd_error_agein_enter);
                   }
                   break;
               case 1: //设置密码
                   // The first entry is held and the mode advances to 2, so the next four digits
                   // are treated as the confirmation.
                   fristPassword = enterPWD.toString();
                   enterPWD.delete(0, enterPWD.length());
                   tvHint.setText(getString(R.string.pwd_again));
                   setTvPWDGroup();
                   type = 2;
                   break;
               case 2://确认密码
                   secondPassword = enterPWD.toString();
                   if (fristPassword.equals(secondPassword)) {
                       // Overwrites any earlier code for this lock and user, which the next mode-0
                       // visit will check against.
                       UtilSharedPreference.saveString(this, mac + Integer.toString(App.getInstance().getUserBean().getId()), secondPassword);
                       Intent intent = new Intent();
                       // type is 2 at this point, so a successful setting returns type 2 rather
                       // than the 1 the caller passed.
                       intent.putExtra("type", type);
                       intent.putExtra("result", true);
                       setResult(-1, intent);
                       IntentUtils.finish(PasswordNumberActivity.this);
                   } else {
                       // On a mismatch both entries are dropped and the flow restarts at mode 1;
                       // fristPassword is replaced on the next attempt.
                       type = 1;
                       tvHint.setText(getString(R.string.please_again_set_password));
                       enterPWD.delete(0, enterPWD.length());
                       setTvPWDGroup();
                       ToastUtils.show(getString(R.string.two_pwd_is_not_same));
                   }
                   break;
           }

        }
    }

    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        // Cancel returns exactly what back does: result false with the current type.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("result", false);
        setResult(-1, intent);
        IntentUtils.finish(PasswordNumberActivity.this);
    }

    @OnClick(R.id.tv_delete)
    public void onTvDeleteClicked() {
        // Delete on an empty buffer does nothing.
        if (enterPWD.length() == 0) {
            return;
        }
        // Removes only the last digit, then redraws the rings.
        enterPWD.delete(enterPWD.length() - 1, enterPWD.length());
        setTvPWDGroup();

    }

    /**
     * Fills as many rings as there are digits, e.g. length 2 darkens the first two and resets the
     * third and fourth to the plain background.
     */
    private void setTvPWDGroup() {
        if (enterPWD.length() >= 1) {
            tvPwdFrist.setBackgroundResource(R.drawable.icon_ring_bg_black);
        } else {
            tvPwdFrist.setBackgroundResource(R.drawable.icon_ring_bg);
        }
        if (enterPWD.length() >= 2) {
            tvPwdSecond.setBackgroundResource(R.drawable.icon_ring_bg_black);
        } else {
            tvPwdSecond.setBackgroundResource(R.drawable.icon_ring_bg);
        }
        if (enterPWD.length() >= 3) {
            tvPwdThird.setBackgroundResource(R.drawable.icon_ring_bg_black);
        } else {
            tvPwdThird.setBackgroundResource(R.drawable.icon_ring_bg);
        }
        if (enterPWD.length() >= 4) {
            tvPwdFourth.setBackgroundResource(R.drawable.icon_ring_bg_black);
        } else {
            tvPwdFourth.setBackgroundResource(R.drawable.icon_ring_bg);
        }
    }
}
