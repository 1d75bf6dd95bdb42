/*
 * At class load, derives a long through HashChain, turns it into a DES key, and decrypts a fixed
 * byte string into a date pattern using DES/CBC with a zero IV. formatDateKey formats a Date with
 * that pattern in the US locale and parses the text as an int. A separate static string is held
 * through setValue and getValue.
 */
package com.intellij.date;

import com.intellij.ide.codec.HashChain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateKeyFormatter {
  private static String value;
  private static final long key;
  private static final String datePattern;

  static {
    key = HashChain.create(-4620604859236199884L, 6226621328588646998L, null)
      .advance(253961846255398L);
    value = "";

    try {
      // The DES key is the derived key XORed with a mask, laid out big-endian: seed
      // 0x0102030405060708 gives bytes 01 through 08.
      long seed = DateKeyFormatter.key ^ 0x09125C43623BL;
      Cipher cipher;
      cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) (seed >>> 56);
      for (int n = 1; n<8; ++n) {
        keyBytes[n] = (byte) ((seed << (n * 8)) >>> 56);
      }
      DESKeySpec spec = new DESKeySpec(keyBytes);
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(spec), new IvParameterSpec(new byte[] {0, 0, 0, 0, 0, 0, 0, 0}));
      datePattern = decodeChars(cipher.doFinal(""
              .getBytes("ISO-8859-1"))).intern();
    } catch (Throwable thrown) {
      // A checked exception here still aborts class loading: the JVM wraps it in
      // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
      throw sneakyThrow(thrown);
    }
  }

  public static int formatDateKey(Date date, long l, char c) {
    l = (l << 16 | (long) c << 48 >>> 48) ^ (key);
    // A new formatter per call means no SimpleDateFormat is shared between threads.
    SimpleDateFormat format = new SimpleDateFormat(datePattern, Locale.US);
    String s = format.format( date );
    // Throws NumberFormatException unless the formatted text is a plain decimal int.
    return ( Integer.valueOf( s ) );
  }

  public static void setValue(final String aValue) {
    value = aValue;
  }

  public static String getValue() {
    return value;
  }

  // Decodes UTF-8 style bytes (one to three bytes per char).
  private static String decodeChars(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int pos = 0; pos < length; pos++) {
      int current;
      // Bytes below 192 become chars directly. A lead byte of 192–223 joins its 5 low bits with
      // the next byte's 6, so C3 A9 gives 0xE9.
      if ((current = 0xff & bytes[pos]) < 192) {
        chars[count++] = (char) current;
      } else if (current < 224) {
        char high = (char) ((char) (current & 0x1f) << 6);
        pos++;
        chars[count++] = (char) (high | (char) (bytes[pos] & 0x3f));
      } else if (pos < length - 2) {
        char high = (char) ((char) (current & 0xf) << 12);
        pos++;
        char middle = (char) (high | (char) (bytes[pos] & 0x3f) << 6);
        pos++;
        chars[count++] = (char) (middle | (char) (bytes[pos] & 0x3f));
      }
    }
    return new String(chars, 0, count);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so any Throwable leaves unwrapped. The RuntimeException return type lets
    // callers write throw sneakyThrow(...) to end a branch.
    throw (T) thrown;
  }

}
