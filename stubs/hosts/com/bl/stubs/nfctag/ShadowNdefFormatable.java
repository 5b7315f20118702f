// Robolectric shadow for android.nfc.tech.NdefFormatable: formatting with a first message writes that
// message to the TagEngine in the field.
package com.bl.stubs.nfctag;

import android.nfc.NdefMessage;
import android.nfc.tech.NdefFormatable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(NdefFormatable.class)
public class ShadowNdefFormatable extends ShadowTagTechnology {

    @Implementation
    protected void format(NdefMessage firstMessage) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        engine().writeNdef(firstMessage);
    }
}
