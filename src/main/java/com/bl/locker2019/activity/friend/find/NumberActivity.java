/*
 * Validates a friend account typed by the user and hands it to NumberPresenter, which looks the
 * user up and sends the friend request. The send button runs three checks in order, each ending
 * with a toast and an early return: the text is not empty, it is a mobile number or an email, and
 * it is not the signed-in user's own id. Only input that passes all three reaches findUser.
 */
package com.bl.locker2019.activity.friend.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(NumberPresenter.class)
public class NumberActivity extends BaseActivity<NumberPresenter> {

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.bt_send_request)
    Button btSendRequest;
    @BindView(R.id.tv_more)
    TextView tv_more;

    @Override
    public int getLayoutId() {
        return R.layout.activity_number;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.add_friend), true);
    }

    @OnClick(R.id.bt_send_request)
    void setBtSendRequest() {
        // Trimmed so that surrounding spaces neither count as content for the empty check nor
        // break the format match.
        String account = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.account_not_empty));
            return;
        }

        if (!RegularUtils.isMobileExact(account) && !RegularUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;
        }

        // Compared with getUserId rather than getId, so the typed account must equal that string
        // exactly for the self check to trigger.
        if (account.equals(App.getInstance().getUserBean().getUserId())) {
            ToastUtils.show(getString(R.string.not_allow_add_yourself));
            return;
        }
        getPresenter().findUser(account);
    }

    @OnClick(R.id.tv_more)
    void importPhone() {
    }
}
