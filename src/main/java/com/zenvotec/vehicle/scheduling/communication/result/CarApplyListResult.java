/*
 * Holds one page of car-use applications as a list of CarApplyInfo records, plus two counts and
 * the success and exceptionMsg fields inherited from BaseResult. Each record is a plain bean
 * filled through setters. The outer toString builds one log line by calling each record's toString
 * in turn. Lists and counts are stored exactly as set, with no check that data_counts matches the
 * list size. Because toString loops over data directly, setData must have been called with a
 * non-null list first.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

//申请列表
public class CarApplyListResult extends BaseResult {

	/**
	 * Stays null until setData is called; setData stores the caller's list reference itself, and
	 * getData hands that same reference back.
	 */
	private List<CarApplyInfo> data;
	/**
	 * data_counts and total_counts are independent ints that read 0 until set; no method derives
	 * either one from the other or from data.
	 */
	private int data_counts;
	private int total_counts;

	public List<CarApplyInfo> getData() {
		return data;
	}

	public int getData_counts() {
		return data_counts;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setData(List<CarApplyInfo> data) {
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
		// Each record's text is followed by ", ", so the last one gets it too: two records print
		// as [{...}, {...}, ] and an empty list prints as [].
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (CarApplyInfo carInfo : data) {
			stringBuilder.append(carInfo.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		// success and exceptionMsg are read straight from the inherited fields, and total_counts
		// is printed before data_counts here, the reverse of DispatchCarListResult.
		return "CarApplyListResult{" + "success=" + success + ", exceptionMsg="
				+ exceptionMsg + ", total_counts=" + total_counts
				+ ", data_counts=" + data_counts + ", data: " + stringBuilder
				+ "}";
	}

	/**
	 * Non-static inner class, so each instance is bound to an enclosing CarApplyListResult and is
	 * created by hand as outer.new CarApplyInfo().
	 */
	public class CarApplyInfo {

		private int id;
		private int uid;
		private String user_name;
		private String mobile;
		private int flow_id;
		private int vm_id;
		private String vm_name;
		private int passenger_nums;
		private int car_nums;
		private String destination;
		private String middle;
		private String departure;
		/**
		 * The three time fields are unparsed strings with no format or ordering check, so any text
		 * set here is returned and printed unchanged.
		 */
		private String apply_time;
		private String start_time;
		private String end_time;
		private String reason;
		private String backup;
		/**
		 * status is a raw int kept beside status_display; each setter writes only its own field,
		 * so nothing here keeps the two in step.
		 */
		private int status;
		private String status_display;

		public String getApply_time() {
			return apply_time;
		}

		public String getBackup() {
			return backup;
		}

		public int getCar_nums() {
			return car_nums;
		}

		public String getDeparture() {
			return departure;
		}

		public String getDestination() {
			return destination;
		}

		public String getEnd_time() {
			return end_time;
		}

		public int getFlow_id() {
			return flow_id;
		}

		public int getId() {
			return id;
		}

		public String getMiddle() {
			return middle;
		}

		public String getMobile() {
			return mobile;
		}

		public int getPassenger_nums() {
			return passenger_nums;
		}

		public String getReason() {
			return reason;
		}

		public String getStart_time() {
			return start_time;
		}

		public int getStatus() {
			return status;
		}

		public String getStatus_display() {
			return status_display;
		}

		public int getUid() {
			return uid;
		}

		public String getUser_name() {
			return user_name;
		}

		public int getVm_id() {
			return vm_id;
		}

		public String getVm_name() {
			return vm_name;
		}

		public void setApply_time(String apply_time) {
			this.apply_time = apply_time;
		}

		public void setBackup(String backup) {
			this.backup = backup;
		}

		public void setCar_nums(int car_nums) {
			this.car_nums = car_nums;
		}

		public void setDeparture(String departure) {
			this.departure = departure;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setFlow_id(int flow_id) {
			this.flow_id = flow_id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMiddle(String middle) {
			this.middle = middle;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setPassenger_nums(int passenger_nums) {
			this.passenger_nums = passenger_nums;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStatus_display(String status_display) {
			this.status_display = status_display;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setVm_id(int vm_id) {
			this.vm_id = vm_id;
		}

		public void setVm_name(String vm_name) {
			this.vm_name = vm_name;
		}

		@Override
		public String toString() {
			// Prints all nineteen fields in declaration order inside bare braces without the class
			// name; a String field that was never set shows as null.
			return "{" + "id=" + id + ", uid=" + uid + ", user_name="
					+ user_name + ", mobile=" + mobile + ", flow_id=" + flow_id
					+ ", vm_id=" + vm_id + ", vm_name=" + vm_name
					+ ", passenger_nums=" + passenger_nums + ", car_nums="
					+ car_nums + ", destination=" + destination + ", middle="
					+ middle + ", departure=" + departure + ", apply_time="
					+ apply_time + ", start_time=" + start_time + ", end_time="
					+ end_time + ", reason=" + reason + ", backup=" + backup
					+ ", status=" + status + ", status_display="
					+ status_display + "}";
		}

	}
}
