/*
 * Builds a process with two memory segments, one loaded library and two threads supplied through
 * HPIModule, then prints the thread found at an address. It finally writes the process to the Sdff
 * file named by the first argument and reports the file size.
 */
package com.ibm.jvm.dump.extract;

import com.ibm.jvm.dump.sdff.Sdff;
import com.ibm.jvm.dump.sdff.Segment;

import java.util.HashMap;

class Example {
  public static void main( String[] args ) throws Exception {
    MemoryMap map = new MemoryMap();
    map.addSegment(new Segment(0x1000, 0x1000));
    map.addSegment(new Segment(0x3000, 0x1000));
    ExProcess process = new ExProcess();
    process.pid = 4242;
    process.signalNumber = 11;
    process.generateExecutable("java", "/usr/bin/java -version");
    process.loaded = new ExLoaded();
    process.loaded.add("libjvm.so");
    process.setMemoryMap(map);
    process.hpiData = new HPIModule();
    HashMap hpiSegments = new HashMap();
    // Key is the thread id and value the stack pointer; 0x1800 lies in the first segment and
    // 0x3800 in the second.
    hpiSegments.put(Long.valueOf(1), Long.valueOf(0x1800));
    hpiSegments.put(Long.valueOf(2), Long.valueOf(0x3800));
    System.out.println("Threads found: " + process.populate(hpiSegments));
    // 0x3abc falls in the 0x3000-0x3fff segment, which holds tid 2's stack pointer.
    System.out.println("Owner of 0x3abc: tid " + process.getNativeThread(0x3abc).tid);
    // With no argument this throws ArrayIndexOutOfBoundsException.
    Sdff sdff = new Sdff(args[0]);
    process.printSdff(sdff, map);
    System.out.println("Wrote " + sdff.length() + " bytes to " + args[0]);
    sdff.close();
  }
}
