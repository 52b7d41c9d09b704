package com.zennorex.crypto;

import com.zennorex.util.DateTimeTools;
import com.zennorex.util.StringTools;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SecurityTools {

  /**
   * get the key for the specific algorithm
   * 
   * @param 
   *    type - the type of key, for example, AES, DES.
   *    key_length - the lenth of key, AES is 128 bits, 192 bits, 256 bits.
   *                 DES is just 56 bits.
   *    seed - the seed for generate the secure key.
   * @return the key for the specific algorithm
   */
  public static SecretKey getKey(CryptoKeyTypes type, int key_length, byte[] seed) {
   
    // Stays null when the algorithm name is unknown or generation throws, so callers must check
    // for null.
    SecretKey key = null;
    try {
      // Create KeyGenerator for following crypto alg
      KeyGenerator key_gen = KeyGenerator.getInstance(type.getTypeStr());

      // Use a SecureRandom, not just a Random!!!
      SecureRandom sr = new SecureRandom();
      
      // Add the seed to the generator's own entropy
      if ( seed != null && seed.length > 0 ) {
        sr.setSeed(seed);
      }
      
      // Initialize the KeyGenerator with init(); a length the algorithm refuses throws here
      key_gen.init(key_length, sr);
      
      key = key_gen.generateKey();
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return key;
  }
  
  /**
   * Generate IV for enc and dec text
   * 
   * @return IV array
   */
  public static byte[] getIV(int iv_length) {
    // The length is in bits and must be a positive multiple of 8; otherwise null is returned. For
    // example, 128 gives a 16-byte IV.
    if (iv_length < 8 || iv_length%8 != 0) {
      return null;
    }
    int ivSize = iv_length/8;
    byte[] iv = new byte[ivSize];
    SecureRandom sr = new SecureRandom();
    sr.nextBytes(iv);
    return iv;
  }
  
  /**
   * get encrypted bytes
   * 
   * @param 
   *    key - The secure key.
   *    key_length - The length of key.
   *    type - The type of Cipher (for example, AES).
   *    input - The bytes that you want to encrypt.
   *    iv - The array for iv; null for the ECB types (AES_EBC_PADDING, DES).
   * @return encrypted result
   */
  public static byte[] encryptBytes(SecretKey key, int key_length, CipherTypes cipher_type, byte[] input, byte[] iv) {
    return dealEncryptOrDecrypt(key, key_length, cipher_type, input, iv, true);
  }
  
  /**
   * get decrypted bytes
   * 
   * @param 
   *    key - The secure key.
   *    key_length - The length of key.
   *    type - The type of Cipher (for example, AES).
   *    input - The bytes that you want to decrpyt.
   *    iv - The array for iv; null for the ECB types (AES_EBC_PADDING, DES).
   * @return decrpyted result
   */
  public static byte[] decryptBytes(SecretKey key, int key_length, CipherTypes cipher_type, byte[] input, byte[] iv) {
    return dealEncryptOrDecrypt(key, key_length, cipher_type, input, iv, false);
  }

  /**
   * get encrypted or decrypted bytes
   * 
   * @param 
   *    key - The secure key.
   *    key_length - The length of key.
   *    type - The type of Cipher (for example, AES).
   *    input - The bytes that you want to encrypt or decrypt.
   *    iv - The array for iv; null for the ECB types (AES_EBC_PADDING, DES).
   *    if_encrypt - to indicate doing encrypt or decrypt action.
   * @return encrypted or decrpyted result
   */
  private static byte[] dealEncryptOrDecrypt(SecretKey key, int key_length, CipherTypes cipher_type, byte[] input, byte[] iv,
      boolean if_encrypt) {

    // Invalid input
    if ( input == null ||  input.length < 1 || key == null || key_length < 8 || key_length%8 != 0 ) {
      return null;
    }
    
    try {
      // Note that you should not use RSA for en/decrypt bulk 
      // data, just use RSA for encrypting the common key.
      Cipher cipher = Cipher.getInstance(cipher_type.getTypeStr());
      
      // Set Encrypt Mode; ECB takes no IV
      if ( iv == null ) {
        cipher.init(if_encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
      } else if ( if_encrypt ) {
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
      } else {
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      }
      
      // Output the result
      return cipher.doFinal(input);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
  
  public static void main(String[] args) {
    
    try {
      
      SecretKey key = getKey(CryptoKeyTypes.AES, 256, DateTimeTools.getNowYYYYMMDDHHMMSS().getBytes());
      // 128 bits gives a 16-byte IV, which matches the AES block size that CBC needs.
      byte[] iv = getIV(128);
      
      // Testing the encryption and decryption
      String source = "超級帥氣的羅賓";
      
      // Encrypt
      byte[] encrypt_bytes = SecurityTools.encryptBytes(key, 256, CipherTypes.AES_CBC_PADDING, source.getBytes("UTF-8"), iv);
      System.out.println( StringTools.toHex(encrypt_bytes) );
      
      // Decrypt
      byte[] decrypt_bytes = SecurityTools.decryptBytes(key, 256, CipherTypes.AES_CBC_PADDING, encrypt_bytes, iv);
      System.out.println( StringTools.toHex(decrypt_bytes) );
      System.out.println( new String(decrypt_bytes, "UTF-8") );
      
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }
  
}
