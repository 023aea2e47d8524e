/*
 * Wraps one SharedDataEntity SendRangeBean in a public field, holding the reference passed to the
 * constructor.
 */
package com.jalnevio.employee.entity;

/**
 * 分享选择自定义范围
 */
public class ChooseSendRangeEvent {
    public SharedDataEntity.ContentBean.SendRangeBean sendRangeBean;

    public ChooseSendRangeEvent(SharedDataEntity.ContentBean.SendRangeBean sendRangeBean){
        this.sendRangeBean = sendRangeBean;

    }
}
