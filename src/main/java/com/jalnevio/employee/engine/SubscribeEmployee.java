/*
 * A serializable record of one employee and the subscriptions booked under them. Equality depends
 * on the code and name only. getSubscribeByTimeBucketIndex and removeSubscribe search or edit the
 * subscription list in place, and toJSON writes the identity fields into a caller-supplied object.
 */
package com.jalnevio.employee.engine;

import android.content.Context;

import com.jalnevio.employee.utils.SubscribeUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class SubscribeEmployee implements Serializable{

	private static final long serialVersionUID = 1L;

	private ArrayList<SubscribeUtils> subscribes;

	private String employeeName;
	private String employeeCode;
	/**
	 * Transient, so the context is not serialized and is null in a deserialized copy.
	 */
	private transient Context context;

	public SubscribeEmployee(Context context){
		this.context= context;
	}
	
	private SubscribeEmployee(){
		
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public ArrayList<SubscribeUtils> getSubscribes() {
		return subscribes;
	}

	public void setSubscribes(ArrayList<SubscribeUtils> suscribes) {
		this.subscribes = suscribes;
	}

	/**
	 * Two instances with the same code and name are equal even when their subscription lists
	 * differ. Fields that are null on both sides count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		SubscribeEmployee other = (SubscribeEmployee) o;
		if (employeeCode == null) {
			if (other.employeeCode != null)
				return false;
		} else if (!employeeCode.equals(other.employeeCode))
			return false;
		if (employeeName == null) {
			if (other.employeeName != null)
				return false;
		} else if (!employeeName.equals(other.employeeName))
			return false;
		return true;
	}

	/**
	 * putOpt skips a null value, so an unset code or name leaves its key out. The same object is
	 * filled and returned.
	 */
	public JSONObject toJSON(JSONObject subscribeObj) {
		try {
			subscribeObj.putOpt("employeeCode", employeeCode);
			subscribeObj.putOpt("employeeName", employeeName);
		}catch (Exception e){

		}
		return subscribeObj;
	}

	/**
	 * Returns the first subscription, in list order, whose time bucket matches. Returns null when
	 * none matches or the list is unset.
	 */
	public SubscribeUtils getSubscribeByTimeBucketIndex(Context context,
			int timeBucketIndex) {
		if (subscribes != null) {
			for (SubscribeUtils s : subscribes) {
				if (s.isHasTimeBucket(timeBucketIndex, context)) {
					return s;
				}
			}
		}
		return null;
	}

	public boolean removeSubscribe(SubscribeUtils subscribeUtils) {
		boolean has = false;
		if (subscribes != null) {
			// contains and remove both rely on SubscribeUtils.equals. remove drops only the first
			// equal element.
			has = subscribes.contains(subscribeUtils);
			if (has) {
				subscribes.remove(subscribeUtils);
			}
		}
		return has;
	}

	@Override
	public String toString() {
		return "SubscribeEmployee [subscribes=" + subscribes
				+ ", employeeName=" + employeeName + ", employeeCode="
				+ employeeCode + ", context=" + context + "]"+"---"+(subscribes == null ? 0 : subscribes.size());
	}
}
