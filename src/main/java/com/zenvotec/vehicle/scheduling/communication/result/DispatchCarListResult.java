/*
 * Holds one page of dispatch records as DispatchCarInfo beans, together with data_counts,
 * total_counts and the success and exceptionMsg fields from BaseResult. The records are filled
 * through setters and reach the outer result only through the list reference passed to setData.
 * toString walks that list to build a log line, so data must be set before it is called.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class DispatchCarListResult extends BaseResult {

	/**
	 * Null until setData is called; the getter returns the stored reference itself, not a copy.
	 */
	private List<DispatchCarInfo> data;
	private int data_counts;
	private int total_counts;

	public List<DispatchCarInfo> getData() {
		return data;
	}

	public int getData_counts() {
		return data_counts;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setData(List<DispatchCarInfo> data) {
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
		// Each record is followed by ", ", including the last one: records a and b give [a, b, ],
		// and an empty list gives [].
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (DispatchCarInfo info : data) {
			stringBuilder.append(info.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		// Prints data_counts before total_counts, and ends the string with a newline, so several
		// logged results each land on their own line.
		return "DispatchCarListResult{" +
				"success=" + success +
				", exceptionMsg=" + exceptionMsg +
				", data_counts=" + data_counts +
				", total_counts=" + total_counts +
				", data: " + stringBuilder + "}\n";
	}

	/**
	 * Non-static inner class: each instance needs an enclosing DispatchCarListResult and holds a
	 * reference to it.
	 */
	public class DispatchCarInfo {
		
		private int id;
		private String ct;
		/**
		 * start_miles and end_miles are separate ints; no method here computes or checks their
		 * difference, so each is kept exactly as given.
		 */
		private int start_miles;
		private int end_miles;
		/**
		 * The real start and end times are unparsed strings, returned and printed exactly as set;
		 * one that was never set prints as null.
		 */
		private String real_start_time;
		private String real_end_time;
		private int apply_id;
		private String destination;
		private String apply_time;
		private int driver_id;
		private String driver_name;
		private int vid;
		private String lpn;

		public int getApply_id() {
			return apply_id;
		}

		public String getApply_time() {
			return apply_time;
		}

		public String getCt() {
			return ct;
		}

		public String getDestination() {
			return destination;
		}

		public int getDriver_id() {
			return driver_id;
		}

		public String getDriver_name() {
			return driver_name;
		}

		public int getEnd_miles() {
			return end_miles;
		}

		public int getId() {
			return id;
		}

		public String getLpn() {
			return lpn;
		}

		public String getReal_end_time() {
			return real_end_time;
		}

		public String getReal_start_time() {
			return real_start_time;
		}

		public int getStart_miles() {
			return start_miles;
		}

		public int getVid() {
			return vid;
		}

		public void setApply_id(int apply_id) {
			this.apply_id = apply_id;
		}

		public void setApply_time(String apply_time) {
			this.apply_time = apply_time;
		}

		public void setCt(String ct) {
			this.ct = ct;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public void setDriver_id(int driver_id) {
			this.driver_id = driver_id;
		}

		public void setDriver_name(String driver_name) {
			this.driver_name = driver_name;
		}

		public void setEnd_miles(int end_miles) {
			this.end_miles = end_miles;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLpn(String lpn) {
			this.lpn = lpn;
		}

		public void setReal_end_time(String real_end_time) {
			this.real_end_time = real_end_time;
		}

		public void setReal_start_time(String real_start_time) {
			this.real_start_time = real_start_time;
		}

		public void setStart_miles(int start_miles) {
			this.start_miles = start_miles;
		}

		public void setVid(int vid) {
			this.vid = vid;
		}

		@Override
		public String toString() {
			// Prints all thirteen fields in declaration order inside bare braces, with no class
			// name.
			return "{" +
					"id=" + id +
					", ct=" + ct +
					", start_miles=" + start_miles +
					", end_miles=" + end_miles +
					", real_start_time=" + real_start_time +
					", real_end_time=" + real_end_time +
					", apply_id=" + apply_id +
					", destination=" + destination +
					", apply_time=" + apply_time +
					", driver_id=" + driver_id +
					", driver_name=" + driver_name +
					", vid=" + vid +
					", lpn=" + lpn + "}";
		}
	}
}
