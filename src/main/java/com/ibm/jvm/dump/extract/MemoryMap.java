/*
 * Keeps segments in insertion order and finds the one covering an address by a linear scan.
 */
package com.ibm.jvm.dump.extract;

import com.ibm.jvm.dump.sdff.Segment;

import java.util.Enumeration;
import java.util.Vector;

class MemoryMap {
  Vector segments = new Vector();

  void addSegment( Segment segment ) {
    segments.add(segment);
  }

  Segment getSegmentContaining( long address ) {
    Enumeration e = segments.elements();
    while (e.hasMoreElements()) {
      Segment segment = (Segment) e.nextElement();
      // When segments overlap, the earliest one added wins.
      if (segment.contains(address)) {
        return segment;
      }
    }
    // An address outside every segment ends in this exception rather than null.
    throw new RuntimeException("No segment contains 0x" + Long.toHexString(address));
  }
}
