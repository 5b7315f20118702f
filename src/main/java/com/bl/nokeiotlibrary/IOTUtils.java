/*
 * Turns lock operations into server requests and relays the server's answers. Each command method
 * asks BleModel for a request built from the stored deviceId and userId. It subscribes with a
 * BaseSubscriber that shows a loading dialog on the given Activity, and on success hands the
 * returned command string to WLSAPI.SEND_CMD. Data from the lock goes the other way: NokeLibrary's
 * receiver passes its hex text to parse, and the server's answer is rebroadcast locally. setData
 * must run before any other method, because every request reads the two static fields it fills.
 */
package com.bl.nokeiotlibrary;

import android.app.Activity;
import android.content.Intent;

import com.bl.blelibrary.WLSAPI;
import com.bl.nokeiotlibrary.http.BaseSubscriber;
import com.bl.nokeiotlibrary.model.BleModel;

public class IOTUtils {

    /**
     * Set only by setData; until then it is 0, and that 0 is what the requests carry.
     */
    private static int userId;
    /**
     * Set only by setData; until then it is null, and every request, including parse, is built
     * with a null device id.
     */
    private static String deviceId;

    /**
     * Overwrites both values together, so each later call, including parse of incoming lock data,
     * targets the new device and user.
     */
    public static void setData(int _userId, String _deviceId){
        userId = _userId;
        deviceId = _deviceId;
    }

    /**
     * 解析锁端返回的数据
     * @param data 原始数据
     */
    public static void parse(String data){
        // Uses the no-argument subscriber, so no dialog is shown, because this runs from a
        // broadcast receiver that has no Activity. Errors and non-200 codes reach only the static
        // listener in BaseSubscriber.
        BleModel.parse(deviceId, data).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(int msgID, String result) {
                // The msgID and result travel under the extras msgId and result. Receivers must
                // register for this action on the same LocalBroadcastManager, since
                // NokeLibrary.sendBroadcast sends only there.
                Intent intent = new Intent("com.nokelock.y.ble_data");
                intent.putExtra("msgId", msgID);
                intent.putExtra("result", result);
                NokeLibrary.sendBroadcast(intent);
            }
        });
    }

    /**
     * 开锁
     * @param activity 上下文对象
     */
    public static void unlock(Activity activity){
        // The server answer is never returned to the caller; its result string goes straight to
        // WLSAPI.SEND_CMD, and BaseSubscriber closes the dialog opened here when the answer or an
        // error arrives.
        BleModel.openLock(deviceId, userId).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 获取设备状态
     * @param activity 上下文对象
     */
    public static void getDeviceStatus(Activity activity){
        // Needs only deviceId; userId is not part of this request.
        BleModel.getDeviceStatus(deviceId).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 获取临时密码指令
     * @param subscriber 回调
     */
    public static void temppasswd(BaseSubscriber subscriber){
        // Unlike the other commands, the caller supplies the subscriber, so nothing is forwarded
        // to WLSAPI, and any dialog or result handling is up to the caller.
        BleModel.getTempPassword(deviceId).subscribe(subscriber);
    }

    /**
     * 新增密码
     * @param activity 上下文对象
     * @param num 密码编号
     * @param passwd 密码
     */
    public static void addPassword(Activity activity, int num, String passwd){
        // num and passwd are passed on unchanged; nothing here checks their range or format.
        BleModel.addPassword(deviceId, userId, num, passwd).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 删除密码
     * @param activity 上下文对象
     * @param code 密码编号
     */
    public static void deletePassword(Activity activity, int code){
        // Deleting, clearing and resetting all go through delauthor and differ only in the three
        // trailing numbers; here 4 and 2 are fixed and the caller's code becomes the last
        // argument.
        BleModel.delauthor(deviceId, userId, 4, 2, code).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 清空指纹指令
     * @param activity 上下文对象
     */
    public static void ResetFingerprint(Activity activity){
        // Differs from deleteFingerprint only in sending 3 instead of 4 as the third argument and
        // a fixed 0 instead of a caller number.
        BleModel.delauthor(deviceId, userId, 3, 3, 0).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 新增指纹指令
     * @param activity 上下文对象
     */
    public static void addFingerprint(Activity activity){
        // The trailing 1 and 0 are fixed, so every call sends the same request for a given device
        // and user.
        BleModel.addFingerprint(deviceId, userId, 1, 0).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 删除指纹指令
     * @param activity 上下文对象
     * @param num 指纹编号
     */
    public static void deleteFingerprint(Activity activity, int num){
        BleModel.delauthor(deviceId, userId, 4, 3, num).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 清空IC卡指令
     * @param activity 上下文对象
     */
    public static void clearCard(Activity activity){
        // Same shape as ResetFingerprint with 4 as the fourth argument; deleteCard below sends 4,
        // 4 and the caller's number.
        BleModel.delauthor(deviceId, userId, 3, 4, 0).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 新增IC卡指令
     * @param activity 上下文对象
     */
    public static void addCard(Activity activity){
        // Passes 4 and 0 where addFingerprint passes 1 and 0; the returned command is then sent
        // the same way.
        BleModel.addCard(deviceId, userId, 4, 0).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 删除IC卡指令
     * @param activity 上下文对象
     * @param num 卡编号
     */
    public static void deleteCard(Activity activity, int num){
        BleModel.delauthor(deviceId, userId, 4, 4, num).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 授权用户密码可用时间
     * @param activity 上下文对象
     * @param num 密码编号
     * @param lockStartDate 有效开始时间
     * @param lockEndDate 有效截止时间
     */
    public static void authorPassword(Activity activity, int num, long lockStartDate, long lockEndDate){
        // Only this author call forwards real time bounds. The two longs go through unchanged, so
        // their unit is whatever BleModel.author expects, and 255 is the same in all three author
        // calls.
        BleModel.author(deviceId, 2, num, lockStartDate, lockEndDate, 255).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 授权用户指纹可用时间
     * @param activity 上下文对象
     * @param num 指纹编号
     */
    public static void authorFingerprint(Activity activity, int num){
        // Sends 0L for both times instead of a range; apart from the second argument, 3, it
        // matches authorPassword.
        BleModel.author(deviceId, 3, num, 0L, 0L, 255).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 授权用户卡可用时间
     * @param activity 上下文对象
     * @param num 卡编号
     */
    public static void authorCard(Activity activity, int num){
        BleModel.author(deviceId, 4, num, 0L, 0L, 255).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

    /**
     * 重置设备
     * @param activity 上下文对象
     */
    public static void resetDevice(Activity activity){
        // Sends 1 with two zeros, so no caller input shapes the request beyond the stored ids.
        BleModel.delauthor(deviceId, userId, 1, 0, 0).subscribe(new BaseSubscriber(activity, true) {
            @Override
            public void onSuccess(int msgID, String result) {
                WLSAPI.SEND_CMD(result);
            }
        });
    }

}
