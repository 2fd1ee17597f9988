/*
 * Holds one dumped process (command line, environment, loaded modules, threads, memory map) and
 * writes it to an Sdff stream as a PROCESS record. Threads are kept in the order added, and the
 * first one becomes the current thread. addThreadIndex keys each thread by the memory segment
 * holding its stack pointer, so getNativeThread can map a stack address back to its thread. Both
 * of those methods consult map, so setMemoryMap comes first.
 */
package com.ibm.jvm.dump.extract;

import com.ibm.jvm.dump.format.DvModule;
import com.ibm.jvm.dump.format.DvUtils;
import com.ibm.jvm.dump.sdff.Sdff;
import com.ibm.jvm.dump.sdff.Segment;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

class ExProcess {
  /**
   * Indexed by signal number, with each name padded to eight characters so the written field has a
   * fixed width; index 0 is blank, for no signal.
   */
  static final String[] sigName = {
    "        ", "SIGHUP  ", "SIGINT  ", "SIGQUIT ",
    "SIGILL  ", "SIGTRAP ", "SIGABRT ", "SIGBUS  ", "SIGFPE  ",
    "SIGKILL ", "SIGUSR1 ", "SIGSEGV ", "SIGUSR2 ", "SIGPIPE ",
    "SIGALRM ", "SIGTERM ", "SIGSTKFL", "SIGCHLD ", "SIGCONT ",
    "SIGSTOP ", "SIGTSTP ", "SIGTTIN ", "SIGTTOU ", "SIGURG  ",
    "SIGXCPU ", "SIGXFSZ ", "SIGVTALR", "SIGPROF ", "SIGWINCH",
    "SIGIO   ", "SIGPWR  ", "SIGSYS  ",
  };

  long signalNumber = 0;
  long pid = 0;
  String commandLine;
  String command;
  String executable;
  ExEnvData environment;
  ExLoaded loaded;

  ExThread currentThread;
  HashMap threadIndex = new HashMap();
  Vector thread = new Vector();
  Vector module = new Vector();

  MemoryMap map;
  HPIModule hpiData;
  JVMModule jvmData;
  DvModule hpiText;



  ExProcess() {
  }

  void generateExecutable( String cmd, String line ) {
    DvUtils.trace("commandLine=<" + line + ">", 3, false);
    command = cmd;
    commandLine = line;
    
    // executable becomes the first space-separated token; a blank line leaves it unchanged.
    StringTokenizer st = new StringTokenizer(line," ");
    if (st.hasMoreTokens()) {
      executable = st.nextToken();
    }
  
  }

  ExProcess(ExEnvData environment,ExLoaded loaded,ExThread[] thread) {
    this.environment = environment;
    this.loaded = loaded;
    for (int i = 0; i < thread.length; i++) {
      addThread(thread[i]);
    }
  }

  void setMemoryMap( MemoryMap map ) {
    this.map = map;
  }

  void addThread( ExThread thread ) {
    this.thread.add(thread);
    // Only the first thread added becomes current; later additions never replace it.
    if (currentThread == null) {
      currentThread = thread;
      DvUtils.trace("Current thread " + currentThread, 2, false);
    }
  }

  void showCurrentThread() {
    DvUtils.trace("Current thread " + currentThread + " tid=" + Long.toHexString(currentThread.tid), 2, false);
  }

  void addThreadIndex( ExThread thread ) {
    try {
      Segment mapSegment = map.getSegmentContaining(thread.context.getSp());
      DvUtils.trace("Index segment " + mapSegment + " for address " + thread.context.getSp(), 2, false);
      // Threads whose stacks fall in the same segment share one key, so the last one indexed wins.
      threadIndex.put(mapSegment,thread);
    }
    catch (RuntimeException re) {
      System.err.println ("JVMRAS029: Unable to match stack pointer 0x" + Long.toHexString (thread.context.getSp()) + " to a data segment - continuing the extract process.");
    }
  }

  ExThread getNativeThread( long stack_ptr ) {
    DvUtils.trace("getNativeThread " + stack_ptr, 2, false);
    // A zero pointer returns null without touching map.
    if (stack_ptr==0) {
      return null;
    }
    ExThread nativeThread = null;
    
    try {
      Segment mapSegment = map.getSegmentContaining(stack_ptr);
      // Yields null when no thread was indexed under that segment.
      nativeThread = (ExThread) threadIndex.get(mapSegment);
      DvUtils.trace("segment " + mapSegment + " found - native thread " + nativeThread, 2, false);
    }
    catch (RuntimeException re) {
      System.err.println ("JVMRAS064: Unable to match stack pointer 0x" + Long.toHexString (stack_ptr) + " to a data segment - continuing the extract process.");
    }
    return nativeThread;
  }
  

  boolean populate(HashMap hpiSegments) throws IOException {
    boolean success = false;
    // Without hpiData nothing is populated and false is returned.
    if (hpiData != null) {
      success = hpiData.populateThread(this,hpiSegments);
    }
    return success;
  }

  
  
  
  void printSdff( Sdff sdff, MemoryMap map ) throws IOException {
    DvUtils.trace("Printing Process", 2, false);
    // The offset of the leading zero long is saved so printLength can be given it once the whole
    // record is written.
    long start = sdff.getFilePointer();
    sdff.writeLong(0);
    sdff.writeBytes("PROCESS ");
    sdff.writeLong(pid);
    sdff.writeLong(thread.size());
    // Requires at least one thread, since currentThread is set only by addThread.
    sdff.writeLong(currentThread.tid);
    DvUtils.trace("Current tid 0x" + Long.toHexString(currentThread.tid), 2, false);
    sdff.writeLong(signalNumber);
    DvUtils.trace("Signal " + signalNumber, 2, false);
    // signalNumber must lie in 0..31 to index sigName; for example, 11 writes "SIGSEGV ".
    sdff.writeBytes(sigName[(int)signalNumber]);
    
    long savestart = sdff.getFilePointer();
    loaded.printSdff(sdff);
    sdff.printLength(savestart);
    
    Enumeration threads = thread.elements();
    while (threads.hasMoreElements()) {
      ExThread current = (ExThread) threads.nextElement();
      current.printSdff(sdff);
    }
    // A -1 after the last thread marks the end of the thread list.
    sdff.writeLong(-1);
    sdff.printLength(start);
  }
}
