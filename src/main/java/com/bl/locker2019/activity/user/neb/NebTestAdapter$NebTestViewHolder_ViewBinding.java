/*
 * Butter Knife binding for one list row. The constructor fills the holder's four TextView fields
 * from the inflated row view and fails if any id is missing. unbind sets those fields back to
 * null, and a second call throws.
 */
package com.bl.locker2019.activity.user.neb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NebTestAdapter$NebTestViewHolder_ViewBinding implements Unbinder {
  private NebTestAdapter.NebTestViewHolder target;

  public NebTestAdapter$NebTestViewHolder_ViewBinding(NebTestAdapter.NebTestViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches by id inside source, the row's own view, not the whole screen.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
  }

  @Override
  public void unbind() {
    NebTestAdapter.NebTestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceMac = null;
    target.tvTemperature = null;
    target.tvHumidity = null;
  }
}
