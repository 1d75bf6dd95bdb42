/*
 * At class load, decrypts two encoded strings chunk by chunk with one DES key into a ten-slot
 * table whose entries are still encrypted, each under its own key. getString XORs the caller's
 * long with the class key and picks a seed and a mask for the index. decrypt turns those into a
 * slot number and a second DES key, decrypts that slot on first use, and caches the text. The
 * table, the cache and the per-thread cipher map are static and shared by every caller. The static
 * block must have finished before any lookup.
 */
package com.intellij.date;

import com.intellij.ide.codec.HashChain;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PrimaryStrings {
  private static final long key;
  private static final String[] cache;
  private static final Map threadCiphers;
  private static final String[] strings;

  static {
    key = HashChain.create(-7136184770974786677L, -7457664899761585903L, null).advance(45591134662378L);

    threadCiphers = new HashMap(13);

    try {
      // The bootstrap DES key is the derived key XORed with a mask and split into bytes, highest
      // byte first.
      long seed = PrimaryStrings.key ^ 0x02DDC5E79D744L;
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
      String[] decoded = new String[10];
      int count = 0;
      // Each encrypted chunk is followed by a char holding the length of the next chunk.
      final String firstData = "";
      final int firstLength = firstData.length();
      // The first chunk is 16 chars; after each chunk, one char gives the next length. For 16
      // chars, a char of value 8, then 8 chars, pos reads 0–15, reaches 16 (below 25), reads 8,
      // then reads 17–24 and stops at 25.
      char firstChunk = 16;
      int firstPos = -1;
      while (true) {
        firstPos++;
        // ISO-8859-1 maps each char 0–255 to one byte. doFinal resets the cipher, so each chunk is
        // decrypted separately from the zero IV.
        decoded[count++] = decodeChars(cipher.doFinal(firstData.substring(firstPos, firstPos + firstChunk).getBytes("ISO-8859-1"))).intern();
        if ((firstPos += firstChunk) >= firstLength) {
          break;
        }
        firstChunk = firstData.charAt(firstPos);
      }
      final String secondData = "";
      final int secondLength = secondData.length();
      char secondChunk = 16;
      int secondPos = -1;
      while (true) {
        secondPos++;
        decoded[count++] = decodeChars(cipher.doFinal(secondData.substring(secondPos, secondPos + secondChunk).getBytes("ISO-8859-1"))).intern();
        if ((secondPos += secondChunk) >= secondLength) {
          break;
        }
        secondChunk = secondData.charAt(secondPos);
      }
      // Both strings together must yield at most ten chunks, or the store into decoded throws
      // ArrayIndexOutOfBoundsException.
      strings = decoded;
      // One cache slot per table entry, filled lazily by decrypt.
      cache = new String[10];
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * All state is static; instances hold nothing.
   */
  public PrimaryStrings( ) {
  }

  public static String getString(long l, int index) {
    // Each case's slot and key depend on the caller's long through this XOR with the class key.
    l ^= key;
    try {
      // Ten decrypt call sites (nine cases plus the error message) match the ten table slots.
      // Indexes 0, 2, 3 and any unlisted value fall through to the exception.
      switch(index) {
        case 1:
          return decrypt(20045, 0x185CF54545EEF32FL ^ l);
        case 4:
          return decrypt(32539, 0x78C3AF70E7144278L ^ l);
        case 5:
          return decrypt(31769, 0x6F090568248DC179L ^ l);
        case 6:
          return decrypt(6933,  0x4CF94AF7FDBE2674L ^ l);
        case 7:
          return decrypt(30100, 0x6533FD28260748F2L ^ l);
        case 8:
          return decrypt(21902, 0x627ACA53FF63E8E9L ^ l);
        case 9:
          return decrypt(612,   0x1B413784853BBF00L ^ l);
        case 10:
          return decrypt(5307,  0x74475824B6DF29DEL ^ l);
        case 11:
          return decrypt(24033, 0x22E668F88BE7E08BL ^ l);
      }
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException raised inside a case is rethrown unchanged rather than
      // replaced by the unknown-index message.
      throw passThrough(e);
    }
    // The message prefix itself comes from the table, with the index appended.
    throw new IllegalArgumentException(decrypt(9325, 0x36B9815DEB381906L ^ l) + index);
  }

    private static IllegalArgumentException passThrough(final IllegalArgumentException e) {
        return e;
    }

  // Decodes UTF-8 style bytes (one to three bytes per char).
  private static String decodeChars(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int pos = 0; pos < length; pos++) {
      int current;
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

    /**
     * The low 15 bits of l are XORed into the seed, then a fixed mask follows. The result must
     * fall in 0–9, or the array read throws and is rethrown unchanged.
     */
    private static String decrypt(int i, long l) {
    try {
    i = (char) (i ^ (int) (l & Short.MAX_VALUE));
    i ^= 13192;
      if (cache[i] == null) {
        Object[] holder = null;
        try {
          // Cipher objects keep state, so each thread id gets its own cipher, factory and IV,
          // created once and never removed from the map.
          final Long id = Thread.currentThread().getId();
          holder = (Object[])threadCiphers.get(id);
          if(holder == null) {
            holder = new Object[3];
            holder[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            holder[1] = SecretKeyFactory.getInstance("DES");
            holder[2] = new IvParameterSpec(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
            threadCiphers.put(id, holder);
          }
        }
        catch(Exception e) {
          // Setup failures surface as a RuntimeException with an empty message and the original as
          // its cause.
          throw new RuntimeException("", e);
        }

        byte[] b = new byte[8];
        // The per-string DES key is l laid out big-endian, highest byte first.
        b[0] = (byte) (l >>> 56);
        for (int n = 1; n<8; ++n) {
          b[n] = (byte) ((l << (n * 8)) >>> 56);
        }
        DESKeySpec spec = new DESKeySpec(b);
        SecretKey key = ((SecretKeyFactory)holder[1]).generateSecret(spec);
        ((Cipher)holder[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec)holder[2]);
        final byte[] bytes = strings[i].getBytes("ISO-8859-1");
        // The plaintext is stored so later calls for the same slot skip the cipher work.
        cache[i] = decodeChars(((Cipher)holder[0]).doFinal(bytes));
      }
      return cache[i];
    } catch (Throwable thrown) {
      // Any failure, checked crypto exceptions included, leaves through sneakyThrow unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
