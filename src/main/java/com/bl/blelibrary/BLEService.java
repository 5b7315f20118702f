/*
 * Keeps one GATT link and one queue of outgoing frames. onStartCommand drops any earlier link and
 * opens a new one. The callbacks then raise connectState step by step (1, then |2 after discovery,
 * then |4 after the CCCD write), and write() accepts frames only at 7. Queued frames go out one
 * per onCharacteristicWrite. The static fields let WLSAPI reach the running instance and read the
 * link state without binding.
 */
package com.bl.blelibrary;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bl.blelibrary.utils.GlobalParameterUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The GATT link to one lock. BLEUtils starts it with the BluetoothDevice in extra
 * "CONNECT_DEVICE"; it connects, discovers LockProtocol.SERVICE, turns on notifications of NOTIFY
 * and then reports the link ready (state 7) through WLSAPI. Frames from WLSAPI are written to
 * WRITE one at a time; every notification goes to WLSAPI and, for type 7 locks, to the IoT library
 * as a local broadcast. Stopping the service closes the link.
 */
public class BLEService extends Service {

    /**
     * Link state bits: GATT connected, services found, notifications on. 7 = ready.
     */
    private static final int CONNECTED = 1;
    private static final int DISCOVERED = 2;
    private static final int NOTIFYING = 4;

    /**
     * OR of the flags above; 0 means no link. Ready is 7 = 1|2|4.
     */
    private static int connectState;
    /**
     * Cleared on every close or disconnect; only setGetToken raises it.
     */
    private static boolean getToken;
    /**
     * Set in onCreate and cleared in onDestroy, so the static write() reaches the instance only
     * while it exists.
     */
    private static BLEService service;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;
    private final Queue<byte[]> queue = new LinkedList<>();
    /**
     * True while a characteristic write waits for its onCharacteristicWrite. It is guarded by the
     * instance lock together with queue.
     */
    private boolean writing;

    public static int getConnectState() {
        return connectState;
    }

    public static boolean isGetToken() {
        return getToken;
    }

    public static void setGetToken(boolean isGetToken) {
        getToken = isGetToken;
    }

    /**
     * Queues a frame for the lock; dropped when no link is up.
     */
    static void write(byte[] frame) {
        // Frames sent before notifications are on, or after a disconnect, are lost rather than
        // held for later.
        if (service != null && connectState == 7) {
            service.enqueue(frame);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothDevice device = intent.getParcelableExtra("CONNECT_DEVICE");
        if (device != null) {
            // Closing first means a second start replaces the link instead of running two.
            close();
            gatt = device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        close();
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void close() {
        // gatt is cleared before disconnecting, so a later STATE_DISCONNECTED from the old link
        // fails the g != gatt check. That means listeners hear no wlsBleConnectionFailed for a
        // link closed here.
        BluetoothGatt old = gatt;
        gatt = null;
        reset();
        if (old != null) {
            old.disconnect();
            old.close();
        }
    }

    private synchronized void reset() {
        connectState = 0;
        getToken = false;
        queue.clear();
        writing = false;
    }

    private synchronized void enqueue(byte[] frame) {
        queue.add(frame);
        writeNext();
    }

    private synchronized void writeNext() {
        // Only one write may be in flight. An empty queue or a missing link ends the chain until
        // the next enqueue.
        if (writing || queue.isEmpty() || gatt == null) return;
        writing = true;
        // poll removes the frame, so it is not sent again whatever the write's outcome.
        writer.setValue(queue.poll());
        gatt.writeCharacteristic(writer);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Ignores callbacks from a link already replaced or closed.
            if (g != gatt) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectState = CONNECTED;
                WLSAPI.onConnecting(connectState);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
                reset();
                g.close();
                WLSAPI.onDisconnected(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService lock = g.getService(LockProtocol.SERVICE);
            // Without the lock service the device is dropped. The resulting STATE_DISCONNECTED
            // resets the state and reports to WLSAPI.
            if (lock == null) {
                g.disconnect();
                return;
            }
            connectState |= DISCOVERED;
            writer = lock.getCharacteristic(LockProtocol.WRITE);
            BluetoothGattCharacteristic notify = lock.getCharacteristic(LockProtocol.NOTIFY);
            // Notifications need both the local enable and the CCCD write to the lock; the ready
            // state waits for the latter in onDescriptorWrite.
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor cccd = notify.getDescriptor(LockProtocol.CCCD);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            // connectState reaches 7 only here, so write() passes frames only after the lock can
            // answer.
            connectState |= NOTIFYING;
            WLSAPI.onConnected(connectState);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Takes the same lock as enqueue, so the callback thread and callers never start two
            // writes at once. The write status is not checked: the next frame goes out either way.
            synchronized (BLEService.this) {
                writing = false;
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // Every notification is passed on still encrypted. For type 7 locks the same raw bytes
            // also go out as a local broadcast.
            WLSAPI.onReceive(value);
            if (GlobalParameterUtils.getInstance().getType() == 7) {
                LocalBroadcastManager.getInstance(BLEService.this).sendBroadcast(new Intent("com.nokelock.y.ble_data_to_decrypt")
                        .putExtra("com.nokelock.y.ble_data_byte", value));
            }
        }
    };
}
