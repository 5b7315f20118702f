// Robolectric shadow for android.nfc.tech.BasicTagTechnology, the base of NfcA, NfcV, Ndef and the other
// techs: instead of the NFC service it hands connect/transceive to the TagEngine in the field (NfcTags).
package com.bl.stubs.nfctag;

import android.nfc.TagLostException;
import android.nfc.tech.TagTechnology;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowTagTechnology {
    @RealObject
    private TagTechnology realTech;
    private volatile boolean connected;

    @Implementation
    protected void connect() throws IOException {
        engine();
        connected = true;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected void close() {
        connected = false;
    }

    @Implementation
    protected byte[] transceive(byte[] data, boolean raw) throws IOException {
        if (!connected) {
            throw new IllegalStateException("Call connect() first!");
        }
        return engine().transceive(data);
    }

    TagEngine engine() throws TagLostException {
        TagEngine engine = NfcTags.engine(realTech.getTag());
        if (engine == null) {
            throw new TagLostException("Tag was lost.");
        }
        return engine;
    }
}
