/*
 * Wraps one boolean isAll, set at construction; the field stays public and writable.
 */
package com.jalnevio.employee.entity;

public class IsAllCompanyEvent {

    public boolean isAll;

    public IsAllCompanyEvent(boolean isAll) {
        this.isAll = isAll;
    }
}
