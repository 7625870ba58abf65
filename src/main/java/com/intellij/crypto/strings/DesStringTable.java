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
public class DesStringTable {
  private static final long seed;
  private static final String[] encodedStrings;
  private static final String[] cache;
  private static final Map cipherByThread = new HashMap(13);

  public static String lookup (int index, long mask) {
    long key = mask ^ seed;

    try {
      switch (index) {
        case 0:  return decryptString(29399, 0x6fd70fbe8609b7eL ^ key);
        case 1:  return decryptString(4078, 0x7e09df2da71ee644L ^ key);
        case 2:  return decryptString(23983, 0x2223f8d77a6cb402L ^ key);
        case 3:  return decryptString(2567, 0x1e1397454b8de3afL ^ key);
        case 4:  return decryptString(13956, 0xb782fbe68fe5f28L ^ key);
        case 5:  return decryptString(11317, 0x28cd5557ec1c459eL ^ key);
        case 6:  return decryptString(9773, 0x1cd99579bfab4f82L ^ key);
        case 7:  return decryptString(22763, 0x35588f357d94b145L ^ key);
        default: throw new IllegalArgumentException(decryptString(5834, 0xa62dd0146bcff6bL ^ key) + index);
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
      int slot = id ^ (int) (key & 32767L) ^ (int) 23864;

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
          throw new RuntimeException("com/intellij/y/G/G", e);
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
      seed = NodeKey.obtain(-4379596133157002827L, -4440328378408824636L, null).advance(108528807345415L);
      long derivedKey = seed ^ 0x516cf44f2a3cL;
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
      String[] strings = new String[9];
      int count = 0;
      // Each packed string holds chunks, each preceded by its length character.
      String packed = ("");
      int packedLength = packed.length();
      String decoded;

      char chunkLength = '\u0000' + 32;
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

      chunkLength = '\u0000' + 32;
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
      cache = new String[9];
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
    throw (T) thrown;
  }
}
