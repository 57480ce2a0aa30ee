/*
 * Carries a reply that lists SafeSpeakDetail entries in data, a separate total_counts value, and
 * the success and exceptionMsg fields inherited from BaseResult. The accessors store and return
 * references without validation. toString builds a one-line summary by walking data and calling
 * each detail's own toString, so the list must be set before the object is printed.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class SafeSpeakResult extends BaseResult {
    private List<SafeSpeakDetail> data;
    private int total_counts;

    public List<SafeSpeakDetail> getData() {
        return data;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setData(List<SafeSpeakDetail> data) {
        this.data = data;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    @Override
    public String toString() {
        StringBuilder dataBuilder = new StringBuilder();
        dataBuilder.append("[");
        // Iterates data directly, so a null list throws NullPointerException. An empty list yields
        // "[]", and two entries yield "[{...}, {...}, ]" because the separator follows every
        // element.
        for (SafeSpeakDetail safeSpeak : data) {
            dataBuilder.append(safeSpeak.toString());
            dataBuilder.append(", ");
        }
        dataBuilder.append("]");

        // total_counts is printed as stored and is not compared with the size of data.
        return "SafeSpeakResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", total_counts=" + total_counts +
                ", data: " + dataBuilder +
                '}';
    }

    /**
     * Non-static inner class, so each detail needs an enclosing SafeSpeakResult instance to be
     * created. id and uid are ints and default to 0 when unset, while the string fields default to
     * null.
     */
    public class SafeSpeakDetail {
        private String as_default;
        private String content;
        private String ct;
        private int id;
        private String login_name;
        private String mt;
        private int uid;
        private String user_name;

        public String getAs_default() {
            return as_default;
        }

        public String getContent() {
            return content;
        }

        public String getCt() {
            return ct;
        }

        public int getId() {
            return id;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getMt() {
            return mt;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAs_default(String as_default) {
            this.as_default = as_default;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public void setMt(String mt) {
            this.mt = mt;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public String toString() {
            // Lists the fields in a fixed order starting with id and uid. Null strings print as
            // "null" through string concatenation.
            return "{" +
                    "id=" + id +
                    ", uid=" + uid +
                    ", user_name=" + user_name +
                    ", login_name=" + login_name +
                    ", content=" + content +
                    ", as_default=" + as_default +
                    ", ct=" + ct +
                    ", mt=" + mt +
                    '}';
        }
    }
}
