/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package com.lanritor.hd.analogclock;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanritor.hd.analogclock.permission.C2D_MESSAGE";
    }
}
