package com.ixlatix.locksdk.Utils;

/**
 * PRINTcipher-48: 48-bit block, 48-bit xor key sk1 and 32-bit permutation key sk2, 48 rounds.
 * State bits are counted from the most significant one.
 */
public class PrintCipher {
    private static final int ROUNDS = 48;
    private static final long MASK = 0xFFFFFFFFFFFFL;
    /**
     * The S-box after each of the four input permutations that a pair of sk2 bits selects.
     */
    private static final int[][] SBOX = {
            {0, 1, 3, 6, 7, 4, 5, 2},
            {0, 1, 7, 4, 3, 6, 5, 2},
            {0, 3, 1, 6, 7, 5, 4, 2},
            {0, 7, 3, 5, 1, 4, 6, 2}
    };

    public static long decrypt(long data, long sk1, long sk2) {
        int[] roundConstants = new int[ROUNDS];
        int counter = 0;
        for (int round = 0; round < ROUNDS; round++) {
            counter = ((counter << 1) | ((counter >> 5 ^ counter >> 4 ^ 1) & 1)) & 0x3F;
            roundConstants[round] = counter;
        }
        long state = data & MASK;
        for (int round = ROUNDS - 1; round >= 0; round--) {
            long substituted = 0;
            for (int box = 0; box < 16; box++) {
                int shift = 45 - 3 * box;
                int[] sbox = SBOX[(int) (sk2 >> (30 - 2 * box)) & 3];
                int output = (int) (state >> shift) & 7;
                int input = 0;
                while (sbox[input] != output) {
                    input++;
                }
                substituted |= (long) input << shift;
            }
            substituted ^= roundConstants[round];
            // Undoes the diffusion layer, which moves bit i to bit 3i mod 47 and keeps bit 47.
            long permuted = substituted & 1;
            for (int i = 0; i < 47; i++) {
                permuted |= ((substituted >> (47 - (3 * i) % 47)) & 1) << (47 - i);
            }
            state = permuted ^ (sk1 & MASK);
        }
        return state;
    }
}
