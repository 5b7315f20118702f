/*
 * Entry point of the SDK. init wraps an Android Context, and initSpec hands this object to a
 * SdkSpecCreator, which reads the Context back when a command starts. A static isNew flag is
 * shared by every instance, and closeNfc releases a tag's NFC-A connection if it is open.
 */
package com.ixlatix.locksdk;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.NfcA;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class LockControlSdk{
    private final WeakReference<Context> mContext;
    private static boolean isNew = false;
    private LockControlSdk(Context context) {
        // Held weakly, so getContext returns null once the Context has been garbage collected.
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Init lock control sdk.
     *
     * @param context the context
     * @return the lock control sdk
     */
    public static LockControlSdk init(Context context) {
        return new LockControlSdk(context);
    }

    public static void setIsNew(boolean data){
        isNew = data;
    }

    public static boolean isIsNew() {
        return isNew;
    }

    /**
     * Init spec sdk spec creator.
     *
     * @return the sdk spec creator
     */
    public SdkSpecCreator initSpec() {
        return new SdkSpecCreator(this);
    }

    Context getContext() {
        return mContext.get();
    }

    public static void closeNfc(Tag tag){
        NfcA nfcA = NfcA.get(tag);
        if (nfcA.isConnected()) {
            try {
                nfcA.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
