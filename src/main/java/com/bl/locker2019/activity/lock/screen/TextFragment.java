package com.bl.locker2019.activity.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bl.locker2019.R;
import com.valtalia.library.base.RxBaseLazyFragment;

/**
 * The text tab of the table card editor: adds a text to the card or deletes the selected one. The
 * host must be a TableCardActivity.
 */
public class TextFragment extends RxBaseLazyFragment {

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_table_card_text;
    }

    @Override
    public void finishCreateView(Bundle state) {
        ((ImageView) getView().findViewById(R.id.btn_add_text)).setImageResource(R.mipmap.icon_add);
        ((ImageView) getView().findViewById(R.id.btn_delete_text)).setImageResource(R.mipmap.elemnt_delete);
    }

    @OnClick({R.id.btn_add_text, R.id.btn_delete_text})
    public void onClick(View view) {
        TableCardActivity activity = (TableCardActivity) getActivity();
        if (view.getId() == R.id.btn_add_text) {
            activity.addText();
        } else {
            activity.delText();
        }
    }
}
