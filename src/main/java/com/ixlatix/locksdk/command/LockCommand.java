/*
 * Base for NFC lock commands: subclasses implement startCommand, reach the lock through NfcA or
 * NfcV handles built lazily from the tag in the shared SdkSpec intent, and report back through
 * three helpers. operateResult, successResult and failedResult each post to a handler on the main
 * looper, so the listener read from SdkSpec.listener is always called on the main thread, even
 * when the command itself runs on a worker thread. successResult and failedResult close the NFC
 * handles before calling back, which ends a command, while operateResult only reports progress.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.SdkSpec;
import com.ixlatix.locksdk.listenner.LockAuthorizationListener;
import com.ixlatix.locksdk.listenner.LockCloseListener;
import com.ixlatix.locksdk.listenner.LockControlListener;
import com.ixlatix.locksdk.listenner.LockOpenListener;
import com.ixlatix.locksdk.listenner.LockReadParameterListener;
import com.ixlatix.locksdk.listenner.LockReadStatusListener;
import com.ixlatix.locksdk.listenner.LockReadVersionListener;
import com.ixlatix.locksdk.listenner.LockSaveKeyListener;
import com.ixlatix.locksdk.listenner.LockSetNewKeyListener;
import com.ixlatix.locksdk.listenner.LockSetParameterListener;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;

public abstract class LockCommand {

    /**
     * Used only through post, so every listener call goes through the main-looper queue in the
     * order the helpers were called.
     */
    public CommandHandler commandHandler;
    public Context context;
    /**
     * Shared singleton holding the intent, listener and control builder that the methods here
     * read; a command sees whatever values are there at the moment each method runs.
     */
    public SdkSpec mSpec = SdkSpec.getInstance();

    /**
     * Bound to the main looper whatever thread builds it; handleMessage is empty because only
     * posted Runnables are used.
     */
    public static class CommandHandler extends Handler {
        public CommandHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
        }
    }

    public LockCommand(Context context) {
        // Keeps the application context rather than the caller's Activity or Service context; here
        // it serves only string lookups.
        this.context = context.getApplicationContext();
        commandHandler = new CommandHandler();
    }

    /**
     * Posts the connecting progress step first, then opens the NfcA link; returns false when there
     * is no tag, when connect throws (for example when the tag has left the field), or when the
     * link is not up afterwards. Only NfcA is connected here.
     */
    public boolean checkConnected() {
        operateResult(LockConstant.LOCK_CONTROL_STEP_CONNECTING, context.getString(R.string.lock_sdk_nfc_connecting));
        try {
            NfcA nfcA = getNfcA();
            if (nfcA != null) {
                nfcA.connect();
                return nfcA.isConnected();
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public Tag getTag() {
        // Reads the tag that NFC dispatch placed in the intent under EXTRA_TAG; null when the
        // intent carries no tag.
        Tag tag = (Tag) mSpec.intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return null;
        }
        return tag;
    }

    /**
     * Created on the first getNfcA call and reused, so all calls within one command share one
     * handle; closeNfc closes it but leaves the field set.
     */
    public NfcA nfcA;

    public NfcA getNfcA() {
        if (nfcA == null) {
            Tag tag = getTag();
            if (tag != null) {
                nfcA = NfcA.get(tag);
            }
        }
        return nfcA;
    }

    public NfcV nfcV;

    /**
     * Same lazy caching as getNfcA, built from the same tag as an NfcV handle.
     */
    public NfcV getNfcV() {
        if (nfcV == null) {
            Tag tag = getTag();
            if (tag != null) {
                nfcV = NfcV.get(tag);
            }
        }
        return nfcV;
    }

    public abstract void startCommand();

    /**
     * Overload taking a version byte; it does nothing here unless a subclass overrides it.
     */
    public void startCommand(byte pasVersion) {

    }

    /**
     * Closes NFC before notifying, on the main thread; with no listener registered the handles are
     * still closed and the failure is dropped.
     */
    public void failedResult(int failedCode, String failedMsg) {
        commandHandler.post(new Runnable() {
            @Override
            public void run() {
                closeNfc();
                LockControlListener callback = mSpec.listener;
                if (callback == null) {
                    return;
                }
                callback.onFailed(failedCode, failedMsg);
            }
        });
    }

    /**
     * Picks the success callback by listener type; the first matching instanceof wins, so a
     * listener implementing several interfaces gets only the earliest one in the chain. object
     * must be an Integer for read status, a LockParameter for read parameter and a String for
     * version, or the cast throws on the main thread; the other branches ignore it, which is why
     * null is passed for them.
     */
    public void successResult(final Object object) {
        commandHandler.post(new Runnable() {
            @Override
            public void run() {
                closeNfc();
                LockControlListener callback = mSpec.listener;
                if (callback == null) {
                    return;
                }
                if (callback instanceof LockOpenListener) {
                    ((LockOpenListener) callback).onOpenedSuccess();
                } else if (callback instanceof LockCloseListener) {
                    ((LockCloseListener) callback).onCloseSuccess();
                } else if (callback instanceof LockSetParameterListener) {
                    ((LockSetParameterListener) callback).onSetParameterSuccess();
                } else if (callback instanceof LockReadStatusListener) {
                    ((LockReadStatusListener) callback).onReadStatusSuccess((Integer) object);
                } else if (callback instanceof LockReadParameterListener) {
                    ((LockReadParameterListener) callback).onReadParameterSuccess((LockParameter) object);
                } else if (callback instanceof LockSetNewKeyListener) {
                    ((LockSetNewKeyListener) callback).onSetNewKeySuccess();
                } else if (callback instanceof LockAuthorizationListener) {
                    ((LockAuthorizationListener) callback).onAuthorizationSuccess();
                } else if (callback instanceof LockReadVersionListener) {
                    ((LockReadVersionListener) callback).onReadVersionSuccess((String) object);
                } else if (callback instanceof LockSaveKeyListener) {
                    ((LockSaveKeyListener) callback).onSaveSuccess();
                } else if (callback instanceof RefreshStatusListener) {
                    ((RefreshStatusListener) callback).onRefreshStatusSuccess();
                }
            }
        });
    }

    /**
     * Progress only: the NFC handles stay open so the command can carry on after this is posted.
     */
    public void operateResult(final int operateCode, final String operateMsg) {
        commandHandler.post(new Runnable() {
            @Override
            public void run() {
                LockControlListener callback = mSpec.listener;
                if (callback == null) {
                    return;
                }
                callback.onOperate(operateCode, operateMsg);
            }
        });
    }

    /**
     * Closes NfcV before NfcA, and only handles that getNfcV or getNfcA actually created.
     */
    public void closeNfc() {
        try {
            if (nfcV != null) {
                nfcV.close();
            }
            if (nfcA != null) {
                nfcA.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * lock_sdk_nfc_in_operation is a format string filled with an operation name chosen by control
     * type; for example 1130 fills it with lock_sdk_read_status. 1110 and 1111 share the close
     * text, and every unlisted type falls to the set-new-key text.
     */
    public String getOperateMsg() {
        String msg = context.getString(R.string.lock_sdk_nfc_in_operation);
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
                msg = String.format(msg, context.getString(R.string.lock_sdk_open));
                break;
            case 1110:
            case 1111:
                msg = String.format(msg, context.getString(R.string.lock_sdk_close));
                break;
            case 1120:
                msg = String.format(msg, context.getString(R.string.lock_sdk_set_parameter));
                break;
            case 1130:
                msg = String.format(msg, context.getString(R.string.lock_sdk_read_status));
                break;
            case 1140:
                msg = String.format(msg, context.getString(R.string.lock_sdk_read_parameter));
                break;
            case 1160:
                msg = String.format(msg, context.getString(R.string.lock_sdk_authorization));
                break;
            case 1180:
                msg = String.format(msg, context.getString(R.string.lock_sdk_version));
                break;
            default:
                msg = String.format(msg, context.getString(R.string.lock_sdk_set_new_key));
                break;
        }
        return msg;
    }
}
