/*
 * Turns method calls into encrypted lock frames, and lock frames back into listener callbacks.
 * Both directions run on the main-thread handler, so token, the timeout and dispatch are read and
 * written on one thread. send() waits delayMillis, then encodes the TxOrder payload with the
 * current key and token and hands it to BLEService.write. write() also restarts the one shared
 * timeout. BLEService reports link changes and notifications through the package-private on*
 * methods. dispatch() decodes each frame, updates token and calls the listener method that matches
 * its Order.TYPE.
 */
package com.bl.blelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bl.blelibrary.inter.IBLEResponseListener;
import com.bl.blelibrary.mode.GetLockStatusTxOrder;
import com.bl.blelibrary.mode.OpenLockZJTxOrder;
import com.bl.blelibrary.mode.Order;
import com.bl.blelibrary.mode.ResetDeviceTxOrderV2;
import com.bl.blelibrary.mode.TxOrder;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands to the connected lock. Each one is framed with LockProtocol (key from
 * GlobalParameterUtils, token from the lock's last GET_TOKEN / GET_INFO answer) and written by
 * BLEService; the lock's answers and the link's state reach every registered listener on the main
 * thread. A command that gets no frame back within TIME_OUT ms ends in wlsCmdTimeOut().
 */
public class WLSAPI {

    public static final long TIME_OUT = 5000;

    /**
     * Iteration works on a snapshot, so a listener may remove itself from inside a callback.
     */
    private static final List<IBLEResponseListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * All zeros until the lock answers GET_TOKEN or GET_INFO, and reset to zeros on each completed
     * connection.
     */
    private static byte[] token = new byte[4];

    private interface Call {
        void on(IBLEResponseListener listener);
    }

    /**
     * One runnable serves every command, so only the deadline of the latest write counts, and any
     * incoming frame cancels it.
     */
    private static final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            each(IBLEResponseListener::wlsCmdTimeOut);
        }
    };

    public static void addWLSCmdListener(Context context, IBLEResponseListener listener) {
        // A listener added twice is kept once; contains compares with equals.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeWLSCmdListener(IBLEResponseListener listener) {
        listeners.remove(listener);
    }

    /************************************** commands *********************************************/

    public static void GET_TOKEN(long delayMillis) {
        // The delay lets a caller wait before asking, e.g. right after the link is ready.
        send(new TxOrder(Order.TYPE.GET_TOKEN), delayMillis);
    }

    /**
     * Token, firmware and battery in one answer: wlsGetToken, then wlsGetPower.
     */
    public static void GET_INFO() {
        send(new TxOrder(Order.TYPE.GET_INFO), 0);
    }

    public static void GET_POWER(long delayMillis) {
        send(new TxOrder(Order.TYPE.GET_POWER), delayMillis);
    }

    public static void GET_LOCK_STATUS() {
        send(new GetLockStatusTxOrder(), 0);
    }

    public static void UNLOCK(String password) {
        UNLOCK(password, 0);
    }

    /**
     * @param value relock after this many seconds (0: the lock's own way)
     */
    public static void UNLOCK(String password, int value) {
        send(new OpenLockZJTxOrder(password, value), 0);
    }

    public static void pullUnlock(String password) {
        UNLOCK(password, 0);
    }

    /**
     * Opens compartment index of a multi-compartment lock.
     */
    public static void UNLOCK_MORE(String password, int index) {
        // The compartment index travels in the same value field as the relock seconds of UNLOCK.
        UNLOCK(password, index);
    }

    public static void SET_TIME() {
        // Milliseconds are truncated to seconds, e.g. 1700000000123 ms is sent as 1700000000 in
        // four bytes, high first.
        send(order(Order.TYPE.SET_TIME, seconds(System.currentTimeMillis())), 0);
    }

    public static void SET_NORMAL_MODE(int mode) {
        // Only the low 8 bits are sent, e.g. 257 sends 1; LED_TIME below wraps the same way.
        send(order(Order.TYPE.SET_NORMAL_MODE, (byte) mode), 0);
    }

    public static void QUERY_NORMAL_MODE() {
        send(new TxOrder(Order.TYPE.QUERY_NORMAL_MODE), 0);
    }

    public static void QUERY_LED_MODE() {
        send(new TxOrder(Order.TYPE.QUERY_LED_MODE), 0);
    }

    public static void LED_OPEN_CLOSE(boolean on) {
        send(order(Order.TYPE.LED_OPEN_CLOSE, (byte) (on ? 1 : 0)), 0);
    }

    public static void LED_TIME(int seconds) {
        send(order(Order.TYPE.LED_TIME, (byte) seconds), 0);
    }

    public static void RESET_CLOSE_LOCK() {
        send(new TxOrder(Order.TYPE.RESET_CLOSE_LOCK), 0);
    }

    public static void RESET_DEVICE() {
        send(new TxOrder(Order.TYPE.RESET_DEVICE), 0);
    }

    public static void RESET_DEVICE_V2() {
        send(new ResetDeviceTxOrderV2(), 0);
    }

    public static void READ_OPEN_LOG() {
        send(new TxOrder(Order.TYPE.READ_OPEN_LOG), 0);
    }

    public static void READ_OPEN_LOG_V2() {
        send(new TxOrder(Order.TYPE.READ_OPEN_LOG_V2), 0);
    }

    /**
     * Writes bytes built elsewhere (the IoT cloud) to the lock as they are.
     */
    public static void SEND_CMD(final String hex) {
        // Bypasses LockProtocol.encode, so no key or token is added. It is still posted, so it
        // runs on the main thread and arms the timeout. Hex that is not valid makes
        // hexString2Bytes throw there, not in the caller.
        handler.post(new Runnable() {
            @Override
            public void run() {
                write(ConvertUtils.hexString2Bytes(hex));
            }
        });
    }

    /**
     * Card enrolment for every day; -1, -1 (or 0, 0) means no time limit.
     */
    public static void WRITE_CARD_MODE(long startMillis, long endMillis) {
        // "1111111" in base 2 is 127, one bit per day.
        WRITE_CARD_MODE("1111111", startMillis, endMillis);
    }

    /**
     * @param week one '0'/'1' per day, e.g. "0000011"
     */
    public static void WRITE_CARD_MODE(String week, long startMillis, long endMillis) {
        // e.g. "0000011" gives 3. seconds(-1) is (int)(-1 / 1000) = 0, so -1 and 0 both send 0.
        TxOrder order = order(Order.TYPE.WRITE_CARD_MODE, (byte) Integer.parseInt(week, 2));
        order.add(seconds(startMillis));
        order.add(seconds(endMillis));
        send(order, 0);
    }

    public static void WRITE_DOOR_INFO() {
        send(new TxOrder(Order.TYPE.WRITE_DOOR_INFO), 0);
    }

    /**
     * @param kind 2 password group, 3 fingerprint, 4 card
     */
    public static void SET_USER_INFO(int id, int kind) {
        // The id is sent as its low 16 bits, high first, then the kind byte: id 300 with kind 4
        // gives 01 2C 04.
        TxOrder order = order(Order.TYPE.SET_USER_INFO, ConvertUtils.integerTo2Bytes(id));
        order.add(new byte[]{(byte) kind});
        send(order, 0);
    }

    /**
     * @param cardId the card's id in hex, as the lock reported it
     */
    public static void DELETE_DOOR_CARD(String cardId) {
        // Takes the same 8-character hex that CARD_RESULT and CARD_RECORD deliver, so an id from
        // the lock can be passed back unchanged.
        send(order(Order.TYPE.DELETE_DOOR_CARD, ConvertUtils.hexString2Bytes(cardId)), 0);
    }

    public static void CLEAR_DOOR_CARD() {
        send(new TxOrder(Order.TYPE.CLEAR_DOOR_CARD), 0);
    }

    public static void SELECT_CARD_LIST() {
        send(new TxOrder(Order.TYPE.SELECT_CARD_LIST), 0);
    }

    public static void QUERY_FINGERPRINT() {
        send(new TxOrder(Order.TYPE.QUERY_FINGERPRINT), 0);
    }

    /**
     * @param mode 1 enrol a finger, 7 / 8 fingerprint open mode on / off
     */
    public static void REGISTER_FINGERPRINT(byte mode) {
        send(order(Order.TYPE.REGISTER_FINGERPRINT, mode), 0);
    }

    public static void CHECK_FINGERPRINT() {
        send(new TxOrder(Order.TYPE.CHECK_FINGERPRINT), 0);
    }

    public static void RESET_FINGERPRINT() {
        send(new TxOrder(Order.TYPE.RESET_FINGERPRINT), 0);
    }

    public static void SET_FINGERPRINT_MODE(int mode) {
        send(order(Order.TYPE.SET_FINGERPRINT_MODE, (byte) mode), 0);
    }

    public static void DELETE_FINGERPRINT(int id) {
        send(order(Order.TYPE.DELETE_FINGERPRINT, (byte) id), 0);
    }

    public static void EXIT_FINGERPRINT(byte reason) {
        send(order(Order.TYPE.EXIT_FINGERPRINT, reason), 0);
    }

    public static void SET_KEY_PASSWORD(String password) {
        SET_KEY_PASSWORD(password, 0, 0, 0);
    }

    /**
     * @param uses how often it opens (0: no limit); start / end 0: no limit
     */
    public static void SET_KEY_PASSWORD(String password, int uses, long startMillis, long endMillis) {
        // Payload: uses(1), start(4), end(4), then the password. With "123456" that is 15 bytes,
        // and with cmd, length and token the plain frame is (15 + 6 + 15) / 16 * 16 = 32 bytes.
        // Characters outside ASCII become '?'.
        TxOrder order = order(Order.TYPE.SET_KEY_PASSWORD, (byte) uses);
        order.add(seconds(startMillis));
        order.add(seconds(endMillis));
        order.add(password.getBytes(StandardCharsets.US_ASCII));
        send(order, 0);
    }

    public static void ADD_PASSWORD_GROUP(String password) {
        send(order(Order.TYPE.ADD_PASSWORD_GROUP, password.getBytes(StandardCharsets.US_ASCII)), 0);
    }

    public static void addPassword(String password) {
        ADD_PASSWORD_GROUP(password);
    }

    public static void DELETE_PASSWORD_GROUP(int groupId) {
        send(order(Order.TYPE.DELETE_PASSWORD_GROUP, (byte) groupId), 0);
    }

    public static void CLEAN_PASSWORD_GROUP() {
        send(new TxOrder(Order.TYPE.CLEAN_PASSWORD_GROUP), 0);
    }

    /************************************** from BLEService ******************************************/

    static void onConnecting(final int state) {
        handler.post(() -> each(l -> l.wlsBleConnecting(state)));
    }

    static void onConnected(final int state) {
        handler.post(() -> {
            // Reset as the link turns ready, so frames go with a zero token until a GET_TOKEN or
            // GET_INFO answer arrives.
            token = new byte[4];
            each(l -> l.wlsBleConnectionSucceeded(state));
        });
    }

    static void onDisconnected(final int status) {
        handler.post(() -> {
            // A pending command's deadline is dropped; listeners hear the GATT status through
            // wlsBleConnectionFailed instead of wlsCmdTimeOut.
            handler.removeCallbacks(timeOut);
            each(l -> l.wlsBleConnectionFailed(status));
        });
    }

    static void onReceive(final byte[] value) {
        handler.post(() -> dispatch(value));
    }

    /************************************** internals ********************************************/

    private static TxOrder order(Order.TYPE type, byte... data) {
        // Varargs takes either a single byte or a whole array.
        TxOrder order = new TxOrder(type);
        order.add(data);
        return order;
    }

    private static byte[] seconds(long millis) {
        // (int) keeps second counts up to 2147483647.
        return ConvertUtils.integerTo4Bytes((int) (millis / 1000));
    }

    private static void send(final TxOrder order, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Key and token are read when the runnable runs, not when the command was called,
                // so a token answer that arrives during the delay is used.
                write(LockProtocol.encode(GlobalParameterUtils.getInstance().getKey(), order.getType().code, order.getData(), token));
            }
        }, delayMillis);
    }

    private static void write(byte[] frame) {
        // Each write moves the deadline to TIME_OUT after itself. If BLEService drops the frame
        // for lack of a link, wlsCmdTimeOut still fires after 5000 ms.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, TIME_OUT);
        BLEService.write(frame);
    }

    private static void each(Call call) {
        for (IBLEResponseListener listener : listeners) {
            call.on(listener);
        }
    }

    private static int u(byte[] data, int index) {
        // Reads past the end give 0, so a short answer reports OK and zero values instead of
        // throwing, e.g. d = {0} makes u(d, 1) 0.
        return index < data.length ? data[index] & 0xff : 0;
    }

    private static long time(byte[] data, int index) {
        // copyOfRange fills with zeros past the end, but throws if index itself is beyond the
        // length.
        return ConvertUtils.fourBytesToLong(Arrays.copyOfRange(data, index, index + 4));
    }

    private static void dispatch(final byte[] value) {
        // Any notification, even one that cannot be decoded, counts as the answer and stops the
        // timeout.
        handler.removeCallbacks(timeOut);
        LockProtocol.Frame frame = LockProtocol.decode(GlobalParameterUtils.getInstance().getKey(), value);
        // Null covers a wrong size, a length that does not fit and an unknown code. The raw bytes
        // then go out with the lock's mac.
        Order.TYPE type = frame == null ? null : Order.TYPE.of(frame.cmd);
        if (type == null) {
            each(l -> l.wlsUndefinedFeedback(GlobalParameterUtils.getInstance().getMac(), value));
            return;
        }
        final byte[] d = frame.data;
        // A type 7 lock hands out no token on request: frames to it carry the one its own frames carry.
        if (GlobalParameterUtils.getInstance().getType() == 7) token = frame.token;
        // Byte 0 of the data; empty data reads as 0, i.e. OK.
        final int status = u(d, 0);
        final boolean ok = status == LockProtocol.OK;
        switch (type) {
            case GET_TOKEN:
            case GET_INFO:
                // Token is data bytes 1..4, version byte 5 and, for GET_INFO, battery byte 6. For
                // type 7 this replaces the frame token set above.
                token = Arrays.copyOfRange(d, 1, 5);
                GlobalParameterUtils.getInstance().setVersion(u(d, 5));
                each(l -> l.wlsGetToken(token, String.valueOf(u(d, 5))));
                if (type == Order.TYPE.GET_INFO) each(l -> l.wlsGetPower(ok, u(d, 6)));
                break;
            case GET_POWER:
                each(l -> l.wlsGetPower(ok, u(d, 1)));
                break;
            case SET_TIME:
                each(l -> l.wlsSetTime(ok, status));
                break;
            case LOCK_STATUS:
                each(l -> l.wlsGetLockStatus(u(d, 1)));
                break;
            case OPEN_LOCK:
                each(l -> l.wlsUnlock(ok, u(d, 1)));
                break;
            case LOCKED:
                each(l -> l.wlsLock(ok, u(d, 1)));
                break;
            case RESET_CLOSE_LOCK:
                each(l -> l.wlsResetCloseLock(ok, status));
                break;
            case SET_NORMAL_MODE:
                each(l -> l.wlsSetNormalMode(ok, (byte) u(d, 1)));
                break;
            case QUERY_NORMAL_MODE:
                each(l -> l.wlsQueryNormalMode((byte) u(d, 1)));
                break;
            case QUERY_LED_MODE:
                each(l -> l.wlsQueryLedMode((byte) u(d, 1), u(d, 2), status));
                break;
            case RESET_DEVICE:
            case CLEAR_DOOR_CARD:
                // The CLEAR_DOOR_CARD answer is reported through wlsResetDevice as well.
                each(l -> l.wlsResetDevice(ok, status));
                break;
            case RESET_DEVICE_V2:
                each(l -> l.wlsResetDeviceV2(ok, status));
                break;
            case READ_OPEN_LOG:
                each(l -> l.wlsReadLogStart(u(d, 1)));
                break;
            case OPEN_LOG_RECORD:
                // The record's seconds are turned into milliseconds here; everything from byte 8
                // on is the id.
                each(l -> l.wlsReadLogProgress(u(d, 1), u(d, 2), u(d, 3), time(d, 4) * 1000L, Arrays.copyOfRange(d, 8, d.length)));
                break;
            case READ_OPEN_LOG_V2:
                each(l -> l.wlsReadOpenLogV2(ok, u(d, 1)));
                break;
            case OPEN_LOG_V2_RECORD:
                // This time stays in seconds, unlike OPEN_LOG_RECORD above; the code is the rest
                // of the data as ASCII.
                each(l -> l.wlsReadOpenLogV2(u(d, 1), u(d, 2), time(d, 3), new String(d, 7, d.length - 7, StandardCharsets.US_ASCII)));
                break;
            case WRITE_CARD_MODE:
                each(l -> l.wlsWriteCardMode(ok, status));
                break;
            case CARD_RESULT:
                // The 4 card-id bytes become 8 hex characters.
                each(l -> l.wlsWriteCardResult(ok, status, u(d, 1), ConvertUtils.bytes2HexString(Arrays.copyOfRange(d, 2, 6))));
                break;
            case WRITE_DOOR_INFO:
                each(l -> l.wlsUpdateLockDoorInfo(ok, status));
                break;
            case DELETE_DOOR_CARD:
                each(l -> l.wlsDeleteCardById(ok, status));
                break;
            case SELECT_CARD_LIST:
                each(l -> l.wlsSelectCardResult(ok, u(d, 1)));
                break;
            case CARD_RECORD:
                // The screens read the 5th value as the card id and the 6th as the week mask.
                final String week = String.format("%7s", Integer.toBinaryString(u(d, 7))).replace(' ', '0');
                // The fob byte 2 is passed before the index byte 1.
                each(l -> l.wlsSelectCardResult(ok, status, u(d, 2), u(d, 1), ConvertUtils.bytes2HexString(Arrays.copyOfRange(d, 3, 7)),
                        week, time(d, 8) * 1000L, time(d, 12) * 1000L));
                break;
            case QUERY_FINGERPRINT:
                each(l -> l.wlsQueryFingerprint(u(d, 1)));
                break;
            case REGISTER_FINGERPRINT:
                // Byte 1 repeats the mode sent: 1 starts enrolment, anything else (7 or 8) is the
                // open mode.
                if (u(d, 1) == 1) each(l -> l.wlsRegisterFingerprintStatus(ok, status));
                else each(l -> l.wlsFingerprintMode(ok, u(d, 1)));
                break;
            case FINGERPRINT_PROGRESS:
                // OK with 100 percent means enrolled, with the fingerprint id in byte 2. Otherwise
                // the percent is passed on, or the status when it is not OK, e.g. ABORTED after a
                // stop.
                if (ok && u(d, 1) == 100) each(l -> l.wlsRegisterFingerprintSuccess(true, 0, u(d, 2)));
                else each(l -> l.wlsRegisterFingerprint(ok, ok ? u(d, 1) : status, u(d, 2)));
                break;
            case CHECK_FINGERPRINT:
                each(l -> l.wlsFingerprintCheck(ok, status));
                break;
            case RESET_FINGERPRINT:
                each(l -> l.wlsResetFingerprint(ok, status));
                break;
            case SET_FINGERPRINT_MODE:
                each(l -> l.wlsFingerprintMode(ok, u(d, 1)));
                break;
            case DELETE_FINGERPRINT:
                each(l -> l.wlsDeleteFingerprint(ok, status));
                break;
            case SET_KEY_PASSWORD:
                each(l -> l.wlsSetKeyPassword(ok, status));
                break;
            case ADD_PASSWORD_GROUP:
                each(l -> l.wlsAddPasswordGroup(ok, u(d, 1)));
                break;
            case DELETE_PASSWORD_GROUP:
                each(l -> l.wlsDeletePasswordGroup(ok, (byte) u(d, 1)));
                break;
            case CLEAN_PASSWORD_GROUP:
                each(l -> l.wlsCleanPasswordGroup(ok, (byte) status));
                break;
        }
    }
}
