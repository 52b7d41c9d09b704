/*
 * Maps each cipher choice to the transformation string that SecurityTools passes to
 * Cipher.getInstance through getTypeStr.
 */
package com.zennorex.crypto;

public enum CipherTypes {

  AES_CBC_PADDING("AES/CBC/PKCS5PADDING"),
  AES_EBC_PADDING("AES/ECB/PKCS5PADDING"),
  DES("DES"),
  RSA("RSA");
  
  private String type_str = "";
  
  CipherTypes(String type_str) {
    this.type_str = type_str;
  }
  
  public String getTypeStr() {
    return this.type_str;
  }
  
}
