/*
 * Carries a list of employee entries that are already chosen, as a single event object. The public
 * field holds the same list reference that was given to the constructor.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 选择人员
 */

public class AlreadChooseAnte {

    public List<SharedDataEntity.ContentBean.SelectEmployeeListBean> alreadyChooseList;

    public AlreadChooseAnte(List<SharedDataEntity.ContentBean.SelectEmployeeListBean> alreadyChooseList){

        this.alreadyChooseList = alreadyChooseList;
    }
}
