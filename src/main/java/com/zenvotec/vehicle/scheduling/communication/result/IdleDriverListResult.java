/*
 * Carries a page of model DriverInfo objects, the two counts and the BaseResult status fields, and
 * prints them all together in toString.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import com.zenvotec.vehicle.scheduling.model.DriverInfo;

import java.util.List;

public class IdleDriverListResult extends BaseResult{

	private List<DriverInfo> data;
	private int data_counts;
	private int total_counts;

	public List<DriverInfo> getData() {
		return data;
	}

	public int getData_counts() {
		return data_counts;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setData(List<DriverInfo> data) {
		this.data = data;
	}

	public void setData_counts(int data_counts) {
		this.data_counts = data_counts;
	}

	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		// Each driver's text comes from DriverInfo's own toString, followed by ", ". The loop
		// reads data directly, so setData must already have been called with a non-null list.
		for (DriverInfo driverInfo : data) {
			stringBuilder.append(driverInfo.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		return "IdleDriverListResult{" +
				"success=" + success +
				", exceptionMsg=" + exceptionMsg +
				", data_counts=" + data_counts +
				", total_counts=" + total_counts +
				", data: " + stringBuilder + "}\n";
	}
}
