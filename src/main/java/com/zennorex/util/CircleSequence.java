package com.zennorex.util;

/**
 * 此程式功能為: 可根據傳入的參數取得一指定範圍內號碼, 例如: 50 ~ 100 之間 
 */
public class CircleSequence {
	private int start=0;
	private int max=0;
	private int now=0;
	  /**
	   * 指定計數號碼的開始起始值 與最大值
	   * @param startNo 開始號碼
	   * @param maxNo 最大號碼
	   * @exception 當 startNo 比 maxNo 大, 或兩者皆為 0 時會拋出此錯誤
	   */
	public CircleSequence(int startNo, int maxNo) throws Exception {
	    // Equal nonzero bounds are accepted and give a constant value; start above max, or both
	    // bounds zero, is rejected.
	    if (maxNo >= startNo && (startNo != maxNo || startNo != 0)) {
	      start = startNo;
	      max = maxNo;
	      // One below start, so the first getValue gives start even when start is 0.
	      now = startNo - 1;
	    } else {
	      throw new Exception("com.auer.util.CircleSequence() error : Parameters are invalid!!");
	    }
	  }
	  /**
	   * 取得號碼值
	   * @see #CircleSequence(int startNo, int maxNo)
	   */
	  public int getValue() {
	    // With a one-value range every call returns start.
	    if (start == max) {
	      now = start;
	      return now;
	    } else if (now < start) {
	      now = start;
	    } else {
	      now++;
	      // The count wraps back to start after max, e.g. start 50, max 52 gives 50, 51, 52, 50, …
	      if (now > max) now = start;
	    }
	    return now;
	  }
	  public static void main(String[] args) {
		  try {
			CircleSequence cs = new CircleSequence(1, 0);
			for(int i=0;i<200;i++){
				System.out.println("value = "+cs.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	  }
}
