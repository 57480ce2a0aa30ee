/*
 * Response model for a paged list of audit records: the current page's entries, the number on this
 * page and the overall total, with success and exception message from BaseResult. Comparing the
 * entries loaded so far against total_counts shows whether more remain. For example, pages of 20
 * with a total of 45 leave a third page of 5. toString prints every field and each nested entry.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

public class AuditListResult extends BaseResult {
    /**
     * May be null when unset; toString treats that as an empty list.
     */
    private List<AuditInfo> data;

    // 当前页数据条数
    private int data_counts;

    // 总数据条数
    private int total_counts;

    public List<AuditInfo> getData() {
        return data;
    }

    public int getData_counts() {
        return data_counts;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setData(List<AuditInfo> data) {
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
        // The trailing separator is kept as written: one entry gives "[{…}, ]", and none or null
        // gives "[]".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (data != null) {
            for (AuditInfo info : data) {
                stringBuilder.append(info.toString());
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return "AuditListResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", total_counts=" + total_counts +
                ", data_counts=" + data_counts +
                ", data: " + stringBuilder +
                "}";
    }

    /**
     * Inner class, so each entry keeps a reference to the AuditListResult that created it. It is a
     * separate type from the AuditInfo nested in CarApplyDetailResult and has different fields.
     */
    public class AuditInfo {
        private int id;
        private int flow_id;
        private int apply_id;

        private String apply_time;
        /**
         * Numeric outcome code paired with agree_display, its text form; the two are set
         * independently.
         */
        private int agree;
        private String agree_display;
        private String check_time;
        private String org_name;
        private int module_id;
        /**
         * Kept as an int flag rather than a boolean; no value range is enforced here.
         */
        private int is_check_man;
        private String destination;

        public int getAgree() {
            return agree;
        }

        public String getAgree_display() {
            return agree_display;
        }

        public int getApply_id() {
            return apply_id;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getDestination() {
            return destination;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public int getId() {
            return id;
        }

        public int getIs_check_man() {
            return is_check_man;
        }

        public int getModule_id() {
            return module_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setAgree(int agree) {
            this.agree = agree;
        }

        public void setAgree_display(String agree_display) {
            this.agree_display = agree_display;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_check_man(int is_check_man) {
            this.is_check_man = is_check_man;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        @Override
        public String toString() {
            // Leaves out agree_display, so the printed form shows only the numeric agree value.
            return "{" +
                    "id=" + id +
                    ", flow_id=" + flow_id +
                    ", apply_id=" + apply_id +
                    ", apply_time=" + apply_time +
                    ", destination=" + destination +
                    ", org_name=" + org_name +
                    ", agree=" + agree +
                    ", check_time=" + check_time +
                    ", module_id=" + module_id +
                    ", is_check_man=" + is_check_man +
                    '}';
        }
    }

}
