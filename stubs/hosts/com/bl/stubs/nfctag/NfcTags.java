// Stand-in for the phone's NFC controller in Robolectric tests: puts a TagEngine in the field and makes
// the android.nfc.Tag (and the discovery Intent) that Android would hand the app for it.
package com.bl.stubs.nfctag;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Bundle;

import org.apache.commons.codec.binary.Hex;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NfcTags {
    private static final Map<String, TagEngine> IN_FIELD = new ConcurrentHashMap<>();

    private NfcTags() {
    }

    /**
     * The tag of engine as Android reports it, with techs given by class name in the order Android
     * lists them (e.g. NfcA.class.getName() first). From now on engine answers for its UID, in a new
     * radio session.
     */
    public static Tag tag(TagEngine engine, String... techs) {
        engine.newSession();
        IN_FIELD.put(Hex.encodeHexString(engine.uid), engine);
        int[] codes = ReflectionHelpers.callStaticMethod(Tag.class, "getTechCodesFromStrings",
                ClassParameter.from(String[].class, techs));
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++) {
            extras[i] = new Bundle();
            if (techs[i].equals(NfcA.class.getName())) {
                extras[i].putShort(NfcA.EXTRA_SAK, (short) 0x00);
                extras[i].putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x44, 0x00});
            } else if (techs[i].equals(NfcV.class.getName())) {
                extras[i].putByte(NfcV.EXTRA_RESP_FLAGS, (byte) 0x00);
                extras[i].putByte(NfcV.EXTRA_DSFID, (byte) 0x00);
            } else if (techs[i].equals(Ndef.class.getName())) {
                extras[i].putParcelable(Ndef.EXTRA_NDEF_MSG, engine.ndef());
                extras[i].putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 868);
                extras[i].putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
                extras[i].putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
            }
        }
        return Tag.createMockTag(engine.uid, codes, extras, 0L);
    }

    /** The Intent foreground dispatch delivers for tag, e.g. with NfcAdapter.ACTION_TECH_DISCOVERED. */
    public static Intent intent(String action, Tag tag) {
        Intent intent = new Intent(action);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        TagEngine engine = engine(tag);
        if (engine != null && engine.ndef() != null) {
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{engine.ndef()});
        }
        return intent;
    }

    static TagEngine engine(Tag tag) {
        return IN_FIELD.get(Hex.encodeHexString(tag.getId()));
    }
}
