/*
 * Opens a read-write file and truncates it to empty. printLength then back-patches a long at a
 * given start with the count of bytes written since.
 */
package com.ibm.jvm.dump.sdff;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Sdff extends RandomAccessFile {
  public Sdff( String fileName ) throws IOException {
    super(fileName, "rw");
    setLength(0);
  }

  public void printLength( long start ) throws IOException {
    long end = getFilePointer();
    // Seeking back to end restores the position, so writing continues after the record.
    seek(start);
    writeLong(end - start);
    seek(end);
  }
}
