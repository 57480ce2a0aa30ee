/*
 * Driver record with getters for all five fields but setters only for id and name. mobile, vid and
 * bind_flag therefore cannot be changed through this class's methods.
 */
package com.zenvotec.vehicle.scheduling.model;

import java.io.Serializable;

/**
 * Serializable driver record, one entry of the idle driver list.
 */
public class DriverInfo implements Serializable {
    private int id;
    private String name;// 司机姓名
    private String mobile;// 手机号码
    private String vid;// 绑定车辆id
    /**
     * bind_flag has no range checks here and appears in toString exactly as stored.
     */
    private int bind_flag;
    public int getBind_flag() {
        return bind_flag;
    }
    public int getId() {
        return id;
    }
    public String getMobile() {
        return mobile;
    }
    public String getName() {
        return name;
    }
    public String getVid() {
        return vid;
    }


    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        // Prints every field, the phone number included, inside braces. For example, a driver with
        // only id 3 set prints "{id=3, name=null, mobile=null, vid=null, bind_flag=0}".
        return "{id=" + id + ", name=" + name + ", mobile=" + mobile + ", vid=" + vid + ", bind_flag=" + bind_flag + "}";
    }

}
