/*
 * Stand-in for the IoT cloud that com.bl.nokeiotlibrary talks to (its ServerAPI), used by tests and
 * runs in place of the real server. A small HTTP server on loopback: for each registered lock it
 * builds the com.bl.blelibrary.LockProtocol frames that the blecmd/… calls ask for, with the lock's
 * key and the token it last saw in a frame it was asked to parse, and decodes the lock's frames
 * (parse). A temporary password is derived from the lock's key and the current 5-minute step; a limit
 * (setlimit) carries its week mask, start and end to the lock. Point
 * com.bl.nokeiotlibrary.http.ServerAPIClient.SERVER_URL at url().
 */
package com.bl.stubs.iotcloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bl.blelibrary.LockProtocol;
import com.bl.blelibrary.mode.Order;
import com.bl.blelibrary.utils.ConvertUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IotCloud {

    private static class Lock {
        byte[] key;
        byte[] password;
        byte[] token = new byte[4];
        /**
         * fob → card id, from the card frames parsed.
         */
        final Map<Integer, byte[]> cards = new HashMap<>();
    }

    /**
     * A temporary password holds for this many ms (DynamicPasswordActivity asks again after 5 minutes).
     */
    private static final long STEP = 5 * 60 * 1000L;

    private final Map<String, Lock> locks = new ConcurrentHashMap<>();
    private final HttpServer server;

    /**
     * Starts serving on 127.0.0.1:port (0: any free port).
     */
    public IotCloud(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @param lockKey  the lock's key as the app gets it: 16 hex characters (doubled into the AES key) or 32
     * @param password the 8 characters that open it
     */
    public void addLock(String deviceId, String lockKey, String password) {
        Lock lock = new Lock();
        lock.key = ConvertUtils.hexString2Bytes(lockKey.length() == 16 ? lockKey + lockKey : lockKey);
        lock.password = password.getBytes(StandardCharsets.US_ASCII);
        locks.put(deviceId, lock);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Lock lock = locks.get(String.valueOf(body.getString("deviceId")));
        Map<String, Object> reply = new HashMap<>();
        if (lock == null) {
            reply.put("code", 404);
            reply.put("message", "unknown device");
        } else {
            reply.put("code", 200);
            answer(lock, path.substring(path.lastIndexOf('/') + 1), body, reply);
        }
        byte[] bytes = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized void answer(Lock lock, String call, JSONObject body, Map<String, Object> reply) {
        int type = body.getIntValue("type");
        int num = body.getIntValue("num");
        switch (call) {
            case "parse":
                LockProtocol.Frame r = LockProtocol.decode(lock.key, ConvertUtils.hexString2Bytes(body.getString("data")));
                if (r == null) {
                    reply.put("code", 400);
                    reply.put("message", "not a frame of this lock");
                    return;
                }
                lock.token = r.token;
                if (r.cmd == Order.TYPE.CARD_RESULT.code && r.data[0] == LockProtocol.OK) {
                    lock.cards.put(r.data[1] & 0xff, Arrays.copyOfRange(r.data, 2, 6));
                } else if (r.cmd == Order.TYPE.CARD_RECORD.code) {
                    lock.cards.put(r.data[2] & 0xff, Arrays.copyOfRange(r.data, 3, 7));
                }
                reply.put("msgID", r.cmd);
                reply.put("data", ConvertUtils.bytes2HexString(r.data));
                return;
            case "temppasswd":
                reply.put("passwd", tempPassword(lock.key, System.currentTimeMillis() / STEP));
                return;
            case "openlock":
                reply.put("data", frame(lock, Order.TYPE.OPEN_LOCK, lock.password, new byte[2]));
                return;
            case "getdevicestatus":
                reply.put("data", frame(lock, Order.TYPE.LOCK_STATUS, new byte[]{1, 1}));
                return;
            case "addpassword":
                reply.put("data", frame(lock, Order.TYPE.SET_KEY_PASSWORD, new byte[]{(byte) num}, new byte[8],
                        body.getString("passwd").getBytes(StandardCharsets.US_ASCII)));
                return;
            case "addfp":
                reply.put("data", frame(lock, Order.TYPE.REGISTER_FINGERPRINT, new byte[]{(byte) type}));
                return;
            case "addcard":
                reply.put("data", frame(lock, Order.TYPE.WRITE_CARD_MODE, new byte[]{0x7F}, new byte[8]));
                return;
            case "setlimit":
                reply.put("data", frame(lock, Order.TYPE.SET_USER_INFO, ConvertUtils.integerTo2Bytes(num),
                        new byte[]{(byte) type, (byte) body.getIntValue("week")}, seconds(body.getLongValue("startTime")),
                        seconds(body.getLongValue("endTime"))));
                return;
            case "delauthor":
                reply.put("data", delete(lock, body.getIntValue("mode"), type, num));
                return;
            default:
                reply.put("code", 404);
                reply.put("message", "unknown call " + call);
        }
    }

    /**
     * mode 1: the whole device; 3: every entry of type (2 password, 3 fingerprint, 4 card); 4: entry num.
     */
    private String delete(Lock lock, int mode, int type, int num) {
        if (mode == 1) return frame(lock, Order.TYPE.RESET_DEVICE_V2, new byte[1]);
        boolean all = mode == 3;
        switch (type) {
            case 2:
                return all ? frame(lock, Order.TYPE.CLEAN_PASSWORD_GROUP) : frame(lock, Order.TYPE.DELETE_PASSWORD_GROUP, new byte[]{(byte) num});
            case 3:
                return all ? frame(lock, Order.TYPE.RESET_FINGERPRINT) : frame(lock, Order.TYPE.DELETE_FINGERPRINT, new byte[]{(byte) num});
            default:
                return all ? frame(lock, Order.TYPE.CLEAR_DOOR_CARD) : frame(lock, Order.TYPE.DELETE_DOOR_CARD, lock.cards.getOrDefault(num, new byte[4]));
        }
    }

    /**
     * TOTP style: HMAC-SHA1 of the step under the lock's key, dynamically truncated to 8 digits.
     */
    private static String tempPassword(byte[] key, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xF;
            return String.format("%08d", (ByteBuffer.wrap(h, o, 4).getInt() & 0x7FFFFFFF) % 100000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] seconds(long millis) {
        return ConvertUtils.integerTo4Bytes((int) (millis / 1000));
    }

    private static String frame(Lock lock, Order.TYPE type, byte[]... parts) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] part : parts) data.write(part, 0, part.length);
        return ConvertUtils.bytes2HexString(LockProtocol.encode(lock.key, type.code, data.toByteArray(), lock.token));
    }
}
