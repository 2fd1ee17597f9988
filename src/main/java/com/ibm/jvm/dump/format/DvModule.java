/*
 * Empty public class in the format package with no members.
 */
package com.ibm.jvm.dump.format;

public class DvModule {
}
