/*
 * Pairs a thread id with its ExContext and writes them as a THREAD record whose leading long is
 * sized afterwards.
 */
package com.ibm.jvm.dump.extract;

import com.ibm.jvm.dump.sdff.Sdff;

import java.io.IOException;

class ExThread {
  long tid;
  ExContext context;

  ExThread( long tid, ExContext context ) {
    this.tid = tid;
    this.context = context;
  }

  void printSdff( Sdff sdff ) throws IOException {
    long start = sdff.getFilePointer();
    // Placeholder that printLength later overwrites with the record size: 8+8+8+8 = 32 bytes.
    sdff.writeLong(0);
    sdff.writeBytes("THREAD  ");
    sdff.writeLong(tid);
    sdff.writeLong(context.getSp());
    sdff.printLength(start);
  }
}
