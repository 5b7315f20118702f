package com.bl.blelibrary;

import android.content.Intent;
import android.os.Looper;

import com.bl.blelibrary.inter.IBLEResponseListener;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.stubs.blelock.BleLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WLSAPI as the lock screens call it, against the stand-in lock over Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class WLSAPITest {

    private static final byte[] KEY = ConvertUtils.hexString2Bytes("00112233445566778899aabbccddeeff");

    private final List<String> calls = new ArrayList<>();
    private final IBLEResponseListener listener = (IBLEResponseListener) Proxy.newProxyInstance(
            IBLEResponseListener.class.getClassLoader(), new Class<?>[]{IBLEResponseListener.class},
            (proxy, method, args) -> {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                return null;
            });
    private BleLock lock;
    private ServiceController<BLEService> service;

    @Before
    public void connect() {
        lock = new BleLock("C0:FF:EE:00:00:01", "LOCK-01", KEY, "12345678");
        GlobalParameterUtils.getInstance().setType(0);
        GlobalParameterUtils.getInstance().setKey(KEY);
        WLSAPI.addWLSCmdListener(RuntimeEnvironment.getApplication(), listener);
        service = Robolectric.buildService(BLEService.class,
                new Intent().putExtra("CONNECT_DEVICE", lock.device())).create().startCommand(0, 1);
        idle();
        assertEquals("wlsBleConnectionSucceeded[7]", last());
        assertEquals(7, BLEService.getConnectState());
    }

    @After
    public void disconnect() {
        WLSAPI.removeWLSCmdListener(listener);
        service.destroy();
    }

    @Test
    public void unlockOpensOnlyWithTheLockPassword() {
        WLSAPI.GET_TOKEN(0);
        idle();
        assertTrue(last().startsWith("wlsGetToken"));

        WLSAPI.UNLOCK("87654321");
        idle();
        assertEquals("wlsUnlock[false, 0]", last());
        assertFalse(lock.open);

        WLSAPI.UNLOCK("12345678");
        idle();
        assertEquals("wlsUnlock[true, 2]", last());
        assertTrue(lock.open);
    }

    @Test
    public void lockRefusesFramesWithoutItsToken() {
        WLSAPI.UNLOCK("12345678");
        idle();
        assertEquals("wlsUnlock[false, 0]", last());
        assertFalse(lock.open);
    }

    @Test
    public void cardEnrolledAtTheLockIsListed() {
        WLSAPI.GET_TOKEN(0);
        idle();
        WLSAPI.WRITE_CARD_MODE(-1L, -1L);
        idle();
        assertEquals("wlsWriteCardMode[true, 0]", last());

        lock.presentCard(new byte[]{0x1b, (byte) 0xdc, (byte) 0x85, 0x10});
        idle();
        assertEquals("wlsWriteCardResult[true, 0, 1, 1bdc8510]", last());

        calls.clear();
        WLSAPI.SELECT_CARD_LIST();
        idle();
        assertEquals(Arrays.asList("wlsSelectCardResult[true, 1]",
                "wlsSelectCardResult[true, 0, 1, 1, 1bdc8510, 1111111, 0, 0]"), calls);
    }

    @Test
    public void lockThatStopsAnsweringEndsInTimeOut() {
        WLSAPI.GET_TOKEN(0);
        idle();
        lock.answering = false;

        WLSAPI.GET_POWER(0);
        idle();
        assertFalse(calls.contains("wlsCmdTimeOut"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WLSAPI.TIME_OUT));
        assertEquals("wlsCmdTimeOut", last());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        return calls.get(calls.size() - 1);
    }
}
