/*
 * Renders the NebTestBean list it is given, one row per entry. Each row shows a label built from
 * the device address, the full address, and the stored temperature and humidity texts. The list is
 * kept by reference and not copied, so the caller edits it and then calls notifyDataSetChanged.
 */
package com.bl.locker2019.activity.user.neb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

import java.util.ArrayList;

public class NebTestAdapter extends RecyclerView.Adapter<NebTestAdapter.NebTestViewHolder> {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<NebTestBean> mBluetoothDevices;
    /**
     * A scratch value rewritten on each bind; it holds the address of the row bound most recently.
     */
    String address = "";

    public NebTestAdapter(Context mContext, ArrayList<NebTestBean> bluetoothDevices) {
        this.mContext = mContext;
        this.mBluetoothDevices = bluetoothDevices;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public NebTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NebTestViewHolder(mLayoutInflater.inflate(R.layout.item_neb, parent, false));
    }

    @Override
    public void onBindViewHolder(NebTestViewHolder holder, int position) {
        address = mBluetoothDevices.get(position).getBluetoothDevice().getAddress();
        // The label takes the characters from length-5 up to length-3 of the address. For
        // AA:BB:CC:DD:EE:FF (17 characters) that is substring(12, 14), which gives "EE", the fifth
        // octet.
        holder.tvDeviceName.setText("Kaiconn-" + address.substring(address.length() -5,address.length()-3));
        holder.tvDeviceMac.setText(mBluetoothDevices.get(position).getBluetoothDevice().getAddress());
        holder.tvTemperature.setText("温度:" + mBluetoothDevices.get(position).getTemperature());
        holder.tvHumidity.setText("湿度:" + mBluetoothDevices.get(position).getHumidity());
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so it reflects edits at once, even before a
        // notify call.
        return mBluetoothDevices.size();
    }


    public class NebTestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_mac)
        TextView tvDeviceMac;
        @BindView(R.id.tv_temperature)
        TextView tvTemperature;
        @BindView(R.id.tv_humidity)
        TextView tvHumidity;
        public NebTestViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated
            // NebTestAdapter$NebTestViewHolder_ViewBinding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
