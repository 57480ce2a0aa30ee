/*
 * Models a task statistics reply as a three-level tree: data holds TaskInfo groups, each TaskInfo
 * holds Item entries, and each Item may carry OverData groups of OverDataItem rows. A separate
 * list of role strings sits beside data, and BaseResult supplies success and exceptionMsg. The
 * accessors only pass references through. toString walks down the tree through TaskInfo.toString
 * and then Item.toString but stops at Item, so OverData and OverDataItem are never printed.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.util.List;

/**
 * 用户任务相关信息结果
 */
public class UserTaskStatisticsResult extends BaseResult {
    /**
     * Outer list of task groups. The getter returns this same reference, so edits a caller makes
     * to it show up in toString output.
     */
    private List<TaskInfo> data;
    private List<String> roles;

    public List<TaskInfo> getData() {
        return data;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setData(List<TaskInfo> data) {
        this.data = data;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    @Override
    public String toString() {
        // data and roles are both iterated directly, so each must be non-null before printing.
        // Empty lists print as "[]".
        StringBuilder dataBuilder = new StringBuilder();
        dataBuilder.append("data: [");
        for (TaskInfo info : data) {
            dataBuilder.append(info.toString());
            dataBuilder.append(", ");
        }
        dataBuilder.append("]");

        // A bare comma with no space joins the two sections, giving for example "data: [{...},
        // ],roles: [a, ]" for one task group and one role.
        dataBuilder.append(",");
        dataBuilder.append("roles: [");
        // Roles are appended as raw strings with no quoting, so a role that contains a comma
        // cannot be told apart in the output.
        for (String role : roles) {
            dataBuilder.append(role);
            dataBuilder.append(", ");
        }
        dataBuilder.append("]");


        return "UserTaskStatisticsResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", " + dataBuilder +
                '}';
    }

    /**
     * Non-static inner class of UserTaskStatisticsResult. length is stored as given and nothing
     * here checks it against the size of data.
     */
    public class TaskInfo {
        private List<Item> data;
        private int length;
        private String type;

        public List<Item> getData() {
            return data;
        }

        public int getLength() {
            return length;
        }

        public String getType() {
            return type;
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            StringBuilder dataBuilder = new StringBuilder();
            dataBuilder.append("data: [");
            // Iterates data without a null check. Each Item is followed by ", ", so two items
            // print as "data: [{...}, {...}, ]".
            for (Item item : data) {
                dataBuilder.append(item.toString());
                dataBuilder.append(", ");
            }
            dataBuilder.append("]");

            return "{" +
                    "type=" + type +
                    ", length=" + length +
                    ", " + dataBuilder +
                    '}';
        }

        /**
         * Entry inside a TaskInfo group, declared as an inner class of TaskInfo, so creating one
         * needs an enclosing TaskInfo instance. counts and flow_role_id default to 0 and the
         * string fields default to null.
         */
        public class Item {
            private String carlist_host_url;
            private String carlist_url;
            private int counts;
            private int flow_role_id;
            private String name;
            private List<OverData> over_data;
            private String type;
            private String video_url;

            public String getCarlist_host_url() {
                return carlist_host_url;
            }

            public String getCarlist_url() {
                return carlist_url;
            }

            public int getCounts() {
                return counts;
            }

            public int getFlow_role_id() {
                return flow_role_id;
            }

            public String getName() {
                return name;
            }

            public List<OverData> getOver_data() {
                return over_data;
            }

            public String getType() {
                return type;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setCarlist_host_url(String carlist_host_url) {
                this.carlist_host_url = carlist_host_url;
            }

            public void setCarlist_url(String carlist_url) {
                this.carlist_url = carlist_url;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public void setFlow_role_id(int flow_role_id) {
                this.flow_role_id = flow_role_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOver_data(List<OverData> over_data) {
                this.over_data = over_data;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            @Override
            public String toString() {
                // type and over_data are left out of this string, so nested OverData content does
                // not appear in any printed result.
                return "{" +
                        "counts=" + counts +
                        ", name=" + name +
                        ", flow_role_id=" + flow_role_id +
                        ", carlist_url=" + carlist_url +
                        ", carlist_host_url=" + carlist_host_url +
                        ", video_url=" + video_url +
                        '}';
            }
        }

        /**
         * Groups OverDataItem rows under a type string. It is an inner class of TaskInfo rather
         * than of Item, even though Item holds the list, and it defines no toString.
         */
        public class OverData {
            private List<OverDataItem> data;
            private String type;

            public List<OverDataItem> getData() {
                return data;
            }

            public String getType() {
                return type;
            }

            public void setData(List<OverDataItem> data) {
                this.data = data;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * One row of an over-data group: driver_id is an int, vid is a long and vids is a separate
         * string, each set on its own with no link kept between vid and vids. time is a string and
         * is never parsed here.
         */
        public class OverDataItem {
            private int driver_id;
            private String driver_name;
            private String lpn;
            private String time;
            private String type;
            private long vid;
            private String vids;

            public int getDriver_id() {
                return driver_id;
            }

            public String getDriver_name() {
                return driver_name;
            }

            public String getLpn() {
                return lpn;
            }

            public String getTime() {
                return time;
            }

            public String getType() {
                return type;
            }

            public long getVid() {
                return vid;
            }

            public String getVids() {
                return vids;
            }

            public void setDriver_id(int driver_id) {
                this.driver_id = driver_id;
            }

            public void setDriver_name(String driver_name) {
                this.driver_name = driver_name;
            }

            public void setLpn(String lpn) {
                this.lpn = lpn;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVid(long vid) {
                this.vid = vid;
            }

            public void setVids(String vids) {
                this.vids = vids;
            }
        }
    }
}
