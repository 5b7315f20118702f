/*
 * Handles callbacks from the push SDK for this lock app. Message payloads arrive in
 * onReceiveMessageData, are turned into a string and passed to handlerData. handlerData parses
 * them as JSON and switches on the numeric "code" field. Most cases format a localized text from
 * the friendName, account and lockName fields, show it as a notification and broadcast it in the
 * "data" extra under a per-event action; new chat messages are also saved through the app's DAO
 * session with a per-uid counter. The other SDK callbacks only log or do nothing.
 */
package com.bl.locker2019.service;

import android.content.Context;
import android.content.Intent;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.NotificationUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.peldevia.dao.db.MessageBeanDao;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GTPullIntentService extends GTIntentService {

    /**
     * Push event codes carried in the payload's "code" field; each is matched by one case in
     * handlerData. Any other value, including the 0 that optInt returns when the field is missing,
     * passes through the switch with no effect.
     */
    public static final int GETUI_REQUEST_AUTH = 9901;
    public static final int GETUI_UNAUTH_LOCK = 9902;
    public static final int GETUI_AUTH_LOCK = 9903;
    public static final int GETUI_UNBIND_LOCK = 9904;
    public static final int GETUI_DELETE_AUTH = 9905;
    public static final int GETUI_CONSENT_AUTH = 9906;
    public static final int GETUI_REJECT_AUTH = 9907;
    public static final int GETUI_SEND_FRIEND = 9908;
    public static final int GETUI_GPRS_OPEN_OK = 9909;
    public static final int GETUI_GPRS_CLOSE_OK = 9910;
    public static final int GETUI_NEW_MESSAGE = 9911;
    public static final int GETUI_HANDLER_AUTH = 9912;
    public static final int GETUI_MOVE_ALERT = 9913;
    public static final int GETUI_POWER_OFF = 9914;



    /**
     * Android creates services through a public no-argument constructor, so this one has to stay
     * even though it is empty.
     */
    public GTPullIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Logger.show(TAG, "onReceiveServicePid：" + i);

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // The client id is only logged here, not stored.
        Logger.show(TAG, "cid：" + s);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null payload is ignored; otherwise the bytes are turned into text with the platform
        // default charset before parsing.
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            String str = new String(payload);
            handlerData(str);
        }
    }

    /**
     * Missing string fields come back as empty strings from optString, so the format calls never
     * receive null. A missing or non-numeric code becomes 0 and matches no case. A JSONException,
     * whether from the outer payload or from the nested msg object in the remote open and close
     * cases, jumps to the catch and skips the remaining steps of that case.
     */
    private void handlerData(String data) {
        try {
            Logger.show(TAG, data);
            JSONObject object = new JSONObject(data);
            String msg = object.optString("msg");
            String messageType = object.optString("type");
            int code = object.optInt("code");
            String account = object.optString("account", "");
            String friendName = object.optString("friendName", "");
            String lockName = object.optString("lockName");


            Intent intent;
            switch (code) {

                case GETUI_REQUEST_AUTH:
                    intent = new Intent("com.nokelock.y.utils.config.REQUEST_AUTH");
                    // Argument order here is friendName, account, lockName, while other cases pass
                    // lockName first, so each string resource's placeholders must follow the order
                    // of its own call.
                    String requestAuth = String.format(getString(R.string.push_request_auth), friendName, account, lockName);
                    intent.putExtra("data", requestAuth);
                    // Limiting the broadcast to this app's package keeps the auth text from
                    // reaching receivers in other apps.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), requestAuth);
                    break;

                case GETUI_UNAUTH_LOCK:
                    intent = new Intent("com.nokelock.y.utils.config.UNAUTH_LOCK");
                    String unAuthMsg = String.format(getString(R.string.push_unauth_lock), lockName, friendName, account);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), unAuthMsg);
                    intent.putExtra("data", unAuthMsg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                    break;
                case GETUI_AUTH_LOCK:
                    // A granted authorization reuses the device-list update action, the same one
                    // the handler-auth case sends, so one receiver refreshes the list for both.
                    intent = new Intent("com.nokelock.y.utils.config.UPDATE_DEVICE_LIST");
                    String authMsg = String.format(getString(R.string.push_auth_lock), friendName, account, lockName);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), authMsg);
                    intent.putExtra("data", authMsg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;

                case GETUI_UNBIND_LOCK:
                    intent = new Intent("com.nokelock.y.utils.config.UNBIND_LOCK");
                    // Unlike the neighbouring cases, the broadcast extra here is the raw msg
                    // field; only the notification gets the formatted unbind text.
                    intent.putExtra("data", msg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    String unBindMsg = String.format(getString(R.string.push_unbind_lock), lockName, friendName, account);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), unBindMsg);
                    break;

                case GETUI_DELETE_AUTH:
                    // Deleting all authorizations only broadcasts; no notification is posted for
                    // this code.
                    intent = new Intent("com.nokelock.y.utils.config.deleteAuth");
                    String consentMsg1 = String.format(getString(R.string.push_delete_all_auth), friendName, account);
                    intent.putExtra("data", consentMsg1);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;

                case GETUI_CONSENT_AUTH:
                    intent = new Intent("com.nokelock.y.utils.config.consentAuth");
                    String consentMsg = String.format(getString(R.string.push_consent_auth), friendName, account);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), consentMsg);
                    intent.putExtra("data", consentMsg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                    break;
                case GETUI_REJECT_AUTH:
                    intent = new Intent("com.nokelock.y.utils.config.rejectAuth");
                    String rejectMsg = String.format(getString(R.string.push_reject_auth), friendName, account);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), rejectMsg);
                    intent.putExtra("data", rejectMsg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
                case GETUI_SEND_FRIEND:
                    intent = new Intent("com.nokelock.y.utils.config.sendFriend");
                    // This text is a fixed resource with no payload fields filled in.
                    String sendMsg = getString(R.string.push_send_friend);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), sendMsg);
                    intent.putExtra("data", sendMsg);
                    sendBroadcast(intent);
                    break;
                case GETUI_GPRS_OPEN_OK:
                    // Here msg is itself a JSON object whose "result" field reports the remote
                    // unlock. An empty or malformed msg, or a missing result, throws JSONException
                    // into the outer catch before anything is shown.
                    JSONObject jsonObject = new JSONObject(msg);
                    String result = "";
                    intent = new Intent("com.nokelock.y.utils.config.GPRS_OPEN_OK");
                    // Only the exact string "ok" counts as success and triggers the toast,
                    // notification and broadcast. Any other result shows only a failure toast and
                    // sends no broadcast.
                    if (jsonObject.getString("result").equals("ok")) {
                        result = String.format(getString(R.string.gps_unlock_success), lockName);
                        ToastUtils.show(result);
                        NotificationUtils.sendNotification(getString(R.string.message_hint), result);
                        intent.putExtra("data", result);
                        sendBroadcast(intent);
                    } else {
                        ToastUtils.show(String.format(getString(R.string.gps_unlock_fail), lockName));
                    }
                    break;
                case GETUI_GPRS_CLOSE_OK:
                    // Remote locking follows the same nested-JSON and "ok" rule as the unlock case
                    // above.
                    JSONObject jsonObject1 = new JSONObject(msg);
                    String result1 = "";
                    intent = new Intent("com.nokelock.y.utils.config.GPRS_CLOSE_OK");
                    if (jsonObject1.getString("result").equals("ok")) {
                        result1 = String.format(getString(R.string.gprs_lock_success), lockName);
                        ToastUtils.show(result1);
                        NotificationUtils.sendNotification(getString(R.string.message_hint), result1);
                        intent.putExtra("data", result1);
                        sendBroadcast(intent);
                    } else {
                        ToastUtils.show(String.format(getString(R.string.gprs_lock_fail), lockName));
                    }
                    break;

                case GETUI_NEW_MESSAGE:
                    MessageBean messageBean;
                    try {
                        // Gson parse errors surface as runtime exceptions; they are caught and
                        // treated like an empty result, so a bad chat payload is dropped without
                        // notice.
                        messageBean = GsonUtil.GsonToBean(msg, MessageBean.class);
                    } catch (RuntimeException e) {
                        messageBean = null;
                    }
                    if (messageBean == null) {
                        break;
                    }
                    // Looks up the already stored message for the same uid so its isNew value can
                    // be carried forward.
                    MessageBean unique = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.Uid.eq(messageBean.getUid()))
                            .unique();
                    // isNew works as a per-uid unread counter: the first message from a uid stores
                    // 1, and a second one while the stored value is still 1 stores 2.
                    if (unique == null) {
                        messageBean.setIsNew(1);
                    } else {
                        messageBean.setIsNew(unique.getIsNew() + 1);
                    }

                    // The bean is written with its updated counter before the broadcast, so the
                    // stored row already holds the new count when listeners are told.
                    App.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(messageBean);
                    intent = new Intent("com.nokelock.y.utils.config.MESSAGE_TALK");
                    // Receivers get the raw msg JSON rather than the parsed bean.
                    intent.putExtra("data", msg);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    // The notification uses the sender's rename and message text and passes the
                    // uid as a third argument.
                    NotificationUtils.sendNotification(messageBean.getRename(), messageBean.getMessage(), messageBean.getUid());
                    break;
                case GETUI_HANDLER_AUTH:
                    String handlerAuth = msg;
                    // This case posts two notifications: first the raw msg text, then the same
                    // formatted text the auth-lock case uses.
                    NotificationUtils.sendNotification(getString(R.string.message_hint), handlerAuth);
                    intent = new Intent("com.nokelock.y.utils.config.UPDATE_DEVICE_LIST");
                    String tips = String.format(getString(R.string.push_auth_lock), friendName, account, lockName);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), tips);
                    intent.putExtra("data", tips);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
                case GETUI_MOVE_ALERT:
                    // Move alerts and power-off events only notify; no broadcast is sent.
                    String moveAlert = String.format(getString(R.string.illegally_moved), lockName);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), moveAlert);
                    break;
                case GETUI_POWER_OFF:
                    String powerOff = String.format(getString(R.string.powered_off), lockName);
                    NotificationUtils.sendNotification(getString(R.string.message_hint), powerOff);
                    break;

            }

        } catch (JSONException e) {
            // Parse failures are only printed to the stack trace; the push is otherwise lost.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Logger.show(TAG, "online：" + b);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.show(TAG, "gtCmdMessage：" + gtCmdMessage.toString());
    }

    /**
     * Notification-type pushes are not handled here; only transparent messages reach handlerData.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
