/*
 * Carries a page of the shared model Car objects rather than a nested bean, together with
 * data_counts, total_counts and the BaseResult status fields.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import com.zenvotec.vehicle.scheduling.model.Car;

import java.util.List;

public class IdleCarListResult extends BaseResult {

	private List<Car> data;
	private int data_counts;
	private int total_counts;

	public List<Car> getData() {
		return data;
	}

	public int getData_counts() {
		return data_counts;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setData(List<Car> data) {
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
		// Each car's text comes from the model Car's own toString, followed by ", ". The loop
		// reads data directly, so data must be non-null here.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (Car car : data) {
			stringBuilder.append(car.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		return "IdleCarListResult{" +
				"success=" + success +
				", exceptionMsg=" + exceptionMsg +
				", data_counts=" + data_counts +
				", total_counts=" + total_counts +
				", data: " + stringBuilder + "}\n";
	}
}
