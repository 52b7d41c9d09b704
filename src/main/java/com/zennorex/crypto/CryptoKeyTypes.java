/*
 * Maps each key algorithm to the name that SecurityTools passes to KeyGenerator.getInstance
 * through getTypeStr.
 */
package com.zennorex.crypto;

public enum CryptoKeyTypes {

  AES("AES"),
  DES("DES"),
  RSA("RSA");

  private String type_str = "";
  
  CryptoKeyTypes(String type_str) {
    this.type_str = type_str;
  }
  
  public String getTypeStr() {
    return this.type_str;
  }

}
