/*
 * Turns a map of thread id to stack pointer into ExThread objects and adds each one to both the
 * process's thread list and its index. Returns whether any entry was processed, so an empty map
 * yields false.
 */
package com.ibm.jvm.dump.extract;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class HPIModule {
  boolean populateThread( ExProcess process, HashMap hpiSegments ) {
    boolean added = false;
    Iterator entries = hpiSegments.entrySet().iterator();
    while (entries.hasNext()) {
      Map.Entry entry = (Map.Entry) entries.next();
      // Keys and values must be Long, or these casts throw ClassCastException.
      ExThread thread = new ExThread(((Long) entry.getKey()).longValue(), new ExContext(((Long) entry.getValue()).longValue()));
      process.addThread(thread);
      process.addThreadIndex(thread);
      added = true;
    }
    return added;
  }
}
