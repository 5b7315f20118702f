/*
 * Listens for connectivity-change broadcasts and forwards the network type computed by
 * NetworkUtils to a single NetEvevt callback taken from BaseActivity.
 */
package com.valtalia.library.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valtalia.library.mvp.BaseActivity;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.NetworkUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Read once from the static BaseActivity.evevt when the receiver is created, so assigning that
     * static later does not update this receiver.
     */
    public NetEvevt evevt = BaseActivity.evevt;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.show("broadcast", action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetworkUtils.getNetWorkType(context);
            // 接口回调传过去状态的类型
            evevt.onNetChange(netWorkState);
        }
    }

    // 自定义接口
    public interface NetEvevt {
        void onNetChange(int netState);
    }
}
