/*
 * Exercises ExProcess: taking the executable from a command line, keeping the first thread
 * current, indexing threads by memory segment once HPIModule fills them in, and the byte layout of
 * its Sdff record.
 */
package com.ibm.jvm.dump.extract;

import static org.junit.Assert.*;

import com.ibm.jvm.dump.sdff.Sdff;
import com.ibm.jvm.dump.sdff.Segment;

import java.io.File;
import java.util.HashMap;
import org.junit.Test;

public class ExProcessTest {
  @Test
  public void executableIsFirstWord() {
    ExProcess process = new ExProcess();
    process.generateExecutable("java", "/usr/bin/java -cp x Main");
    // Expects the text before the first space, not the short name passed first.
    assertEquals("/usr/bin/java", process.executable);
  }

  @Test
  public void firstThreadStaysCurrent() {
    ExThread first = new ExThread(7, new ExContext(0));
    ExProcess process = new ExProcess(new ExEnvData(), new ExLoaded(), new ExThread[] { first, new ExThread(8, new ExContext(0)) });
    process.addThread(new ExThread(9, new ExContext(0)));
    // Adding a third thread leaves element 0 of the constructor array as current.
    assertSame(first, process.currentThread);
    assertEquals(3, process.thread.size());
  }

  @Test
  public void populateIndexesThreadsBySegment() throws Exception {
    MemoryMap map = new MemoryMap();
    map.addSegment(new Segment(0x1000, 0x1000));
    map.addSegment(new Segment(0x3000, 0x1000));
    map.addSegment(new Segment(0x5000, 0x1000));
    ExProcess process = new ExProcess();
    process.setMemoryMap(map);
    HashMap hpiSegments = new HashMap();
    hpiSegments.put(Long.valueOf(1), Long.valueOf(0x1800));
    hpiSegments.put(Long.valueOf(2), Long.valueOf(0x3800));
    hpiSegments.put(Long.valueOf(3), Long.valueOf(0x9000));
    // Without an hpiData module, populate reports that no threads were found.
    assertFalse(process.populate(hpiSegments));
    process.hpiData = new HPIModule();
    assertTrue(process.populate(hpiSegments));
    // Any address in a segment that holds a thread's stack pointer maps to that thread, including
    // the edges 0x1000 and 0x1fff.
    assertEquals(1, process.getNativeThread(0x1000).tid);
    assertEquals(1, process.getNativeThread(0x1fff).tid);
    assertEquals(2, process.getNativeThread(0x3000).tid);
    // Lookups return null, not an exception: 0 and 0x2000 are unmapped, and 0x5800's segment holds
    // no thread because tid 3's 0x9000 lies outside every segment.
    assertNull(process.getNativeThread(0));
    assertNull(process.getNativeThread(0x2000));
    assertNull(process.getNativeThread(0x5800));
  }

  @Test
  public void printSdffWritesProcessRecord() throws Exception {
    ExLoaded loaded = new ExLoaded();
    loaded.add("libjvm.so");
    ExProcess process = new ExProcess(new ExEnvData(), loaded, new ExThread[] { new ExThread(5, new ExContext(0x1800)), new ExThread(6, new ExContext(0x3800)) });
    process.pid = 42;
    process.signalNumber = 11;
    File file = File.createTempFile("process", ".sdff");
    file.deleteOnExit();
    Sdff sdff = new Sdff(file.getPath());
    // A null memory map is accepted when printing.
    process.printSdff(sdff, null);
    sdff.seek(0);
    // The first long equals the file length, so the process record spans the whole file.
    assertEquals(file.length(), sdff.readLong());
    byte[] tag = new byte[8];
    sdff.readFully(tag);
    assertEquals("PROCESS ", new String(tag));
    assertEquals(42, sdff.readLong());
    // Next come the thread count, 2, and then the current thread's tid, 5.
    assertEquals(2, sdff.readLong());
    assertEquals(5, sdff.readLong());
    assertEquals(11, sdff.readLong());
    sdff.readFully(tag);
    assertEquals("SIGSEGV ", new String(tag));
    assertEquals(41, sdff.readLong());
    sdff.seek(file.length() - 8);
    // The last eight bytes must hold -1.
    assertEquals(-1, sdff.readLong());
    sdff.close();
  }
}
