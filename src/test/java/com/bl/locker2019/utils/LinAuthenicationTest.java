package com.bl.locker2019.utils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * The dynamic password against the RFC 4226 / RFC 6238 SHA-1 test secret "12345678901234567890":
 * step n of 60 s gives the RFC's HOTP value for counter n.
 */
public class LinAuthenicationTest {

    private static final String SECRET = Base32.encode("12345678901234567890".getBytes(StandardCharsets.US_ASCII));

    @Test
    public void codeOfEachStepIsTheRfcValue() throws Exception {
        assertEquals("755224", LinAuthenication.getCode(SECRET, 0));
        assertEquals("287082", LinAuthenication.getCode(SECRET, 1));
        assertEquals("520489", LinAuthenication.getCode(SECRET, 9));
    }

    @Test
    public void stepIsSixtySeconds() throws Exception {
        long step = System.currentTimeMillis() / 60000;
        String code = LinAuthenication.getCurrentCode(SECRET);
        // Retry once if the minute turned between the two reads.
        if (!code.equals(LinAuthenication.getCode(SECRET, step))) {
            step = System.currentTimeMillis() / 60000;
            code = LinAuthenication.getCurrentCode(SECRET);
        }
        assertEquals(LinAuthenication.getCode(SECRET, step), code);
    }
}
