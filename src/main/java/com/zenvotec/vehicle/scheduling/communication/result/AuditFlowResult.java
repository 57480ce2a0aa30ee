/*
 * Response model for the audit-flow request: a list of flow entries plus a count and an id, with
 * the success flag and exception message inherited from BaseResult. The setters and getters only
 * store and return references. toString renders the whole result, nested entries included.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class AuditFlowResult extends BaseResult {
    /**
     * May be null; toString prints that as an empty list.
     */
    private List<AuditFlowInfo> data;

    private int data_counts;

    private int id;

    public List<AuditFlowInfo> getData() {
        return data;
    }

    public int getData_counts() {
        return data_counts;
    }

    public int getId() {
        return id;
    }

    public void setData(List<AuditFlowInfo> data) {
        this.data = data;
    }

    public void setData_counts(int data_counts) {
        this.data_counts = data_counts;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Each entry is followed by ", " including the last, so two entries print as "[{…}, {…},
        // ]", and a null or empty list prints "[]".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (data != null) {
            for (AuditFlowInfo info : data) {
                stringBuilder.append(info.toString());
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return "AuditFlowResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", id=" + id +
                ", data_counts=" + data_counts +
                ", data: " + stringBuilder +
                "}";
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * AuditFlowResult.
     */
    public class AuditFlowInfo {
        private int id;
        private String name;
        private String ct;
        private String desp;
        private long org_id;
        private String org_name;
        /**
         * Has no getter or setter and is not printed by toString.
         */
        private String org_id_str;

        public String getCt() {
            return ct;
        }

        public String getDesp() {
            return desp;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrg_id(long org_id) {
            this.org_id = org_id;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        @Override
        public String toString() {
            return "{" +
                    "id=" + id +
                    ", name=" + name +
                    ", ct=" + ct +
                    ", desp=" + desp +
                    ", org_id=" + org_id +
                    ", org_name=" + org_name +
                    '}';
        }
    }

}
