package com.ixlatix.locksdk;

import android.content.Intent;

import com.ixlatix.locksdk.listenner.LockControlListener;

/**
 * The type Sdk spec.
 */
public class SdkSpec {

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static SdkSpec getInstance() {
        // The holder class delays creating the singleton until first use. Class initialisation
        // makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    public static SdkSpec getCleanInstance() {
        final SdkSpec specCommon = getInstance();
        // Clears the single shared instance in place, so each new SdkSpecCreator wipes whatever an
        // earlier one set.
        specCommon.reset();

        return specCommon;
    }

    /**
     * The type Instance holder.
     */
    private static final class InstanceHolder {
        private static final SdkSpec INSTANCE = new SdkSpec();
    }

    /**
     * The Listener.
     */
    public LockControlListener listener;
    /**
     * The Control builder.
     */
    public ControlBuilder controlBuilder;

    /**
     * The Intent.
     */
    public Intent intent;
    /**
     * The lock category.
     */
    public String lockCategory;

    private SdkSpec() {
    }

    private void reset() {
        listener = null;
        controlBuilder = null;
        intent = null;
        lockCategory = null;
    }
}
