package com.bl.locker2019.utils;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time password (RFC 6238): HMAC-SHA1 over the count of 60-second steps, six
 * digits. The lock computes the same code from the same key.
 */
public class LinAuthenication {

    private static final int TIME_STEP_SECONDS = 60;

    public static String getCurrentCode(String base32Secret) throws OtpSourceException {
        return getCode(base32Secret, System.currentTimeMillis() / 1000 / TIME_STEP_SECONDS);
    }

    /**
     * The code of one time step (RFC 4226 HOTP with the step count as counter).
     */
    static String getCode(String base32Secret, long step) throws OtpSourceException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Base32.decode(base32Secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0x0f;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(Locale.US, "%06d", binary % 1000000);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new OtpSourceException(e);
        }
    }

    public static class OtpSourceException extends Exception {
        public OtpSourceException(Throwable cause) {
            super(cause);
        }
    }
}
