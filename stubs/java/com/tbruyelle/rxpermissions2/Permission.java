// Stand-in for the unserved rxpermissions2 library: only the members this app calls.
package com.tbruyelle.rxpermissions2;

/** The result for one runtime permission. */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
