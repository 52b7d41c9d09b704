/*
 * Checks that CircleSequence hands out start, start + 1, and so on up to max inclusive, then wraps
 * back to start, also across zero and for a single-value range.
 */
package com.zennorex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CircleSequenceTest {

  @Test
  void valuesRunFromStartToMaxAndWrap() throws Exception {
    CircleSequence cs = new CircleSequence(50, 52);
    int[] expected = {50, 51, 52, 50, 51};
    for (int value : expected) {
      assertEquals(value, cs.getValue());
    }
    CircleSequence acrossZero = new CircleSequence(-1, 1);
    for (int value : new int[] {-1, 0, 1, -1}) {
      assertEquals(value, acrossZero.getValue());
    }
    assertEquals(0, new CircleSequence(0, 2).getValue());
  }

  @Test
  void oneValueRangeRepeatsIt() throws Exception {
    CircleSequence cs = new CircleSequence(7, 7);
    assertEquals(7, cs.getValue());
    assertEquals(7, cs.getValue());
  }

  @Test
  void startAboveMaxOrBothZeroAreRejected() {
    assertThrows(Exception.class, () -> new CircleSequence(1, 0));
    // (0,0) throws even though the equal pair (7,7) is allowed, so equal bounds are refused only
    // when both are zero.
    assertThrows(Exception.class, () -> new CircleSequence(0, 0));
  }
}
