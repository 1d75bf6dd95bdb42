/*
 * Builds Date values for a year, month and day in a time zone whose id is decrypted once when the
 * class loads. The static initializer derives a DES key from a HashChain value, decrypts a string
 * literal and decodes it into b. The second r overload passes b and a US locale to the first,
 * which clears the Calendar before setting the fields.
 */
package com.intellij.r.L;

import com.intellij.ide.codec.HashChain;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class w_2 {
    /**
     * Clearing first stops fields such as the current hour from leaking in, so the result is
     * midnight of that day; month is zero-based, as Calendar expects.
     */
    public static Date r(final int year, final int month, final int day, Calendar c) {
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    public static Date r(final int year, final int month, long code, final int day) {
        code = w_2.a ^ code;
        return r(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(w_2.b), Locale.US));
    }

    // Utf8 decoder

    private static String a(final byte[] bytes) {
        // The char array is sized to the byte count, which is enough because each char uses at
        // least one byte.
        final int len;
        final char[] c = new char[len = bytes.length];
        int i = 0;
        int i1 = 0;

        while (i < len) {
            int c0 = (0xff & bytes[i++]);

            if (c0 < 0xc0) {
                c[i1++] = (char) c0;
            }
            else if (c0 < 0xe0) {
                // A two-byte sequence joins the lead byte's low five bits with the next byte's low
                // six: C3 A9 gives 0x03 << 6 | 0x29 = 0xE9.
                c[i1++] = (char) ((c0 & 0x1f) << 6 | bytes[i++] & 0x3f);
            }
            else {
                // A three-byte lead needs two more bytes; if fewer remain, the lead byte is
                // dropped and nothing is emitted for it.
                if (i < len - 1) {
                    c[i1++] = (char) ((c0 & 15) << 12 | (bytes[i++] & 0x3f) << 6 | bytes[i++] & 0x3f);
                }
            }
        }
        return new String(c, 0, i1);
    }


    // Key derivation and decryption of the time zone id

    private static final long a;
    private static final String b;

    static {
        a = HashChain.create(1581673536818683055L, 7976741677563188608L, null).advance(269953704686389L);

        try {
            final long s = w_2.a ^ 0x703ce4c83a34L;
            final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // Splits s into eight bytes, most significant first: s = 0x0102030405060708 gives v =
            // {1, 2, 3, 4, 5, 6, 7, 8}.
            final byte[] v = new byte[8];
            v[0] = (byte) (s >>> 56);
            v[1] = (byte) (s << 8 >>> 56);
            v[2] = (byte) (s << 16 >>> 56);
            v[3] = (byte) (s << 24 >>> 56);
            v[4] = (byte) (s << 32 >>> 56);
            v[5] = (byte) (s << 40 >>> 56);
            v[6] = (byte) (s << 48 >>> 56);
            v[7] = (byte) (s << 56 >>> 56);

            // An all-zero IV means the first block is decrypted with the key alone.
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(v)), new IvParameterSpec(new byte[8]));

            b = a(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();

        }
        catch (Throwable ex) {
            // Any failure ends class initialization, so b can never be read while unassigned.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception passes through unwrapped.
        throw (T) thrown;
    }
}
