/*
 * Encrypts and decrypts byte arrays with a block cipher in ECB mode without padding. The isSm4
 * flag chooses between AES from the platform and SM4 from a Bouncy Castle provider. Every path
 * goes through crypt, which builds a new Cipher on each call and wraps any failure in
 * IllegalArgumentException. Data length must be a multiple of 16 bytes, the block size of both
 * ciphers.
 */
package com.ixlatix.locksdk.Utils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Block-aligned frames, ECB, no padding: AES, or SM4 when the chip reports it.
 */
public class EncryptUtils {
    /**
     * Passed directly to getInstance, so SM4 works without registering the provider globally.
     */
    private static final Provider SM4_PROVIDER = new BouncyCastleProvider();

    public static byte[] Encrypt(byte[] data, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, "AES", null, data, key);
    }

    public static byte[] Decrypt(byte[] data, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, "AES", null, data, key);
    }

    public static byte[] EncryptSm4(byte[] data, byte[] key, boolean isSm4) {
        return isSm4 ? crypt(Cipher.ENCRYPT_MODE, "SM4", SM4_PROVIDER, data, key) : Encrypt(data, key);
    }

    public static byte[] DecryptSm4(byte[] data, byte[] key, boolean isSm4) {
        return isSm4 ? crypt(Cipher.DECRYPT_MODE, "SM4", SM4_PROVIDER, data, key) : Decrypt(data, key);
    }

    private static byte[] crypt(int mode, String algorithm, Provider provider, byte[] data, byte[] key) {
        try {
            String transformation = algorithm + "/ECB/NoPadding";
            Cipher cipher = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
            // AES accepts 16, 24 or 32 byte keys; SM4 needs 16.
            cipher.init(mode, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
