/*
 * Process-wide stopwatch: a lazily created single instance keeps a start and an end stamp and
 * reports the gap between them once both are set.
 */
package com.common.base;

public class ElapsedTimer {

  private long startTime;

  private long endTime;

  private static class InstanceHolder {
    private static final ElapsedTimer INSTANCE = new ElapsedTimer();
  }

  public static ElapsedTimer getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public int getElapsedTime() {
    // A zero stamp counts as unset, so this returns 0 until setEndTime follows setStartTime; start
    // 1000 and end 1250 give 250.
    if (startTime != 0 && endTime != 0) {
      return (int) (endTime - startTime);
    }
    return 0;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
    // Clearing the end stamp stops an end left over from an earlier run from pairing with the new
    // start.
    this.endTime = 0;
  }
}
