/*
 * Holds one page of MergeCarData rows, plus the two counts and the BaseResult status fields. Each
 * row is a flat bean of thirty-eight fields, and every field has a plain getter and setter. Unlike
 * the other list results in this package, the outer fields and all row fields except mergeType are
 * public. They can therefore be read and written directly or through the accessors, with the same
 * effect, because the accessors only return and assign. This class defines no toString, so
 * printing it uses whatever BaseResult or Object provides.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.io.Serializable;
import java.util.List;

public class MergeCarListResult extends BaseResult {

    /**
     * Public and also wrapped by accessors: assigning data directly and calling setData leave the
     * object in the same state, and neither copies the list.
     */
    public List<MergeCarData> data;
    /**
     * data_counts and total_counts read 0 until set and are stored as given; nothing here compares
     * them with the size of data.
     */
    public int data_counts;
    public int total_counts;

    public List<MergeCarData> getData() {
        return data;
    }

    public int getData_counts() {
        return data_counts;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setData(List<MergeCarData> data) {
        this.data = data;
    }

    public void setData_counts(int data_counts) {
        this.data_counts = data_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    /**
     * Non-static inner class, so every MergeCarData instance needs, and keeps a reference to, an
     * enclosing MergeCarListResult.
     */
    public class MergeCarData implements Serializable {

        public int id;
        public int uid;
        public String user_name;
        public String mobile;
        public int flow_id;
        public int vm_id;
        public String vm_name;
        public int passenger_nums;
        public int car_nums;
        /**
         * car_use_mode is a plain int stored as given; no code here checks it against a set of
         * allowed values.
         */
        public int car_use_mode;
        public String destination;
        public String departure;
        public String middle;
        public String apply_time;
        public String start_time;
        public String end_time;
        public String reason;
        public String backup;
        public int status;
        public String status_display;
        public String lpn;
        /**
         * is_merge, merge_id and mergeType are independent ints; each setter writes only its own
         * field, so nothing keeps them consistent with one another.
         */
        public int is_merge;
        public int merge_id;
        /**
         * The merge_ time strings are stored unparsed, like start_time and end_time, and no
         * ordering between start and end is checked.
         */
        public String merge_start_time;
        public String merge_end_time;
        public String merge_bak;
        public String merge_carry_name;
        public String merge_carry_mobile;
        public String merge_apply_time;
        public int merge_user_id;
        /**
         * The apply_ fields have no link in code to lpn or driver_name: setting apply_lpn leaves
         * lpn unchanged, and the reverse holds too.
         */
        public int apply_vid;
        public int apply_driver_id;
        public String apply_driver_name;
        public String apply_lpn;
        /**
         * The only private field, so outside code can reach mergeType only through getMergeType
         * and setMergeType, not by direct access like the rest.
         */
        private int mergeType;
        /**
         * carry_name and carry_mobile are separate from merge_carry_name and merge_carry_mobile;
         * writing one pair never changes the other.
         */
        public String carry_name;
        public String carry_mobile;
        public String driver_name;

        /**
         * Each getter returns its field directly: an int field that was never set reads 0, and a
         * String field reads null.
         */
        public int getApply_driver_id() {
            return apply_driver_id;
        }

        public String getApply_driver_name() {
            return apply_driver_name;
        }

        public int getApply_vid() {
            return apply_vid;
        }

        public String getApply_lpn() {
            return apply_lpn;
        }

        public String getCarry_name() {
            return carry_name;
        }

        public String getCarry_mobile() {
            return carry_mobile;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public int getMerge_id() {
            return merge_id;
        }

        public String getMerge_start_time() {
            return merge_start_time;
        }

        public String getMerge_end_time() {
            return merge_end_time;
        }

        public String getMerge_bak() {
            return merge_bak;
        }

        public String getMerge_carry_name() {
            return merge_carry_name;
        }

        public String getMerge_carry_mobile() {
            return merge_carry_mobile;
        }

        public String getMerge_apply_time() {
            return merge_apply_time;
        }

        public int getMerge_user_id() {
            return merge_user_id;
        }

        public int getMergeType() {
            return mergeType;
        }

        public int getIs_merge() {
            return is_merge;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public int getVm_id() {
            return vm_id;
        }

        public String getVm_name() {
            return vm_name;
        }

        public int getPassenger_nums() {
            return passenger_nums;
        }

        public int getCar_nums() {
            return car_nums;
        }

        public int getCar_use_mode() {
            return car_use_mode;
        }

        public String getDestination() {
            return destination;
        }

        public String getDeparture() {
            return departure;
        }

        public String getMiddle() {
            return middle;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getReason() {
            return reason;
        }

        public String getBackup() {
            return backup;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_display() {
            return status_display;
        }

        public String getLpn() {
            return lpn;
        }

        /**
         * The setters only assign their own field, with no validation, so any int, including a
         * negative one, or a null string is accepted.
         */
        public void setId(int id) {

            this.id = id;
        }

        public void setApply_driver_id(int apply_driver_id) {
            this.apply_driver_id = apply_driver_id;
        }

        public void setApply_driver_name(String apply_driver_name) {
            this.apply_driver_name = apply_driver_name;
        }

        public void setApply_vid(int apply_vid) {
            this.apply_vid = apply_vid;
        }

        public void setApply_lpn(String apply_lpn) {
            this.apply_lpn = apply_lpn;
        }

        public void setCarry_name(String carry_name) {
            this.carry_name = carry_name;
        }

        public void setCarry_mobile(String carry_mobile) {
            this.carry_mobile = carry_mobile;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public void setMerge_id(int merge_id) {
            this.merge_id = merge_id;
        }

        public void setMerge_start_time(String merge_start_time) {
            this.merge_start_time = merge_start_time;
        }

        public void setMerge_end_time(String merge_end_time) {
            this.merge_end_time = merge_end_time;
        }

        public void setMerge_bak(String merge_bak) {
            this.merge_bak = merge_bak;
        }

        public void setMerge_carry_name(String merge_carry_name) {
            this.merge_carry_name = merge_carry_name;
        }

        public void setMerge_carry_mobile(String merge_carry_mobile) {
            this.merge_carry_mobile = merge_carry_mobile;
        }

        public void setMerge_apply_time(String merge_apply_time) {
            this.merge_apply_time = merge_apply_time;
        }

        public void setMerge_user_id(int merge_user_id) {
            this.merge_user_id = merge_user_id;
        }

        /**
         * is_merge is an int rather than a boolean, so values other than 0 and 1 are stored
         * unchanged as well.
         */
        public void setIs_merge(int is_merge) {
            this.is_merge = is_merge;
        }

        public void setMergeType(int mergeType) {
            this.mergeType = mergeType;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public void setVm_id(int vm_id) {
            this.vm_id = vm_id;
        }

        public void setVm_name(String vm_name) {
            this.vm_name = vm_name;
        }

        public void setPassenger_nums(int passenger_nums) {
            this.passenger_nums = passenger_nums;
        }

        public void setCar_nums(int car_nums) {
            this.car_nums = car_nums;
        }

        public void setCar_use_mode(int car_use_mode) {
            this.car_use_mode = car_use_mode;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setBackup(String backup) {
            this.backup = backup;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatus_display(String status_display) {
            this.status_display = status_display;
        }

        public void setLpn(String lpn) {
            this.lpn = lpn;
        }
    }
}
