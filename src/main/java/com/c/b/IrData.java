/*
 * Holds one infrared transmission (a carrier frequency, a list of timings and a repeat count) and
 * checks all three when it is built. The full constructor validates each argument in turn, copies
 * the timings, checks their length and slot budget, and then derives a frame period in
 * milliseconds. Timings are copied both on the way in and on the way out, so outside arrays share
 * no state with an instance.
 */
package com.c.b;

import android.util.Log;

import java.io.Serializable;
import java.util.Arrays;

public class IrData
  implements Serializable
{
  /**
   * Slots held back from the 1024-slot budget that isValidArray checks the timings against.
   */
  private static int RESERVED_BITS = 8;
  private int[] timings;
  private int frequency;
  
  /**
   * Frame period in milliseconds; the value 150 remains for the no-argument constructor, while the
   * full constructor replaces it.
   */
  private int framePeriod = 150;
  
  private int repeatIndex = 0;
  
  private int repeatCycles;
  
  public IrData() {}
  
  public IrData(int rc, int freq, int[] array)
  {
    if ((rc > 255) || (rc < 1))
    {
      Log.e("HtcIrData", "argument rc is invalid");
      throw new IllegalArgumentException("rc must be in range of 1 - 255");
    }
    this.repeatCycles = rc;
    
    if ((freq > 60000) || (freq < 24000))
    {
      Log.e("HtcIrData", "argument freq is invalid");
      throw new IllegalArgumentException("freq must be in range of 24000 - 60000");
    }
    this.frequency = freq;
    if (array == null)
    {
      Log.e("HtcIrData", "argument array is null");
      throw new IllegalArgumentException("array must be not null");
    }
    // The copy must come before isValidArray, because that check reads this.timings; it also keeps
    // the caller's array from changing the stored one later.
    this.timings = Arrays.copyOf(array, array.length);
    if (!isValidArray())
    {
      Log.e("HtcIrData", "argument array is too big or size is not even");
      throw new IllegalArgumentException("array length is too big or not even");
    }
    computeFramePeriod();
    
    Log.v("HtcIrData", "Constructor");
    
    return;
  }
  
  /**
   * Treats the timings as carrier cycles: their sum divided by the frequency gives seconds, and
   * that is scaled by the repeat count and by 1000, then truncated. Example: timings summing to
   * 9500 at 38000 Hz with rc 2 give 9500/38000*2*1000 = 500.
   */
  private void computeFramePeriod()
  {
    double totalCycles = 0.0D;
    double period = 0.0D;
    
    for (int i = 0; i < this.timings.length; i++) {
      totalCycles += this.timings[i];
    }
    period = totalCycles / this.frequency * this.repeatCycles * 1000.0D;
    
    Log.w("HtcIrData", "frame period = " + period);
    this.framePeriod = ((int)period);
    
    return;
  }
  
  // Timings below 128 take one slot, larger ones two; together with the
  // reserved slots they must fit into 1024.
  private boolean isValidArray()
  {
    int reqLength = RESERVED_BITS;
    int slotCount = 0;
    
    // Every timing takes at least one slot, so a length that alone overflows the budget fails
    // before counting; odd lengths are rejected as well.
    if ((this.timings.length + reqLength > 1024) || (this.timings.length % 2 != 0)) {
      return false;
    }
    for (int i = 0; i < this.timings.length; i++) {
      if (this.timings[i] < 128) {
        slotCount++;
      } else {
        slotCount += 2;
      }
    }
    // Example: {100, 300, 50, 900} uses 1+2+1+2 = 6 slots, and the 8 reserved slots bring it to
    // 14, well within 1024.
    if (slotCount + reqLength > 1024) {
      return false;
    }
    return true;
  }
  
  public int getRepeatCycles()
  {
    return this.repeatCycles;
  }
  
  public int getFrequency()
  {
    return this.frequency;
  }
  
  public int[] getTimings()
  {
    // Returns a copy, so callers cannot alter the stored timings.
    return Arrays.copyOf(this.timings, this.timings.length);
  }
}
