// Stand-in for the charged, encrypted NFC locks of com.ixlatix.locksdk LockO55CommandV3FDW / V3 / V3_S
// (and the same chip under ScreenCommandV2 / V3). Channel: the chip draws a 4-byte seed as it enters the
// field and hands it to a seed request, which the SDK sends as a blank frame (refused, as every empty
// frame); B1 + 6 bytes must PRINTcipher-encrypt (factory key, 10 zero bytes) to the reversed seed,
// answered AA AA. Then 32 zero bytes ask the cipher (byte 5: 0 AES, 1 SM4) and 32-byte frames
// 00 4A cmd sub .. token(28..31) are sent under the lock's 16-byte key: 01 00 gets a fresh token, 02 02
// opens and 02 03 closes with the token, answered 00 4A cmd sub len status(5: 0 ok) state(6). A frame
// that does not decrypt to 00 4A is refused. The token the lock takes back is the one in its answer's
// plaintext or that answer's last 4 ciphertext bytes, as V3_S and V3FDW each use one of them. Seed,
// channel and token hold for one tap; open/closed stays.
package com.bl.stubs.nfctag;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedLock extends TagEngine {
    private static final Provider BC = new BouncyCastleProvider();
    private static final long MASK = 0xFFFFFFFFFFFFL;
    private static final int[][] SBOX = {
            {0, 1, 3, 6, 7, 4, 5, 2},
            {0, 1, 7, 4, 3, 6, 5, 2},
            {0, 3, 1, 6, 7, 5, 4, 2},
            {0, 7, 3, 5, 1, 4, 6, 2}
    };

    private final byte[] key;
    private final boolean sm4;
    private boolean open;
    private byte[] seed;
    private boolean channel;
    private byte[] token;
    private byte[] tokenCipherTail;

    /** key: 16 hex digits (the SDK doubles them) or 32. */
    public EncryptedLock(byte[] uid, String key, boolean sm4, boolean open) {
        super(uid);
        this.key = hex(key.length() == 16 ? key + key : key);
        this.sm4 = sm4;
        this.open = open;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    @Override
    synchronized void newSession() {
        seed = random(4);
        channel = false;
        token = null;
        tokenCipherTail = null;
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 7 && frame[0] == (byte) 0xB1 && seed != null) {
            channel = channelAnswerFits(Arrays.copyOfRange(frame, 1, 7));
            if (!channel) {
                throw nak();
            }
            return new byte[]{(byte) 0xAA, (byte) 0xAA};
        }
        if (!channel || frame.length != 32) {
            throw nak();
        }
        if (Arrays.equals(frame, new byte[32])) {
            byte[] type = new byte[32];
            type[5] = (byte) (sm4 ? 1 : 0);
            return type;
        }
        byte[] command = crypt(Cipher.DECRYPT_MODE, frame);
        if (command[0] != 0x00 || command[1] != 0x4A) {
            throw nak();
        }
        if (command[2] == 0x01 && command[3] == 0x00) {
            token = random(4);
            byte[] answer = reply(0x01, 0x00);
            System.arraycopy(token, 0, answer, 28, 4);
            answer = crypt(Cipher.ENCRYPT_MODE, answer);
            tokenCipherTail = Arrays.copyOfRange(answer, 28, 32);
            return answer;
        }
        if (command[2] == 0x02 && (command[3] == 0x02 || command[3] == 0x03)) {
            byte[] back = Arrays.copyOfRange(command, 28, 32);
            byte[] answer = reply(0x02, command[3]);
            if (token != null && (Arrays.equals(back, token) || Arrays.equals(back, tokenCipherTail))) {
                open = command[3] == 0x02;
                answer[4] = 0x01;
                answer[6] = (byte) (open ? 0x01 : 0x00);
            } else {
                answer[5] = 0x01;
            }
            return crypt(Cipher.ENCRYPT_MODE, answer);
        }
        throw nak();
    }

    private static byte[] reply(int command, int sub) {
        byte[] answer = new byte[32];
        answer[1] = 0x4A;
        answer[2] = (byte) command;
        answer[3] = (byte) sub;
        return answer;
    }

    /** The phone sent D(seed reversed + 2 random bytes) as 6 bytes, lowest first; the factory key is all zero. */
    private boolean channelAnswerFits(byte[] answer) {
        long sent = 0;
        for (int i = 5; i >= 0; i--) {
            sent = sent << 8 | (answer[i] & 0xFF);
        }
        long reversedSeed = (seed[3] & 0xFFL) << 24 | (seed[2] & 0xFFL) << 16 | (seed[1] & 0xFFL) << 8 | (seed[0] & 0xFFL);
        return printEncrypt(sent, 0, 0) >>> 16 == reversedSeed;
    }

    /** PRINTcipher-48, 48 rounds: xor sk1, bit i to 3i mod 47 (bit 47 stays), round counter, S-boxes chosen by sk2. */
    private static long printEncrypt(long data, long sk1, long sk2) {
        long state = data & MASK;
        int counter = 0;
        for (int round = 0; round < 48; round++) {
            counter = ((counter << 1) | ((counter >> 5 ^ counter >> 4 ^ 1) & 1)) & 0x3F;
            long mixed = state ^ (sk1 & MASK);
            long permuted = mixed & 1;
            for (int i = 0; i < 47; i++) {
                permuted |= ((mixed >> (47 - i)) & 1) << (47 - (3 * i) % 47);
            }
            permuted ^= counter;
            state = 0;
            for (int box = 0; box < 16; box++) {
                int shift = 45 - 3 * box;
                int[] sbox = SBOX[(int) (sk2 >> (30 - 2 * box)) & 3];
                state |= (long) sbox[(int) (permuted >> shift) & 7] << shift;
            }
        }
        return state;
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            String algorithm = sm4 ? "SM4" : "AES";
            Cipher cipher = sm4 ? Cipher.getInstance("SM4/ECB/NoPadding", BC) : Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
