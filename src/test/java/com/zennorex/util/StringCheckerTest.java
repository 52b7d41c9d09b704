/*
 * Pairs each StringChecker check with one input it must accept and one it must reject.
 */
package com.zennorex.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringCheckerTest {

  private final StringChecker sc = new StringChecker();

  @Test
  void eachCheckTellsGoodFromBadInput() {
    // checkSqlInjection returns true for suspicious input, so true here marks the bad case.
    assertTrue(sc.checkSqlInjection("1; DROP TABLE users"));
    assertFalse(sc.checkSqlInjection("robin"));

    assertTrue(sc.isNumberic("-42"));
    assertFalse(sc.isNumberic("4x2"));

    assertTrue(sc.isAlphaNum("abc123"));
    assertFalse(sc.isAlphaNum("abc 123"));

    assertTrue(sc.chkEmailFormat("robin@example.com"));
    assertFalse(sc.chkEmailFormat("0912345678"));

    assertTrue(sc.chkMobilePhNumFormat("0912345678"));
    // Both a local ten-digit number and a +886-prefixed one are accepted.
    assertTrue(sc.chkMobilePhNumFormat("+886912345678"));
    assertFalse(sc.chkMobilePhNumFormat("091234567a"));

    assertTrue(sc.chkDateFormat("2024/01/05", "yyyy/MM/dd"));
    // The text fits the pattern, but February 30 does not exist, so the check is strict.
    assertFalse(sc.chkDateFormat("2024/02/30", "yyyy/MM/dd"));
    assertFalse(sc.chkDateFormat("2024-01-05", "yyyy/MM/dd"));
  }
}
