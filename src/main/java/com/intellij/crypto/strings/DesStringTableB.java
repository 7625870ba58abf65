package com.intellij.crypto.strings;

import com.intellij.ide.lookup.NodeKey;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressWarnings("ALL")
public class DesStringTableB {
  private static final long seed;
  private static final String[] encodedStrings;
  private static final String[] cache;
  private static final Map cipherByThread = new HashMap(13);

  public static String lookup (long mask, int index) {
    long key = mask ^ seed;

    try {
      switch (index) {
        case 1:  return decryptString(10426, 0x3f3a9c7ab9763691L ^ key);
        case 4:  return decryptString(10332, 0x7f8d6d80c4f83676L ^ key);
        case 5:  return decryptString(6032, 0x423f4cbd0e9e09b9L ^ key);
        case 6:  return decryptString(5586, 0x69fd4892fbdf0bfaL ^ key);
        case 7:  return decryptString(19946, 0x48f2016e71753c5L ^ key);
        case 8:  return decryptString(16, 0x7ddb2b4c22ad1e3eL ^ key);
        case 9:  return decryptString(18833, 0x44d43c44b026d7bcL ^ key);
        case 10: return decryptString(17356, 0x3a3412db379e5de0L ^ key);
        case 11: return decryptString(632, 0x2b6c112a62919c5bL ^ key);
        default: throw new IllegalArgumentException(decryptString(6379, 0x339e185e828006c9L ^ key) + index);
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes bytes in the one-, two- and three-byte UTF-8 forms into a string.
  private static String decodeModifiedUtf8 (byte[] bytes) {
    char[] chars = new char[bytes.length];

    int length = 0;

    for (int pos = 0, end = chars.length; pos < end; pos++) {
      int lead = 255 & bytes[pos];

      if (lead < 'À') {
        chars[length++] = (char) lead;
      } else if (lead < 'à') {
        chars[length++] = (char) ((lead & (char) 31) << 6 | bytes[++pos] & (char) 63);
      } else if (pos < end - 2) {
        chars[length++] = (char) (((lead & (char) 15) << 12) | ((bytes[++pos] & (char) 63) << 6) | (bytes[++pos] & (char) 63));
      }
    }

    return new String(chars, 0, length);
  }

  // Decrypts the table entry selected by id and key, caching the result.
  private static String decryptString (int id, long key) {
    try {
      int slot = id ^ (int) (key & 32767L) ^ 4158;

      if (cache[slot] == null) {
        Object[] cipherState = null;

        try {
          Long threadId = Thread.currentThread().getId();
          if ((cipherState = (Object[]) cipherByThread.get(threadId)) == null) {
            cipherState = new Object[3];
            cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherState[1] = SecretKeyFactory.getInstance("DES");
            cipherState[2] = new IvParameterSpec(new byte[8]);
            cipherByThread.put(threadId, cipherState);
          }
        } catch (Exception e) {
          throw new RuntimeException("com/intellij/y/G/Z", e);
        }

        byte[] keyBytes = new byte[8];
        keyBytes[0] = (byte)((int) (key >>> 56));

        for (int i = 1; i < 8; ++i) {
          keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
        }

        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKey secretKey = ((SecretKeyFactory) cipherState[1]).generateSecret(keySpec);
        ((Cipher) cipherState[0]).init(2, secretKey, (IvParameterSpec) cipherState[2]);
        byte[] encrypted = encodedStrings[slot].getBytes("ISO-8859-1");
        cache[slot] = decodeModifiedUtf8(((Cipher) cipherState[0]).doFinal(encrypted));
      }

      return cache[slot];
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static {
    try {
      seed = NodeKey.obtain(5581562856425978172L, -9036268392758535815L, null).advance(7585084121195L);
      long derivedKey = seed ^ 0x46ddcb544c77L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) ((int) (derivedKey >>> 56));

      for (int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte) ((int) (derivedKey << i * 8 >>> 56));
      }

      DESKeySpec keySpec = new DESKeySpec(keyBytes);
      SecretKey secretKey = keyFactory.generateSecret(keySpec);
      IvParameterSpec iv = new IvParameterSpec(new byte[8]);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
      String[] strings = new String[10];
      int count = 0;
      // Each packed string holds chunks, each preceded by its length character.
      String packed = ("");
      int packedLength = packed.length();
      String decoded;

      char chunkLength = '\u0000' + 16;
      int pos = -1;
      while (true) {
        ++pos;
        decoded = decodeModifiedUtf8(cipher.doFinal(packed.substring(pos, chunkLength + pos).getBytes("ISO-8859-1"))).intern();
        strings[count] = decoded;
        count++;

        if ((pos += (chunkLength)) >= packedLength) {
          break;
        }

        chunkLength = packed.charAt(pos);
      }

      packed = ("");
      packedLength = packed.length();

      chunkLength = '\u0000' + 16;
      pos = -1;

      while (true) {
        ++pos;
        decoded = decodeModifiedUtf8(cipher.doFinal(packed.substring(pos, chunkLength + pos).getBytes("ISO-8859-1"))).intern();
        strings[count] = decoded;
        count++;

        if ((pos += (chunkLength)) >= packedLength) {
          break;
        }

        chunkLength = packed.charAt(pos);
      }

      encodedStrings = strings;
      cache = new String[10];
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
    throw (T) thrown;
  }
}
