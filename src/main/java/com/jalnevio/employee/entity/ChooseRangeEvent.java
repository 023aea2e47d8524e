/*
 * Wraps one name string in a public field, which its constructor sets.
 */
package com.jalnevio.employee.entity;

/**
 * 分享选择范围
 */
public class ChooseRangeEvent {
    public String name;

    public ChooseRangeEvent(String name){
        this.name=name;

    }
}
