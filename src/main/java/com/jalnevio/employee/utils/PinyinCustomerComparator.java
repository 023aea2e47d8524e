/*
 * Orders employee list entries by their sort letters through SortComparator.compareLetters, so
 * employees and Sorting items follow one rule with "#" last.
 */
package com.jalnevio.employee.utils;

import com.jalnevio.employee.entity.EmployeeAllBean;

import java.util.Comparator;

/**
 * 同事按排序字母 A-Z 排列，"#" 排在最后
 */
public class PinyinCustomerComparator implements Comparator<EmployeeAllBean.ContentEntity.EmployelistEntity> {

    @Override
    public int compare(EmployeeAllBean.ContentEntity.EmployelistEntity o1, EmployeeAllBean.ContentEntity.EmployelistEntity o2) {
        return SortComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
