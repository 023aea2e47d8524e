/*
 * Wraps one boolean isMySelf, set at construction; the field stays public and writable.
 */
package com.jalnevio.employee.entity;

public class IsMySelfEvent {
    public boolean isMySelf;

    public IsMySelfEvent(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }
}
