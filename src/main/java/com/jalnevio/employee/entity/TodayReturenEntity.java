/*
 * Holds one return-visit record as a flat, serializable set of String fields, each with a getter
 * and setter and no validation. Even isVisit is a String here, so null can stand for an unset
 * value and any text is accepted. toString prints every field on one line, including batch and
 * ticketCode.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

public class TodayReturenEntity implements Serializable {
	/**
	 * Fixing the UID at 1 keeps Java serialization from rejecting streams written before a later
	 * field change; fields that are missing from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * pushMsgCode is only stored and returned; no method here derives it or links it to the other
	 * codes.
	 */
	private String pushMsgCode;

	/**
	 * addDate, predictVisitDate and realVisitDate are plain strings; nothing here parses or orders
	 * them.
	 */
	private String addDate;
	private String memberName;
	private String memberMobile;
	private String memberCode;
	private String returnVisitCode;
	private String hf20160523004;
	private String predictVisitDate;
	private String predictVisitContent;
	private String predictVisitEmploy;
	/**
	 * Stored as a String, unlike the boolean isVisit in
	 * TaskingDistributionHandleEventRemindEntity.ContentBean, so moving a value between the two
	 * needs an explicit conversion.
	 */
	private String isVisit;
	private String realVisitDate;
	private String realVisitContent;
	private String realVisitEmploy;
	private String batch;
	//票号
	private String ticketCode;

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getPushMsgCode() {
		return pushMsgCode;
	}

	public void setPushMsgCode(String pushMsgCode) {
		this.pushMsgCode = pushMsgCode;
	}

	/**
	 * JavaBean introspection skips static methods, so this is not a bean property; it only returns
	 * the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getReturnVisitCode() {
		return returnVisitCode;
	}

	public void setReturnVisitCode(String returnVisitCode) {
		this.returnVisitCode = returnVisitCode;
	}

	public String getHf20160523004() {
		return hf20160523004;
	}

	public void setHf20160523004(String hf20160523004) {
		this.hf20160523004 = hf20160523004;
	}

	public String getPredictVisitDate() {
		return predictVisitDate;
	}

	public void setPredictVisitDate(String predictVisitDate) {
		this.predictVisitDate = predictVisitDate;
	}

	public String getPredictVisitContent() {
		return predictVisitContent;
	}

	public void setPredictVisitContent(String predictVisitContent) {
		this.predictVisitContent = predictVisitContent;
	}

	public String getPredictVisitEmploy() {
		return predictVisitEmploy;
	}

	public void setPredictVisitEmploy(String predictVisitEmploy) {
		this.predictVisitEmploy = predictVisitEmploy;
	}

	public String getIsVisit() {
		return isVisit;
	}

	public void setIsVisit(String isVisit) {
		this.isVisit = isVisit;
	}

	public String getRealVisitDate() {
		return realVisitDate;
	}

	public void setRealVisitDate(String realVisitDate) {
		this.realVisitDate = realVisitDate;
	}

	public String getRealVisitContent() {
		return realVisitContent;
	}

	public void setRealVisitContent(String realVisitContent) {
		this.realVisitContent = realVisitContent;
	}

	public String getRealVisitEmploy() {
		return realVisitEmploy;
	}

	public void setRealVisitEmploy(String realVisitEmploy) {
		this.realVisitEmploy = realVisitEmploy;
	}

	@Override
	public String toString() {
		// Field order follows the declarations, with batch and ticketCode last; null fields print
		// as null.
		return "TodayReturenEntity [pushMsgCode=" + pushMsgCode + ", addDate=" + addDate + ", memberName=" + memberName
				+ ", memberMobile=" + memberMobile + ", memberCode=" + memberCode + ", returnVisitCode="
				+ returnVisitCode + ", hf20160523004=" + hf20160523004 + ", predictVisitDate=" + predictVisitDate
				+ ", predictVisitContent=" + predictVisitContent + ", predictVisitEmploy=" + predictVisitEmploy
				+ ", isVisit=" + isVisit + ", realVisitDate=" + realVisitDate + ", realVisitContent="
				+ realVisitContent + ", realVisitEmploy=" + realVisitEmploy + ", batch=" + batch + ", ticketCode="
				+ ticketCode + "]";
	}

}
