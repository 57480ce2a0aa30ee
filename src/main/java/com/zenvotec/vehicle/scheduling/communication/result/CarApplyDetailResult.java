/*
 * Response model for one vehicle-use application in full. The outer result carries the success
 * flag and exception message from BaseResult plus an id. It wraps a CarApplyInfo holding the
 * requester, route, times, status, assigned driver and vehicle, and a list of per-step audit
 * records. The three classes nest as non-static inner classes, so every audit record points to its
 * application and every application to its result. toString recurses from result to application to
 * audits, printing a subset of each level.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the nested application and audit records, which hold hidden
 * references back to this object, can be serialized along with it.
 */
public class CarApplyDetailResult extends BaseResult implements Serializable  {
    /**
     * Not null after construction unless setData(null) is called, because the constructor fills it
     * with an empty CarApplyInfo.
     */
    private CarApplyInfo data;

    private int id;

    /**
     * Creates the empty CarApplyInfo so callers can read getData() fields before any data is set;
     * its ints then read 0 and its strings null.
     */
    public CarApplyDetailResult() {
        data = new CarApplyInfo();
    }

    /**
     * Returns the live object, so changes made through it alter this result.
     */
    public CarApplyInfo getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public void setData(CarApplyInfo data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Ends with a newline, unlike the other result classes, so consecutive prints land on
        // separate lines; data is printed through CarApplyInfo.toString.
        return "CarApplyDetailResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", id=" + id +
                ", data=" + data +
                "}" + "\n";
    }

    /**
     * Inner class: creating one needs an enclosing CarApplyDetailResult, which the outer
     * constructor supplies. Serializing it also writes that enclosing result through the hidden
     * outer reference.
     */
    public class CarApplyInfo implements Serializable  {
        private int id;
        private int uid;
        private String org_name;
        private String user_name;
        private String mobile;
        private int flow_id;
        private String flow_name;
        private int vm_id;
        private String vm_name;

        /**
         * Counts and ids are plain ints that default to 0 when unset; nothing here checks them for
         * range.
         */
        private int passenger_nums;
        private int car_nums;
        private String destination;
        private String middle;
        private String departure;
        private String apply_time;
        /**
         * Times are kept as strings exactly as set and are never parsed here.
         */
        private String start_time;
        private String end_time;
        private String reason;
        private String backup;
        /**
         * status is a numeric code and status_display its text. The two are stored independently,
         * so they can disagree if they are set separately.
         */
        private int status;
        private String status_display;
        private int apply_driver_id;
        private String apply_driver_name;
        private String apply_driver_mobile;
        private int apply_vid;
        private String apply_lpn;
        /**
         * An int mode code with no text partner, and it is not printed by toString.
         */
        private int car_use_mode;
        private String carry_name;
        private String carry_mobile;
        private String sender_talk;
        private String send_decline_reason;

        /**
         * The application's audit steps. May be null, which toString prints as an empty list.
         */
        private List<AuditInfo> audits;

        public int getApply_driver_id() {
            return apply_driver_id;
        }

        public String getApply_driver_mobile() {
            return apply_driver_mobile;
        }

        public String getApply_driver_name() {
            return apply_driver_name;
        }

        public String getApply_lpn() {
            return apply_lpn;
        }

        public String getApply_time() {
            return apply_time;
        }

        public int getApply_vid() {
            return apply_vid;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this
         * application.
         */
        public List<AuditInfo> getAudits() {
            return audits;
        }

        public String getBackup() {
            return backup;
        }

        public int getCar_nums() {
            return car_nums;
        }

        public int getCar_use_mode() {
            return car_use_mode;
        }

        public String getCarry_mobile() {
            return carry_mobile;
        }

        public String getCarry_name() {
            return carry_name;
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

        public String getFlow_name() {
            return flow_name;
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

        public String getOrg_name() {
            return org_name;
        }

        public int getPassenger_nums() {
            return passenger_nums;
        }

        public String getReason() {
            return reason;
        }

        public String getSend_decline_reason() {
            return send_decline_reason;
        }

        public String getSender_talk() {
            return sender_talk;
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

        public void setApply_driver_id(int apply_driver_id) {
            this.apply_driver_id = apply_driver_id;
        }

        public void setApply_driver_mobile(String apply_driver_mobile) {
            this.apply_driver_mobile = apply_driver_mobile;
        }

        public void setApply_driver_name(String apply_driver_name) {
            this.apply_driver_name = apply_driver_name;
        }

        public void setApply_lpn(String apply_lpn) {
            this.apply_lpn = apply_lpn;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public void setApply_vid(int apply_vid) {
            this.apply_vid = apply_vid;
        }

        /**
         * Stores the caller's list reference as is, without copying.
         */
        public void setAudits(List<AuditInfo> audits) {
            this.audits = audits;
        }

        public void setBackup(String backup) {
            this.backup = backup;
        }

        public void setCar_nums(int car_nums) {
            this.car_nums = car_nums;
        }

        public void setCar_use_mode(int car_use_mode) {
            this.car_use_mode = car_use_mode;
        }

        public void setCarry_mobile(String carry_mobile) {
            this.carry_mobile = carry_mobile;
        }

        public void setCarry_name(String carry_name) {
            this.carry_name = carry_name;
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

        public void setFlow_name(String flow_name) {
            this.flow_name = flow_name;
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

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public void setPassenger_nums(int passenger_nums) {
            this.passenger_nums = passenger_nums;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSend_decline_reason(String send_decline_reason) {
            this.send_decline_reason = send_decline_reason;
        }

        public void setSender_talk(String sender_talk) {
            this.sender_talk = sender_talk;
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
            // Same bracket format as the other result classes: each audit is followed by ", ", so
            // two audits print as "[{…}, {…}, ]".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            if (audits != null) {
                for (AuditInfo info : audits) {
                    stringBuilder.append(info.toString());
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append("]");
            // Leaves out apply_driver_mobile, car_use_mode, carry_name, carry_mobile, sender_talk
            // and send_decline_reason, so those fields never appear in the printed form.
            return "{" +
                    "id=" + id +
                    ", uid=" + uid +
                    ", org_name=" + org_name +
                    ", user_name=" + user_name +
                    ", mobile=" + mobile +
                    ", flow_id=" + flow_id +
                    ", flow_name=" + flow_name +
                    ", vm_id=" + vm_id +
                    ", vm_name=" + vm_name +
                    ", passenger_nums=" + passenger_nums +
                    ", car_nums=" + car_nums +
                    ", destination=" + destination +
                    ", middle=" + middle +
                    ", departure=" + departure +
                    ", apply_time=" + apply_time +
                    ", start_time=" + start_time +
                    ", end_time=" + end_time +
                    ", reason=" + reason +
                    ", backup=" + backup +
                    ", status=" + status +
                    ", status_display=" + status_display +
                    ", apply_driver_id=" + apply_driver_id +
                    ", apply_driver_name=" + apply_driver_name +
                    ", apply_vid=" + apply_vid +
                    ", apply_lpn=" + apply_lpn +
                    ", audits: " + stringBuilder +
                    '}';
        }

        /**
         * Second-level inner class: each audit record holds a reference to its CarApplyInfo, which
         * in turn holds one to the CarApplyDetailResult. Serializing a single record therefore
         * writes the whole tree.
         */
        public class AuditInfo implements Serializable {
            private int id;
            private int apply_id;
            private int uid;
            private String audit_name;
            private String role_name;
            private String audit_mobile;
            /**
             * agree is the numeric verdict, agree_display its text and decline a separate string;
             * nothing here ties the three together.
             */
            private int agree;
            private String agree_display;
            private String decline;
            private String check_time;
            /**
             * index is stored as set. Nothing here sorts audits by it, so list order is whatever
             * the setter or parser supplied.
             */
            private int index;
            /**
             * has_verify is an int flag, and verify_name, verify_time and verify_desc are strings
             * held alongside it, with no check linking them.
             */
            private int has_verify;
            private String verify_name;
            private String verify_time;
            private String verify_desc;
            private String safe_talk;
            private String safe_talk_content;

            public int getAgree() {
                return agree;
            }

            public String getAgree_display() {
                return agree_display;
            }

            public int getApply_id() {
                return apply_id;
            }

            public String getAudit_mobile() {
                return audit_mobile;
            }

            public String getAudit_name() {
                return audit_name;
            }

            public String getCheck_time() {
                return check_time;
            }

            public String getDecline() {
                return decline;
            }

            public int getHas_verify() {
                return has_verify;
            }

            public int getId() {
                return id;
            }

            public int getIndex() {
                return index;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getSafe_talk() {
                return safe_talk;
            }

            public String getSafe_talk_content() {
                return safe_talk_content;
            }

            public int getUid() {
                return uid;
            }

            public String getVerify_desc() {
                return verify_desc;
            }

            public String getVerify_name() {
                return verify_name;
            }

            public String getVerify_time() {
                return verify_time;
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

            public void setAudit_mobile(String audit_mobile) {
                this.audit_mobile = audit_mobile;
            }

            public void setAudit_name(String audit_name) {
                this.audit_name = audit_name;
            }

            public void setCheck_time(String check_time) {
                this.check_time = check_time;
            }

            public void setDecline(String decline) {
                this.decline = decline;
            }

            public void setHas_verify(int has_verify) {
                this.has_verify = has_verify;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public void setSafe_talk(String safe_talk) {
                this.safe_talk = safe_talk;
            }

            public void setSafe_talk_content(String safe_talk_content) {
                this.safe_talk_content = safe_talk_content;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setVerify_desc(String verify_desc) {
                this.verify_desc = verify_desc;
            }

            public void setVerify_name(String verify_name) {
                this.verify_name = verify_name;
            }

            public void setVerify_time(String verify_time) {
                this.verify_time = verify_time;
            }

            @Override
            public String toString() {
                // Prints identity, auditor, verdict, decline, safe_talk and check_time only.
                // index, the verification fields and safe_talk_content are left out.
                return "{" +
                        "id=" + id +
                        ", apply_id=" + apply_id +
                        ", uid=" + uid +
                        ", audit_name=" + audit_name +
                        ", role_name=" + role_name +
                        ", audit_mobile=" + audit_mobile +
                        ", agree=" + agree +
                        ", agree_display=" + agree_display +
                        ", decline=" + decline +
                        ", safe_talk=" + safe_talk +
                        ", check_time=" + check_time +
                        '}';
            }
        }

    }

}
