/*
 * Connects CardDetailActivity to its layout. The constructor looks up each annotated view by id in
 * the source view and writes it into the activity's fields. It then attaches click listeners that
 * forward to the activity's onClick. The one-argument constructor uses the window's decor view as
 * the source, and unbind reverses all of this.
 */
package com.bl.locker2019.activity.lock.card.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  private View btnDeleteView;
  private View tvCardSettingView;
  private View tvRecordView;

  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that message.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    target.tvCardTag = Utils.findRequiredViewAsType(source, R.id.tv_card_tag, "field 'tvCardTag'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvUserTel'", TextView.class);
    target.tvCardCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_card_create_time, "field 'tvCardCreateTime'", TextView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    // The three click views are kept in fields only so that unbind can detach their listeners, and
    // the debouncing wrapper drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_setting, "method 'onClick'");
    tvCardSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // fields leaves the binding holding no views once the activity is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvCardNum = null;
    target.tvCardTime = null;
    target.tvCardTag = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvCardCreateTime = null;
    target.ivCardType = null;
    target.ivUserIcon = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvCardSettingView.setOnClickListener(null);
    tvCardSettingView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
  }
}
