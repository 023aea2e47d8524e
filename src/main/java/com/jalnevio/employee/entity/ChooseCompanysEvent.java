/*
 * Carries one name string in a public field, which the constructor sets.
 */
package com.jalnevio.employee.entity;

/**
 * 分享选择分公司
 */
public class ChooseCompanysEvent {
	public String name;
	public  ChooseCompanysEvent(String name){
		this.name=name;
	}

}
