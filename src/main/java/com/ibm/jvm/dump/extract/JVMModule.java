/*
 * Empty class in the extract package with no members.
 */
package com.ibm.jvm.dump.extract;

class JVMModule {
}
