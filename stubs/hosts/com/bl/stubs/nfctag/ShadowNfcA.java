// Robolectric shadow for android.nfc.tech.NfcA: the timeout the SDK sets has no NFC service to go to;
// the rest comes from ShadowTagTechnology.
package com.bl.stubs.nfctag;

import android.nfc.tech.NfcA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NfcA.class)
public class ShadowNfcA extends ShadowTagTechnology {

    /** The engine answers at once, so there is nothing to time out. */
    @Implementation
    protected void setTimeout(int timeout) {
    }
}
