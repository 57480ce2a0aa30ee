/*
 * Models a user info reply: the BaseResult status plus one UserInfo in data, which holds the
 * user's identity, organisation, permission ints and three lists of nested records (ApplyAudits,
 * AuditAudits, CarOrg). Every nested type is a non-static inner class, so each record is tied to
 * an enclosing instance of the class that declares it. Getters and setters pass references through
 * unchanged. Printing flows inward: UserInfoResult.toString calls UserInfo.toString, which calls
 * toString on each apply and audit entry, so every level that gets printed must be non-null.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

/**
 * 用户信息查询结果
 */
public class UserInfoResult extends BaseResult {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Calls data.toString() explicitly, so printing before data is set throws NullPointerException
     * instead of printing "null". The result ends with a newline because '\n' is appended after
     * the closing brace.
     */
    @Override
    public String toString() {
        return "UserInfoResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", data: " + data.toString() +
                '}' + '\n';
    }

    /**
     * is_admin, send_auth, return_auth and need_car are plain ints with no range check here, and
     * they default to 0 when unset.
     */
    public class UserInfo {
        private List<ApplyAudits> apply_audits;
        private List<AuditAudits> audit_audits;
        private List<CarOrg> car_orgs;
        private int is_admin;
        private String mobile;
        private int need_car;
        private String real_user_name;
        private int return_auth;
        private int send_auth;
        private int user_id;
        private String user_name;
        private String user_org_name;
        private String user_orgid;

        /**
         * Returns the list reference itself, so changes a caller makes to it also appear in this
         * object's later toString output.
         */
        public List<ApplyAudits> getApply_audits() {
            return apply_audits;
        }

        public List<AuditAudits> getAudit_audits() {
            return audit_audits;
        }

        public List<CarOrg> getCar_orgs() {
            return car_orgs;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public String getMobile() {
            return mobile;
        }

        public int getNeed_car() {
            return need_car;
        }

        public String getReal_user_name() {
            return real_user_name;
        }

        public int getReturn_auth() {
            return return_auth;
        }

        public int getSend_auth() {
            return send_auth;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_org_name() {
            return user_org_name;
        }

        public String getUser_orgid() {
            return user_orgid;
        }

        public void setApply_audits(List<ApplyAudits> apply_audits) {
            this.apply_audits = apply_audits;
        }

        public void setAudit_audits(List<AuditAudits> audit_audits) {
            this.audit_audits = audit_audits;
        }

        public void setCar_orgs(List<CarOrg> car_orgs) {
            this.car_orgs = car_orgs;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNeed_car(int need_car) {
            this.need_car = need_car;
        }

        public void setReal_user_name(String real_user_name) {
            this.real_user_name = real_user_name;
        }

        public void setReturn_auth(int return_auth) {
            this.return_auth = return_auth;
        }

        public void setSend_auth(int send_auth) {
            this.send_auth = send_auth;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_org_name(String user_org_name) {
            this.user_org_name = user_org_name;
        }

        public void setUser_orgid(String user_orgid) {
            this.user_orgid = user_orgid;
        }

        /**
         * Builds both list sections in one StringBuilder before assembling the rest, so
         * apply_audits and audit_audits must both be non-null. car_orgs, need_car and
         * real_user_name are not part of the output.
         */
        @Override
        public String toString() {
            StringBuilder applyBuilder = new StringBuilder();
            applyBuilder.append("apply_audits: ");
            applyBuilder.append("[");
            // Each entry is followed by ", ", so a single entry prints as "[{id=1, name=x}, ]" and
            // an empty list prints as "[]".
            for (ApplyAudits apply : apply_audits) {
                applyBuilder.append(apply.toString());
                applyBuilder.append(", ");
            }
            // The trailing ", " separates the apply section from the audit section that follows in
            // the same builder.
            applyBuilder.append("], ");

            applyBuilder.append("audit_audits: ");
            applyBuilder.append("[");
            for (AuditAudits audit : audit_audits) {
                applyBuilder.append(audit.toString());
                applyBuilder.append(", ");
            }
            applyBuilder.append("]");

            // applyBuilder is appended after is_admin, so the two list sections always close out
            // the printed object.
            return "{" +
                    "user_id=" + user_id +
                    ", user_name=" + user_name +
                    ", user_orgid=" + user_orgid +
                    ", mobile=" + mobile +
                    ", user_org_name=" + user_org_name +
                    ", send_auth=" + send_auth +
                    ", return_auth=" + return_auth +
                    ", is_admin=" + is_admin +
                    ", " + applyBuilder +
                    '}';
        }

        /**
         * Audit step record. index and audit_role_id are stored exactly as given, and this class
         * imposes no ordering on the entries in audit_audits.
         */
        public class AuditAudits {
            private int audit_role_id;
            private String flow_name;
            private int id;
            private int index;
            private String role_name;

            public int getAudit_role_id() {
                return audit_role_id;
            }

            public String getFlow_name() {
                return flow_name;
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

            public void setAudit_role_id(int audit_role_id) {
                this.audit_role_id = audit_role_id;
            }

            public void setFlow_name(String flow_name) {
                this.flow_name = flow_name;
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

            @Override
            public String toString() {
                return "{" +
                        "id=" + id +
                        ", flow_name=" + flow_name +
                        ", audit_role_id=" + audit_role_id +
                        ", index=" + index +
                        ", role_name=" + role_name +
                        '}';
            }
        }

        /**
         * Minimal pair of an id and a name. Its toString supplies the entries of the apply_audits
         * section.
         */
        public class ApplyAudits {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "{" +
                        "id=" + id +
                        ", name=" + name +
                        '}';
            }
        }

        /**
         * Keeps the id both as a long and as the string id_str, each set independently, so nothing
         * here keeps the two consistent. It has no toString override, so it would print in
         * Object's default form.
         */
        public class CarOrg {
            private long id;
            private String id_str;
            private String name;

            public long getId() {
                return id;
            }

            public String getId_str() {
                return id_str;
            }

            public String getName() {
                return name;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setId_str(String id_str) {
                this.id_str = id_str;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
