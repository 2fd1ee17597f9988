/*
 * Half-open address range: Segment(0x1000, 0x1000) contains 0x1000 through 0x1fff but not 0x2000.
 */
package com.ibm.jvm.dump.sdff;

public class Segment {
  long address;
  long length;

  public Segment( long address, long length ) {
    this.address = address;
    this.length = length;
  }

  public boolean contains( long address ) {
    return this.address <= address && address < this.address + length;
  }
}
