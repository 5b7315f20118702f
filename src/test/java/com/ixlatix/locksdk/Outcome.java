package com.ixlatix.locksdk;

import android.os.Looper;

import com.ixlatix.locksdk.listenner.LockCloseListener;
import com.ixlatix.locksdk.listenner.LockControlListener;
import com.ixlatix.locksdk.listenner.LockOpenListener;
import com.ixlatix.locksdk.listenner.LockReadStatusListener;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What one LockControlSdk run reports first: a success (with its value) or a failure code and message;
 * and the progress messages it gave on the way.
 */
final class Outcome {
    Object success;
    Integer failure;
    String message;
    final List<String> operations = new ArrayList<>();
    private boolean ended;

    private class Listener implements LockControlListener {
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (!ended) message = errorMsg;
            end(null, errorCode);
        }

        @Override
        public void onOperate(int operateCode, String operateMsg) {
            operations.add(operateMsg);
        }
    }

    LockOpenListener open() {
        class Open extends Listener implements LockOpenListener {
            @Override
            public void onOpenedSuccess() {
                end("opened", null);
            }
        }
        return new Open();
    }

    LockCloseListener close() {
        class Close extends Listener implements LockCloseListener {
            @Override
            public void onCloseSuccess() {
                end("closed", null);
            }
        }
        return new Close();
    }

    LockReadStatusListener status() {
        class Status extends Listener implements LockReadStatusListener {
            @Override
            public void onReadStatusSuccess(int status) {
                end(status, null);
            }
        }
        return new Status();
    }

    RefreshStatusListener refresh() {
        class Refresh extends Listener implements RefreshStatusListener {
            @Override
            public void onRefreshStatusSuccess() {
                end("refreshed", null);
            }
        }
        return new Refresh();
    }

    private void end(Object value, Integer code) {
        if (!ended) {
            ended = true;
            success = value;
            failure = code;
        }
    }

    /** Runs the main looper (the SDK's delays and callbacks) while its worker thread talks to the tag. */
    Outcome await() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!ended && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the SDK reported nothing", ended);
        return this;
    }
}
