/*
 * Base activity for screens that drive a lock over Bluetooth LE: it acts as the scan callback and
 * as the WLSAPI command listener, and gives most command callbacks an empty body so each subclass
 * overrides only those it needs. onCreate builds two broadcast receivers, one routing the remote
 * open/close actions to onLockStatusChange and one retrying a connection when the adapter turns on
 * while reconnectDialog shows, and onDestroy removes the listener and both receivers. A scan hit
 * matching the stored MAC starts a connection, a connection then asks for a token unless the type
 * is 9, and the token reply marks the link usable. A dropped link clears the token flag and
 * briefly shows a failure dialog.
 */
package com.bl.locker2019.base;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bl.blelibrary.BLEService;
import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.inter.IBLEResponseListener;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.library.utils.DialogLoading;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

public abstract class BaseBleActivity<T extends BasePresenter> extends BaseActivity<T> implements BluetoothAdapter.LeScanCallback, IBLEResponseListener {

    /**
     * Built in initBLEBroadcastReceiver and registered in onCreate for the two remote open/close
     * actions; each intent is passed to onLockStatusChange.
     */
    BroadcastReceiver mOpenLockBroadcast;
    /**
     * Listens for adapter state changes; only STATE_ON leads to any action.
     */
    BroadcastReceiver mBleAdapterBroadcast;

    /**
     * While this dialog is showing, the adapter turning on triggers a reconnect, and a token reply
     * closes it and calls onDeviceReconnect.
     */
    Dialog reconnectDialog; // 重连dialog
    /**
     * Created by showReconnection and set back to null when it closes, after one second or on a
     * token reply, so the null checks elsewhere skip a dialog that is already gone.
     */
    DialogLoading mReconnectionDialog; // 重连dialog
    Dialog disconnectedDialog; //已断开连接dialog

    /**
     * True from onStart until onStop, meaning the activity is visible.
     */
    protected boolean showing = false;


    @Override
    protected void onStart() {
        super.onStart();
        showing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the registrations below, otherwise registerReceiver would be handed null
        // receivers.
        initBLEBroadcastReceiver();
        {
            // Registers this activity for the lock command callbacks; it is removed again in
            // onDestroy.
            WLSAPI.addWLSCmdListener(this,this);
            IntentFilter filter = new IntentFilter();
            // Both actions end up in onLockStatusChange through mOpenLockBroadcast.
            filter.addAction("com.nokelock.y.utils.config.GPRS_OPEN_OK");
            filter.addAction("com.nokelock.y.utils.config.GPRS_CLOSE_OK");
            registerReceiver(mOpenLockBroadcast, filter);
            registerReceiver(mBleAdapterBroadcast, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

    }
    /**
     * 蓝牙连接是否成功
     */
    public boolean getConnectStatus() {
        Logger.show(TAG, "status=" + BLEUtils.getConnectStatus(), 6);
        Logger.show(TAG, "getToken=" + BLEUtils.isGetToken(), 6);
        // With type 0 the link counts as usable only when the status is 7 and a token has arrived;
        // any other type needs status 7 alone. Example: status 7 before wlsGetToken gives false
        // for type 0 but true for type 5, and status 6 gives false for both.
        boolean connect;
        if (GlobalParameterUtils.getInstance().getType() == 0) {
            connect = BLEUtils.getConnectStatus() == 7
                    && BLEUtils.isGetToken();
        } else {
            connect = BLEUtils.getConnectStatus() == 7;
        }
        return connect;
    }
    /**
     * 初始化广播接收器
     */
    private void initBLEBroadcastReceiver() {
        // Creates the receiver objects only; onCreate registers them afterwards.
        mOpenLockBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLockStatusChange(intent);
            }
        };
        mBleAdapterBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent intent) {
                // ERROR as the default means an intent without the extra matches no case and is
                // ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // A reconnect starts only while the reconnect prompt is on screen, so the
                        // adapter turning on at another time does not open a connection.
                        if (reconnectDialog != null && reconnectDialog.isShowing()) {
                            BLEUtils.reconnectionLockByBLE(BaseBleActivity.this);
                        }
                        break;
                }
            }
        };
    }
    /**
     * Handles a dropped link. The token flag is cleared first so getConnectStatus reports false
     * for type 0 at once; the progress and reconnect dialogs close. Only when this activity is in
     * front does it stop scanning, stop BLEService and show the failure dialog, so an activity in
     * the background shows nothing.
     */
    protected void bleDisconnected() {

        BLEUtils.setGetToken(false);

        dismissProgressDialog();
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
        if (ActManager.getAppManager().currentActivity()==this) {
            BLEUtils.stopLeScan(this);
            stopService(new Intent(this, BLEService.class));
            // Closes an earlier failure dialog before showReconnection replaces the field, so the
            // old one is not left on screen.
            if (mReconnectionDialog != null) {
                mReconnectionDialog.dismissAllowingStateLoss();
                mReconnectionDialog=null;
            }
            showReconnection(getString(R.string.connect_failed),"重新连接",true);
        }
    }
    /**
     * Shows a cancelable loading dialog with the given title, adds the error image when
     * isException is true, and closes it again after 1000 ms.
     */
    public void showReconnection(String title, String confirmButtonText, boolean isException) {
        mReconnectionDialog = new DialogLoading();
        mReconnectionDialog.setCancelable(true);
        mReconnectionDialog.show(getSupportFragmentManager(),"loading");
        mReconnectionDialog.setDialogLabel(title);
        if (isException){
            mReconnectionDialog.setDialogImg(R.mipmap.ic_loading_error);
        }
        // The delayed task reads the field when it runs, not a captured reference, so if a token
        // reply has already cleared it nothing is dismissed, and if another call replaced it the
        // newer dialog is the one closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mReconnectionDialog!=null){
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // can throw when the timer fires after the activity state was saved.
                    mReconnectionDialog.dismissAllowingStateLoss();
                }
                mReconnectionDialog=null;
            }
        },1000);
    }
    /**
     * Shows a two-button dialog labelled cancel and confirm; showIcon goes to setClose and the
     * listener receives the button clicks.
     */
    public void showEnterClose(String title, View.OnClickListener mOnClickListener,
                               boolean showIcon) {
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.
                newInstance(title, getString(R.string.cancel),
                        getString(R.string.confirm));
        enterCloseDialogFragment.setClose(showIcon);
        enterCloseDialogFragment.setOnClickListener(mOnClickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * Same dialog as the other overload, except that the confirm button uses the
     * connect_feed_back1 string.
     */
    public void showEnterClose(String title, View.OnClickListener mOnClickListener,
                               boolean showIcon, String confirmMessage) {
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.
                newInstance(title, getString(R.string.cancel),
                        getString(R.string.connect_feed_back1));
        enterCloseDialogFragment.setClose(showIcon);
        enterCloseDialogFragment.setOnClickListener(mOnClickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }
    /**
     * 处理广播事件
     */
    protected void onLockStatusChange(Intent intent) {

        // Default handler for the remote open/close broadcasts: it only logs, and logs success
        // only when the intent carries a "data" string extra; subclasses override it to react.
        Logger.show(TAG, "远程回调");
        if (intent != null) {
            String name = intent.getStringExtra("data");
            if (name!=null) {
                Logger.show(TAG, "远程开锁成功");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WLSAPI.removeWLSCmdListener(this);
        // Each receiver registered in onCreate is unregistered here so it does not outlive the
        // activity.
        if (mOpenLockBroadcast != null) {
            unregisterReceiver(mOpenLockBroadcast);
        }
        if (mBleAdapterBroadcast != null) {
            unregisterReceiver(mBleAdapterBroadcast);
        }
    }
    /**
     * Runs for each scan result. With no stored MAC it shows an error toast and returns, which
     * repeats for every device found. When an address matches the stored MAC, ignoring case,
     * scanning stops before the connection starts, so later results cannot open a second
     * connection.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
        String msg = device.getAddress()
                + " (device : " + device.getAddress() + ")";
        Log.d(TAG,msg);
        if (TextUtils.isEmpty(GlobalParameterUtils.getInstance().getMac())) {
            ToastUtils.show(getString(R.string.device_abnormal));
            return;
        }

        if (GlobalParameterUtils.getInstance().getMac().equalsIgnoreCase(device.getAddress())) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            BLEUtils.connectLockByBLE(this, device);
        }
    }

    @Override
    public void wlsUnlock(boolean issuccess, int error_code) {
    }
    /**
     * 蓝牙连接成功
     */
    @Override
    public void wlsBleConnectionSucceeded(int error_code) {
        // Types other than 9 send a token request with the argument 1000, and for type 0
        // getConnectStatus stays false until wlsGetToken answers; type 9 only logs.
        if (GlobalParameterUtils.getInstance().getType() != 9) {
            WLSAPI.GET_TOKEN(1000);
            Logger.show(TAG, "发送指令--获取TOKEN");
        } else {
            Logger.show(TAG, "连接成功");
        }
    }

    /**
     * 蓝牙连接断开
     */
    @Override
    public void wlsBleConnectionFailed(int error_code) {
        //蓝牙连接断开之后再dialog中提示
        Logger.show("-----------------", "链接断开");
        // Delegates to bleDisconnected, which decides whether this activity shows the failure
        // dialog.
        bleDisconnected();
    }

    /**
     * 蓝牙连接超时，命令超时
     */
    @Override
    public void wlsCmdTimeOut() {
        // A timeout only closes the progress dialog; the link state and the token flag are left as
        // they are.
        dismissProgressDialog();
    }

    @Override
    public void wlsGetToken(byte[] ble_version, String error_code) {
        // A token reply ends any reconnect flow: onDeviceReconnect runs only if the reconnect
        // prompt was present, the failure dialog closes, and the token flag is set last so
        // getConnectStatus can turn true.
        if (reconnectDialog!=null){
            reconnectDialog.dismiss();
            reconnectDialog=null;
            onDeviceReconnect();

        }
        if (mReconnectionDialog!=null){
            mReconnectionDialog.dismissAllowingStateLoss();
        }
        mReconnectionDialog=null;
        BLEUtils.setGetToken(true);

    }

    @Override
    public void wlsGetLockStatus(int error_code) {
    }

    /**
     * 蓝牙连接中
     */
    @Override
    public void wlsBleConnecting(int error_code) {
    }

    /**
     * Hook called from wlsGetToken after the reconnect prompt closes; it does nothing by default.
     */
    protected void onDeviceReconnect() {

    }

    @Override
    public void wlsGetPower(boolean error, int power) {
        // Stores the reported power in the shared parameters whatever the error flag says.
        GlobalParameterUtils.getInstance().setPower(power);
    }

    /**
     * The result callbacks from here to the end do nothing by default; a screen overrides those
     * for the commands it sends.
     */
    @Override
    public void wlsLock(boolean success, int error_code) {
        /**
         * 该课回调实现上锁成功，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsDeleteCardById(boolean success, int error_code) {
        /**
         * 该课回调实现删除卡成功，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsWriteCardMode(boolean success, int error_code) {
        /**
         * 该课回调实现添加IC卡 成功，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsQueryLedMode(byte Mode, int BatteryThreshold, int features) {
    }

    @Override
    public void wlsQueryNormalMode(byte Mode) {
    }

    @Override
    public void wlsReadOpenLogV2(int logCount, int logIndex, long saveTime, String useInfo) {
        /**
         * 该课回调实现开锁记录的查看，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsReadOpenLogV2(boolean isFullLog, int position) {
        /**
         * 该课回调实现开锁记录的查看，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsSelectCardResult(boolean isReadCard, int error_code) {
    }

    @Override
    public void wlsSelectCardResult(boolean isReadCard, int error_code, int cardId, int infoType, String cardInfo, String otherInfo, long authDate, long expDate) {
        /**
         * 该课回调实现读卡，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsQueryFingerprint(int FingerItem) {
        /**
         * 该课回调实现查询指纹，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsDeleteFingerprint(boolean success, int error_code) {
        /**
         * 该课回调实现删除指纹，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsFingerprintMode(boolean success, int error_code) {
        /**
         * 该课回调实现返回指纹，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsSetNormalMode(boolean success, byte result) {
    }

    @Override
    public void wlsSetTime(boolean success, int error_code) {
        /**
         * 该课回调实现获取设置时间，需要需要在对应界面重写即可
         */
    }
    @Override
    public void wlsKeyResult(boolean issucess, byte Opendoor) {
    }

    @Override
    public void wlsSetKeyPassword(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现设置密码，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsChangePassword(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现更改密码，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsDeletePassword(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现删除密码，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsResetDevice(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现恢复出厂设置，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsResetDeviceV2(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现恢复出厂设置，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsRegisterFingerprintStatus(boolean issucess, int FingerPrintEntry) {
        /**
         * 该课回调实现开始指纹录入，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsResetFingerprint(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现重置指纹，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsRegisterFingerprint(boolean isSuccess, int error_code, int FingerId) {
        /**
         * 该课回调实现指纹录入，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsFingerprintUnlock(boolean isSuccess, int error_code, int FingerId) {
        /**
         * 该课回调实现指纹开锁，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsRegisterFingerprintSuccess(boolean isMappingSuccess, int currentFingerPrintCount, int status) {
        /**
         * 该课回调实现指纹录入成功返回，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsSetLockDelay(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现锁延迟时间，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsDeletePasswordGroup(boolean isSuccess, byte error_code) {
        /**
         * 该课回调实现删除密码组，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsCleanPasswordGroup(boolean isSuccess, byte error_code) {
        /**
         * 该课回调实现清空密码组，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsAddPasswordGroup(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现添加密码组，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsPauseUnlock(boolean isSuccess, int error_code) {
        /**
         * 该课回调实现暂停开控制，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsWriteCardResult(boolean isWriteCard, int errorCode, int cardId, String cardName) {
        /**
         * 该课回调实现写卡，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsResetCloseLock(boolean isSuccess, int error_code) {
    }

    @Override
    public void wlsUpdateLockDoorInfo(boolean result, int error_code) {
        /**
         * 该课回调实现更新锁门信息，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsSetOpenDirection(boolean result, int error_code) {
    }

    @Override
    public void wlsSetMotorTorque(boolean result, int error_code) {
    }

    /**
     * Ignored by default; an override receives the message and the raw bytes as given.
     */
    @Override
    public void wlsUndefinedFeedback(final String msg, final byte[] data) {

    }
    @Override
    public void wlsSetWifiName(boolean result, int error_code) {
        /**
         * 该课回调实现设置名称，需要需要在对应界面重写即可
         */
    }

    @Override
    public void wlsSetWifiPassword(boolean result, int error_code) {
        /**
         * 该课回调实现设置WIFI，需要需要在对应界面重写即可
         */
    }


    @Override
    public void wlsReadLogStart(int error_code) {
        /**
         * 该课回调实现日志开始，需要需要在对应界面重写即可
         */
    }



    /**
     * Empty by default, so log read progress is dropped unless a subclass overrides it.
     */
    @Override
    public void wlsReadLogProgress(int size, int error_code, int readlength, long saveTime, byte[] data){

    }

    @Override
    public void wlsFingerprintCheck(boolean result, int error_code){

    }
    @Override
    public void wlsWifiStatus(boolean result, int error_code){

    }
}
