/*
 * Holds two permission name strings as constants in a nested class named permission.
 */
package com.jalnevio.employee;

public final class Manifest {
    public static final class permission {
        public static final String employee = "getui.permission.GetuiService.com.pzfw.employee";
        public static final String employeeClient = "getui.permission.GetuiService.net.pzfw.employeeClient";
    }
}
