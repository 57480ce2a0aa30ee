/*
 * Holds a cost query reply: the BaseResult status fields plus one OrgCostResultInfo record in data
 * and an integer total_counts. It only stores and returns values through plain getters and setters
 * with no checks, so data stays null and total_counts stays 0 until they are set.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

/**
 * 经费查询结果
 */
public class OrgCostResult extends BaseResult {
    private OrgCostResultInfo data;
    private int total_counts;

    public OrgCostResultInfo getData() {
        return data;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setData(OrgCostResultInfo data) {
        this.data = data;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing OrgCostResult. Its four
     * cost figures are kept as strings and are never parsed or checked against each other here.
     */
    public class OrgCostResultInfo {
        private String cost_index;
        private String cost_rate;
        private String cost_remain;
        private String cost_used;

        public String getCost_index() {
            return cost_index;
        }

        public String getCost_rate() {
            return cost_rate;
        }

        public String getCost_remain() {
            return cost_remain;
        }

        public String getCost_used() {
            return cost_used;
        }

        public void setCost_index(String cost_index) {
            this.cost_index = cost_index;
        }

        public void setCost_rate(String cost_rate) {
            this.cost_rate = cost_rate;
        }

        public void setCost_remain(String cost_remain) {
            this.cost_remain = cost_remain;
        }

        public void setCost_used(String cost_used) {
            this.cost_used = cost_used;
        }
    }
}
