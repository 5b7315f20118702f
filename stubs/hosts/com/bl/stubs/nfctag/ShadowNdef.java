// Robolectric shadow for android.nfc.tech.Ndef: an NDEF write goes to the TagEngine in the field.
package com.bl.stubs.nfctag;

import android.nfc.NdefMessage;
import android.nfc.tech.Ndef;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(Ndef.class)
public class ShadowNdef extends ShadowTagTechnology {

    @Implementation
    protected void writeNdefMessage(NdefMessage message) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        engine().writeNdef(message);
    }
}
