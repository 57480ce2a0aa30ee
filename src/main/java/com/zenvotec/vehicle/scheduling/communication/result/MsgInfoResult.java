/*
 * Holds one page of MsgInfo messages, the two counts and the BaseResult status fields. Each
 * message can turn its numeric type into a short Chinese label through getMsgTypeName, and
 * toString joins every message into one log line.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class MsgInfoResult extends BaseResult {

	private List<MsgInfo> data;
	private int data_counts;
	private int total_counts;

	public List<MsgInfo> getData() {
		return data;
	}

	public int getData_counts() {
		return data_counts;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setData(List<MsgInfo> data) {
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
		// Appends each message's toString and a trailing ", ", so one message prints as [{...}, ].
		// The loop reads data directly, so data must already be set.
		for (MsgInfo msgInfo : data) {
			stringBuilder.append(msgInfo.toString());
			stringBuilder.append(", ");
		}
		stringBuilder.append("]");
		return "MsgInfoResult{" +
                "success=" + success +
				", exceptionMsg=" + exceptionMsg +
				", total_counts=" + total_counts +
				", data_counts=" + data_counts +
				", data: " + stringBuilder + "}";
	}

	public class MsgInfo {
		
		private int id;
		private String message;
		private String user_mobile;
		/**
		 * apply_id is a String here, while id and type are ints, so it is returned and printed as
		 * text.
		 */
		private String apply_id;
		private String ct;
		private int type; // 0 代表申请审批 1 代表出车 2 代表申请 3 代表派车

		public String getApply_id() {
			return apply_id;
		}

		public String getCt() {
			return ct;
		}

		public int getId() {
			return id;
		}

		public String getMessage() {
			return message;
		}
		
		/**
		 * Maps type through the switch: 0 gives 审批, 1 gives 出车, 2 gives 申请 and 3 gives 派车. Any
		 * other value, such as 4 or -1, returns an empty string rather than null.
		 */
		public String getMsgTypeName() {
			switch (type) {
			case 0:
				return "审批";
			case 1:
				return "出车";
			case 2:
				return "申请";
			case 3:
				return "派车";
			default:
				return "";
			}
		}

		public int getType() {
			return type;
		}

		public String getUser_mobile() {
			return user_mobile;
		}

		public void setApply_id(String apply_id) {
			this.apply_id = apply_id;
		}

		public void setCt(String ct) {
			this.ct = ct;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUser_mobile(String user_mobile) {
			this.user_mobile = user_mobile;
		}

		@Override
		public String toString() {
			// Prints the raw type number, not the label that getMsgTypeName would give for it.
			return "{" + "id=" + id + ", message=" + message + ", user_mobile="
					+ user_mobile + ", apply_id=" + apply_id + ", ct=" + ct
					+ ", type=" + type + "}";
		}
	}
}
