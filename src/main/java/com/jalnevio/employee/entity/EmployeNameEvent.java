/*
 * Carries one name string, set by the constructor and still publicly writable afterwards.
 */
package com.jalnevio.employee.entity;

public class EmployeNameEvent {

    public String name;

    public EmployeNameEvent(String name) {
        this.name = name;
    }
}
