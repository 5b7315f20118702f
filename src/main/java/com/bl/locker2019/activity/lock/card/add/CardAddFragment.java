/*
 * Permanent-card tab that asks only for a name. On confirm, it passes the name to the activity
 * with the weekday string "1111111" and times 0 and 0 through getPosition. That call shows loading
 * and arms the timeout. It then calls WRITE_CARD_MODE with -1L for both times.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.utils.ToastUtils;

public class CardAddFragment extends RxBaseLazyFragment {
    @BindView(R.id.et_name)
    EditText mEditText;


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

    @OnClick({R.id.btn_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // An empty name shows the fill_name prompt and stops here, before the timeout is
                // armed or the lock is told anything.
                if (mEditText.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.fill_name));
                    return;
                }
                ((CardAddByLockActivity) getActivity()).getPosition(mEditText.getText().toString(), "1111111", 0, 0);
                WLSAPI.WRITE_CARD_MODE(-1L, -1L);
                break;
        }
    }
}
