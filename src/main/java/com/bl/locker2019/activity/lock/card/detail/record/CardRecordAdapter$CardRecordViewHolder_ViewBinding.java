/*
 * Fills the row holder's single TextView field from its item view and nulls it on unbind. A second
 * unbind throws IllegalStateException because the target was already cleared.
 */
package com.bl.locker2019.activity.lock.card.detail.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardRecordAdapter$CardRecordViewHolder_ViewBinding implements Unbinder {
  private CardRecordAdapter.CardRecordViewHolder target;

  @UiThread
  public CardRecordAdapter$CardRecordViewHolder_ViewBinding(CardRecordAdapter.CardRecordViewHolder target,
      View source) {
    this.target = target;

    // source is the item view that the holder's constructor passes to ButterKnife.bind, so the id
    // is looked up inside one row.
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRecordAdapter.CardRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTime = null;
  }
}
