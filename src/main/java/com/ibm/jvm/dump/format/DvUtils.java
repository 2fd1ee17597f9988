/*
 * Prints a message only when its level is at most the global traceLevel.
 */
package com.ibm.jvm.dump.format;

public class DvUtils {
  public static int traceLevel = 0;

  public static void trace( String message, int level, boolean toErr ) {
    if (level <= traceLevel) {
      (toErr ? System.err : System.out).println(message);
    }
  }
}
