/*
 * Stand-in for a BLE smart lock, used by Robolectric tests and runs in place of the lock hardware.
 * It speaks com.bl.blelibrary.LockProtocol through Robolectric's shadowed Bluetooth: advertise()
 * hands a scan result (its name, manufacturer data 01 02) to every LeScanCallback on the adapter; a
 * connectGatt to its MAC gets LockProtocol's service; each frame written there is decrypted with the
 * lock's key and answered, as notifications, from the lock's own state.
 */
package com.bl.stubs.blelock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.bl.blelibrary.LockProtocol;
import com.bl.blelibrary.mode.Order;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

public class BleLock {

    public static final int FIRMWARE = 3;

    public final String mac;
    public final String name;
    private final byte[] key;
    private final byte[] password;

    public int battery = 80;
    public boolean open;
    /**
     * 1: closes again by itself after an opening (auto lock); 0: normally open, stays open.
     */
    public int normalMode = 1;
    public boolean ledOn = true;
    public int ledSeconds = 10;
    public int fingerprintMode;
    public boolean doorInfo = true;
    public String keyPassword;
    /**
     * false: the lock takes frames but answers none.
     */
    public boolean answering = true;

    /**
     * Opens: type 1 (app), time, code.
     */
    public final List<Object[]> records = new ArrayList<>();
    /**
     * fob → {card id (byte[4]), week mask, start, end}.
     */
    public final TreeMap<Integer, Object[]> cards = new TreeMap<>();
    public final TreeSet<Integer> fingerprints = new TreeSet<>();
    public final Map<Integer, String> passwordGroups = new TreeMap<>();
    /**
     * "kind:id" (2 password, id 0 the key password; 3 fingerprint) → {week mask, start, end}, from SET_USER_INFO.
     */
    public final Map<String, Object[]> limits = new TreeMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private byte[] token = new byte[4];
    private long clockOffset;
    private byte[] cardMode;
    private boolean enrolling;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /**
     * @param key      the lock's 16-byte AES key
     * @param password the 8 characters that open it
     */
    public BleLock(String mac, String name, byte[] key, String password) {
        this.mac = mac;
        this.name = name;
        this.key = key;
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        shadowOf(device()).setName(name);
        shadowOf(device()).setGattConnectionInterceptor(this::accept);
    }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * One advertisement: flags, manufacturer data 01 02, complete local name.
     */
    public void advertise() {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06, 3, (byte) 0xFF, 0x01, 0x02, (byte) (n.length + 1), 0x09}, 0, 9);
        record.write(n, 0, n.length);
        advertise(record.toByteArray());
    }

    /**
     * One advertisement of this device with the given scan record (e.g. a sensor's readings).
     */
    public void advertise(byte[] record) {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            // Every scan result here reports a fixed RSSI of -50, whereas Android's onLeScan
            // passes the signal strength that the Bluetooth hardware measured for that
            // advertisement.
            callback.onLeScan(device(), -50, record);
        }
    }

    /**
     * The link breaks (the lock out of range or switched off).
     */
    public void dropLink() {
        final BluetoothGatt lost = gatt;
        handler.post(() -> shadowOf(lost).notifyDisconnection(mac));
    }

    /**
     * A card held to the reader: enrolled while the lock is in card write mode.
     */
    public void presentCard(byte[] cardId) {
        if (cardMode == null) return;
        byte[] mode = cardMode;
        cardMode = null;
        for (Map.Entry<Integer, Object[]> card : cards.entrySet()) {
            if (Arrays.equals((byte[]) card.getValue()[0], cardId)) {
                send(Order.TYPE.CARD_RESULT, 0xE4, card.getKey(), cardId);
                return;
            }
        }
        int fob = cards.isEmpty() ? 1 : cards.lastKey() + 1;
        cards.put(fob, new Object[]{cardId, mode[0] & 0xff, u32(mode, 1), u32(mode, 5)});
        send(Order.TYPE.CARD_RESULT, LockProtocol.OK, fob, cardId);
    }

    /**
     * A finger on the sensor: enrolled (progress 25, 50, 75, then 100 with its id) while enrolling.
     */
    public void placeFinger() {
        if (!enrolling) return;
        enrolling = false;
        for (int percent = 25; percent < 100; percent += 25) {
            send(Order.TYPE.FINGERPRINT_PROGRESS, LockProtocol.OK, percent, 0);
        }
        int id = fingerprints.isEmpty() ? 1 : fingerprints.last() + 1;
        fingerprints.add(id);
        send(Order.TYPE.FINGERPRINT_PROGRESS, LockProtocol.OK, 100, id);
    }

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(LockProtocol.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(LockProtocol.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(LockProtocol.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(LockProtocol.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        random.nextBytes(token);
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link(app));
        handler.post(() -> shadow.notifyConnection(mac));
    }

    /**
     * Passes the GATT events on to the app and takes each frame it writes.
     */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue();
            app.onCharacteristicWrite(g, characteristic, status);
            receive(frame);
        }
    }

    private void receive(byte[] bytes) {
        LockProtocol.Frame frame = LockProtocol.decode(key, bytes);
        Order.TYPE type = frame == null ? null : Order.TYPE.of(frame.cmd);
        if (type == null || !answering) return;
        byte[] d = frame.data;
        if (type != Order.TYPE.GET_TOKEN && type != Order.TYPE.GET_INFO && !Arrays.equals(frame.token, token)) {
            send(type, LockProtocol.BAD_TOKEN);
            return;
        }
        switch (type) {
            case GET_TOKEN:
            case GET_INFO:
                random.nextBytes(token);
                send(type, LockProtocol.OK, token, FIRMWARE, battery);
                break;
            case GET_POWER:
                send(type, LockProtocol.OK, battery);
                break;
            case SET_TIME:
                clockOffset = u32(d, 0) - System.currentTimeMillis() / 1000;
                send(type, LockProtocol.OK);
                break;
            case LOCK_STATUS:
                send(type, LockProtocol.OK, state());
                break;
            case OPEN_LOCK:
                if (!Arrays.equals(Arrays.copyOf(d, Math.min(8, d.length)), password)) {
                    send(type, LockProtocol.BAD_PASSWORD, state());
                    break;
                }
                open = true;
                records.add(new Object[]{1, clock(), ""});
                send(type, LockProtocol.OK, state());
                int relock = d.length < 10 ? 0 : (d[8] & 0xff) | (d[9] & 0xff) << 8;
                if (relock > 0 && normalMode != 0) {
                    handler.postDelayed(() -> {
                        open = false;
                        send(Order.TYPE.LOCKED, LockProtocol.OK, state());
                    }, relock * 1000L);
                }
                break;
            case RESET_CLOSE_LOCK:
                open = false;
                send(type, LockProtocol.OK);
                break;
            case SET_NORMAL_MODE:
                normalMode = d[0];
                send(type, LockProtocol.OK, normalMode);
                break;
            case QUERY_NORMAL_MODE:
                send(type, LockProtocol.OK, normalMode);
                break;
            case QUERY_LED_MODE:
                send(type, LockProtocol.OK, ledOn ? 1 : 0, ledSeconds);
                break;
            case LED_OPEN_CLOSE:
                ledOn = d[0] == 1;
                send(type, LockProtocol.OK);
                break;
            case LED_TIME:
                ledSeconds = d[0] & 0xff;
                send(type, LockProtocol.OK);
                break;
            case RESET_DEVICE:
            case RESET_DEVICE_V2:
                records.clear();
                cards.clear();
                fingerprints.clear();
                passwordGroups.clear();
                keyPassword = null;
                normalMode = 1;
                doorInfo = false;
                send(type, LockProtocol.OK);
                break;
            case READ_OPEN_LOG:
            case READ_OPEN_LOG_V2:
                send(type, LockProtocol.OK, records.size());
                for (int i = 0; i < records.size(); i++) {
                    Object[] r = records.get(i);
                    byte[] code = ((String) r[2]).getBytes(StandardCharsets.US_ASCII);
                    if (type == Order.TYPE.READ_OPEN_LOG) {
                        send(Order.TYPE.OPEN_LOG_RECORD, LockProtocol.OK, i + 1, r[0], 0, be32((Long) r[1]), code);
                    } else {
                        send(Order.TYPE.OPEN_LOG_V2_RECORD, LockProtocol.OK, i + 1, r[0], be32((Long) r[1]), code);
                    }
                }
                break;
            case WRITE_CARD_MODE:
                if (doorInfo) {
                    cardMode = d;
                    send(type, LockProtocol.OK);
                } else {
                    send(type, 0xE8);
                    send(Order.TYPE.CARD_RESULT, 0xE8, 0, new byte[4]);
                }
                break;
            case WRITE_DOOR_INFO:
                doorInfo = true;
                send(type, LockProtocol.OK);
                break;
            case SET_USER_INFO:
                int id = (d[0] & 0xff) << 8 | (d[1] & 0xff);
                boolean known = d[2] == 2 ? id == 0 ? keyPassword != null : passwordGroups.containsKey(id)
                        : d[2] == 3 ? fingerprints.contains(id) : cards.containsKey(id);
                if (known && d.length >= 12) {
                    Object[] limit = {d[3] & 0xff, u32(d, 4), u32(d, 8)};
                    if (d[2] == 4) System.arraycopy(limit, 0, cards.get(id), 1, 3);
                    else limits.put(d[2] + ":" + id, limit);
                }
                send(type, known ? LockProtocol.OK : LockProtocol.FAILED);
                break;
            case DELETE_DOOR_CARD:
                boolean removed = cards.values().removeIf(card -> Arrays.equals((byte[]) card[0], d));
                send(type, removed ? LockProtocol.OK : LockProtocol.FAILED);
                break;
            case CLEAR_DOOR_CARD:
                cards.clear();
                send(type, LockProtocol.OK);
                break;
            case SELECT_CARD_LIST:
                send(type, LockProtocol.OK, cards.size());
                int index = 1;
                for (Map.Entry<Integer, Object[]> card : cards.entrySet()) {
                    Object[] c = card.getValue();
                    send(Order.TYPE.CARD_RECORD, LockProtocol.OK, index++, card.getKey(), c[0], c[1], be32((Long) c[2]), be32((Long) c[3]));
                }
                break;
            case QUERY_FINGERPRINT:
                send(type, LockProtocol.OK, fingerprints.size());
                break;
            case REGISTER_FINGERPRINT:
                if (d[0] == 1) enrolling = true;
                else fingerprintMode = d[0] == 7 ? 1 : 0;
                send(type, LockProtocol.OK, d[0]);
                break;
            case CHECK_FINGERPRINT:
                send(type, LockProtocol.OK);
                break;
            case RESET_FINGERPRINT:
                fingerprints.clear();
                send(type, LockProtocol.OK);
                break;
            case SET_FINGERPRINT_MODE:
                fingerprintMode = d[0];
                send(type, LockProtocol.OK, fingerprintMode);
                break;
            case DELETE_FINGERPRINT:
                send(type, fingerprints.remove(d[0] & 0xff) ? LockProtocol.OK : LockProtocol.FAILED);
                break;
            case EXIT_FINGERPRINT:
                if (enrolling) send(Order.TYPE.FINGERPRINT_PROGRESS, LockProtocol.ABORTED, 0, 0);
                enrolling = false;
                send(type, LockProtocol.OK);
                break;
            case SET_KEY_PASSWORD:
                keyPassword = new String(d, 9, d.length - 9, StandardCharsets.US_ASCII);
                send(type, LockProtocol.OK);
                break;
            case ADD_PASSWORD_GROUP:
                int group = 1;
                while (passwordGroups.containsKey(group)) group++;
                passwordGroups.put(group, new String(d, StandardCharsets.US_ASCII));
                send(type, LockProtocol.OK, group);
                break;
            case DELETE_PASSWORD_GROUP:
                send(type, passwordGroups.remove(d[0] & 0xff) != null ? LockProtocol.OK : LockProtocol.FAILED, d[0]);
                break;
            case CLEAN_PASSWORD_GROUP:
                passwordGroups.clear();
                send(type, LockProtocol.OK);
                break;
            default:
                send(type, LockProtocol.FAILED);
        }
    }

    private int state() {
        return open ? LockProtocol.OPENED : 0;
    }

    private long clock() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /**
     * Notifies one frame; values are Integers (one byte each) or byte[]s.
     */
    private void send(Order.TYPE type, Object... values) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (Object value : values) {
            if (value instanceof byte[]) data.write((byte[]) value, 0, ((byte[]) value).length);
            else data.write(((Number) value).intValue());
        }
        final byte[] frame = LockProtocol.encode(key, type.code, data.toByteArray(), token);
        handler.post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify, frame);
        });
    }

    private static long u32(byte[] d, int i) {
        return ((long) (d[i] & 0xff) << 24) | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
    }

    private static byte[] be32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
