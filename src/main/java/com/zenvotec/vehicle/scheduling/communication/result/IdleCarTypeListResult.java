/*
 * Carries a page of vehicle-type rows held in its own nested Car class, along with the two counts
 * and the BaseResult status fields. toString joins the short form of each row into one log line.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class IdleCarTypeListResult extends BaseResult {

	/**
	 * With no import of the model Car, this Car resolves to the nested IdleCarTypeListResult.Car,
	 * not the model class that IdleCarListResult uses.
	 */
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
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		// Every row is followed by ", ", so two rows give [{...}, {...}, ]; data must already be
		// set.
		for (Car car : data) {
			stringBuilder.append(car.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		return "IdleCarTypeListResult{" +
				"success=" + success +
				", exceptionMsg=" + exceptionMsg +
				", data_counts=" + data_counts +
				", total_counts=" + total_counts +
				", data: " + stringBuilder + "}\n";
	}

	/**
	 * Non-static inner class, so each instance is bound to an enclosing IdleCarTypeListResult.
	 */
	public class Car{
		private int id;
		private String chname;
		private int v_counts;
		private int check_load;
		private String did;
		private String lpn;

		public int getCheck_load() {
			return check_load;
		}

		public String getChname() {
			return chname;
		}

		public String getDid() {
			return did;
		}

		public int getId() {
			return id;
		}

		public String getLpn() {
			return lpn;
		}

		public int getV_counts() {
			return v_counts;
		}

		public void setCheck_load(int check_load) {
			this.check_load = check_load;
		}

		public void setChname(String chname) {
			this.chname = chname;
		}

		public void setDid(String did) {
			this.did = did;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLpn(String lpn) {
			this.lpn = lpn;
		}

		public void setV_counts(int v_counts) {
			this.v_counts = v_counts;
		}

		@Override
		public String toString() {
			// Prints only id, chname and v_counts; check_load, did and lpn are left out of the log
			// text even when set.
			return "{" +
					"id=" + id +
					", chname=" + chname +
					", v_counts=" + v_counts + "}";
		}
	}
}
