/*
 * Holds a stack pointer value that ExThread writes into its record.
 */
package com.ibm.jvm.dump.extract;

class ExContext {
  long sp;

  ExContext( long sp ) {
    this.sp = sp;
  }

  long getSp() {
    return sp;
  }
}
