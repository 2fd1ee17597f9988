/*
 * Collects names in insertion order and writes them to an Sdff stream as one tagged record.
 */
package com.ibm.jvm.dump.extract;

import com.ibm.jvm.dump.sdff.Sdff;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

class ExLoaded {
  Vector names = new Vector();

  void add( String name ) {
    names.add(name);
  }

  void printSdff( Sdff sdff ) throws IOException {
    // Layout: a zero long, the eight-byte tag, the name count, then each name as its length
    // followed by its bytes.
    sdff.writeLong(0);
    sdff.writeBytes("LOADED  ");
    sdff.writeLong(names.size());
    Enumeration e = names.elements();
    while (e.hasMoreElements()) {
      String name = (String) e.nextElement();
      sdff.writeLong(name.length());
      sdff.writeBytes(name);
    }
  }
}
