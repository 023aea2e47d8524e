/*
 * Holds one row of aggregate figures keyed by a date: an overall sum and count, then a sum and
 * count pair for each of the groups G01 to G09 and G15, all as Strings. It can be filled through
 * the no-argument constructor and setters, or in one step through the 23-argument constructor. No
 * arithmetic happens here, so the overall sum and count are not checked against the group values.
 */
package com.jalnevio.employee.entity;

/**
 * Unlike the two entities above, this class does not implement Serializable, so Java object
 * serialization of an instance throws NotSerializableException; it also does not override
 * toString.
 */
public class WorkDisTemplateEntity {

	/**
	 * Needed alongside the full constructor, because declaring any constructor removes the
	 * implicit no-argument one, which setter-based filling and reflective creation rely on.
	 */
	public WorkDisTemplateEntity() {
	}

	/**
	 * Arguments are positional and all Strings, so swapping two of them, for example sumG03 and
	 * countG03, compiles and silently stores each value in the other's field. The order is date,
	 * sum, count, then sum before count for each group in ascending order, ending with G15.
	 */
	public WorkDisTemplateEntity(String date, String sum, String count, String sumG01, String countG01, String sumG02,
			String countG02, String sumG03, String countG03, String sumG04, String countG04, String sumG05,
			String countG05, String sumG06, String countG06, String sumG07, String countG07, String sumG08,
			String countG08, String sumG09, String countG09, String sumG15, String countG15) {
		super();
		this.date = date;
		this.sum = sum;
		this.count = count;
		this.sumG01 = sumG01;
		this.countG01 = countG01;
		this.sumG02 = sumG02;
		this.countG02 = countG02;
		this.sumG03 = sumG03;
		this.countG03 = countG03;
		this.sumG04 = sumG04;
		this.countG04 = countG04;
		this.sumG05 = sumG05;
		this.countG05 = countG05;
		this.sumG06 = sumG06;
		this.countG06 = countG06;
		this.sumG07 = sumG07;
		this.countG07 = countG07;
		this.sumG08 = sumG08;
		this.countG08 = countG08;
		this.sumG09 = sumG09;
		this.countG09 = countG09;
		this.sumG15 = sumG15;
		this.countG15 = countG15;
	}


	/**
	 * Values stay Strings, so a sum such as 12.50 is kept exactly as the text supplied, and any
	 * numeric use needs parsing by the caller.
	 */
	private String date;
	private String sum;
	private String count;
	private String sumG01;
	private String countG01;
	private String sumG02;
	private String countG02;
	private String sumG03;
	private String countG03;
	private String sumG04;
	private String countG04;
	private String sumG05;
	private String countG05;
	private String sumG06;
	private String countG06;
	private String sumG07;
	private String countG07;
	private String sumG08;
	private String countG08;
	private String sumG09;
	private String countG09;
	/**
	 * G15 follows G09 directly; there are no fields for G10 to G14.
	 */
	private String sumG15;
	private String countG15;

	public String getCountG15() {
		return countG15;
	}

	public void setCountG15(String countG15) {
		this.countG15 = countG15;
	}

	public String getSumG15() {
		return sumG15;
	}

	public void setSumG15(String sumG15) {
		this.sumG15 = sumG15;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getSumG01() {
		return sumG01;
	}
	public void setSumG01(String sumG01) {
		this.sumG01 = sumG01;
	}
	public String getCountG01() {
		return countG01;
	}
	public void setCountG01(String countG01) {
		this.countG01 = countG01;
	}
	public String getSumG02() {
		return sumG02;
	}
	public void setSumG02(String sumG02) {
		this.sumG02 = sumG02;
	}
	public String getCountG02() {
		return countG02;
	}
	public void setCountG02(String countG02) {
		this.countG02 = countG02;
	}
	public String getSumG03() {
		return sumG03;
	}
	public void setSumG03(String sumG03) {
		this.sumG03 = sumG03;
	}
	public String getCountG03() {
		return countG03;
	}
	public void setCountG03(String countG03) {
		this.countG03 = countG03;
	}
	public String getSumG04() {
		return sumG04;
	}
	public void setSumG04(String sumG04) {
		this.sumG04 = sumG04;
	}
	public String getCountG04() {
		return countG04;
	}
	public void setCountG04(String countG04) {
		this.countG04 = countG04;
	}
	public String getSumG05() {
		return sumG05;
	}
	public void setSumG05(String sumG05) {
		this.sumG05 = sumG05;
	}
	public String getCountG05() {
		return countG05;
	}
	public void setCountG05(String countG05) {
		this.countG05 = countG05;
	}
	public String getSumG06() {
		return sumG06;
	}
	public void setSumG06(String sumG06) {
		this.sumG06 = sumG06;
	}
	public String getCountG06() {
		return countG06;
	}
	public void setCountG06(String countG06) {
		this.countG06 = countG06;
	}
	public String getSumG07() {
		return sumG07;
	}
	public void setSumG07(String sumG07) {
		this.sumG07 = sumG07;
	}
	public String getCountG07() {
		return countG07;
	}
	public void setCountG07(String countG07) {
		this.countG07 = countG07;
	}
	public String getSumG08() {
		return sumG08;
	}
	public void setSumG08(String sumG08) {
		this.sumG08 = sumG08;
	}
	public String getCountG08() {
		return countG08;
	}
	public void setCountG08(String countG08) {
		this.countG08 = countG08;
	}
	public String getSumG09() {
		return sumG09;
	}
	public void setSumG09(String sumG09) {
		this.sumG09 = sumG09;
	}
	public String getCountG09() {
		return countG09;
	}
	public void setCountG09(String countG09) {
		this.countG09 = countG09;
	}


}
