/*
 * Wraps one EmployelistEntity in a public field so it can be passed around as a single event.
 */
package com.jalnevio.employee.entity;

/**
 * 选择人员
 */

public class AnteEvent {

    public  EmployeeAllBean.ContentEntity.EmployelistEntity bean;

    public AnteEvent(EmployeeAllBean.ContentEntity.EmployelistEntity bean){

        this.bean = bean;
    }
}
