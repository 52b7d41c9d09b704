/*
 * Checks SecurityTools end to end: getKey derives a key from a seed, getIV supplies an IV for the
 * CBC case, and decryptBytes with the same key, bit size, cipher type and IV must give back the
 * exact bytes encryptBytes was given. The key size in bits goes to every call along with the key
 * itself. Invalid requests are expected to come back as null, not as exceptions.
 */
package com.zennorex.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;

class SecurityToolsTest {

  private static final byte[] SEED = "20261212083000".getBytes(StandardCharsets.UTF_8);
  private static final byte[] PLAIN = "超級帥氣的羅賓".getBytes(StandardCharsets.UTF_8);

  @Test
  void aesCbcRoundTripWithA256BitKeyAndIv() {
    SecretKey key = SecurityTools.getKey(CryptoKeyTypes.AES, 256, SEED);
    // A 256-bit AES key encodes to 256 / 8 = 32 bytes, and a 128-bit IV to 16 bytes.
    assertEquals(32, key.getEncoded().length);
    byte[] iv = SecurityTools.getIV(128);
    assertEquals(16, iv.length);

    byte[] cipher = SecurityTools.encryptBytes(key, 256, CipherTypes.AES_CBC_PADDING, PLAIN, iv);
    assertFalse(Arrays.equals(PLAIN, cipher));
    assertArrayEquals(PLAIN, SecurityTools.decryptBytes(key, 256, CipherTypes.AES_CBC_PADDING, cipher, iv));
  }

  @Test
  void ecbTypesRoundTripWithoutIv() {
    SecretKey des = SecurityTools.getKey(CryptoKeyTypes.DES, 56, SEED);
    // The DES and ECB cipher types take no IV, so null is passed to both directions.
    byte[] desCipher = SecurityTools.encryptBytes(des, 56, CipherTypes.DES, PLAIN, null);
    assertArrayEquals(PLAIN, SecurityTools.decryptBytes(des, 56, CipherTypes.DES, desCipher, null));

    SecretKey aes = SecurityTools.getKey(CryptoKeyTypes.AES, 128, SEED);
    byte[] aesCipher = SecurityTools.encryptBytes(aes, 128, CipherTypes.AES_EBC_PADDING, PLAIN, null);
    assertArrayEquals(PLAIN, SecurityTools.decryptBytes(aes, 128, CipherTypes.AES_EBC_PADDING, aesCipher, null));
  }

  @Test
  void invalidRequestsGiveNullOrNoPlainText() {
    // IV sizes of 12 and 0 bits are refused with null, as is an RSA request to getKey.
    assertNull(SecurityTools.getIV(12));
    assertNull(SecurityTools.getIV(0));
    assertNull(SecurityTools.getKey(CryptoKeyTypes.RSA, 1024, SEED));

    SecretKey key = SecurityTools.getKey(CryptoKeyTypes.AES, 128, SEED);
    byte[] iv = SecurityTools.getIV(128);
    assertNull(SecurityTools.encryptBytes(key, 128, CipherTypes.AES_CBC_PADDING, new byte[0], iv));

    byte[] cipher = SecurityTools.encryptBytes(key, 128, CipherTypes.AES_CBC_PADDING, PLAIN, iv);
    // A second key from the same seed is expected to differ from the first, so decrypting with it
    // must not restore the plain text.
    SecretKey other = SecurityTools.getKey(CryptoKeyTypes.AES, 128, SEED);
    assertFalse(Arrays.equals(PLAIN, SecurityTools.decryptBytes(other, 128, CipherTypes.AES_CBC_PADDING, cipher, iv)));
  }
}
