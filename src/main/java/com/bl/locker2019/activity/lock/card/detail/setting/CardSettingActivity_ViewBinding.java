/*
 * Binds the card setting screen's three views into the activity's fields and routes clicks on the
 * confirm button to its onClick. unbind undoes both, and it may be called only once.
 */
package com.bl.locker2019.activity.lock.card.detail.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardSettingActivity_ViewBinding implements Unbinder {
  private CardSettingActivity target;

  /**
   * The button has no field in the activity, so its reference is kept here for unbind to detach
   * the listener.
   */
  private View btnEnterView;

  @UiThread
  public CardSettingActivity_ViewBinding(CardSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSettingActivity_ViewBinding(CardSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditText'", EditText.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    // This throws if the button is missing. The quoted text names the handler method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    btnEnterView = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
    // double tap sends a single update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNum = null;
    target.mEditText = null;
    target.tvCardTime = null;

    // Clearing the listener drops the anonymous class, which holds a reference to the activity.
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
