/*
 * Holds one vehicle record as a plain serializable bean. Each getter returns what its setter last
 * stored, with no checks, so the int fields are 0 and the strings are null until they are set.
 */
package com.zenvotec.vehicle.scheduling.model;

import java.io.Serializable;

public class Car implements Serializable{
    private int id;
    private String chname;// 车辆名称
    private String lpn;// 车牌号码
    private int bind_flag;
    private String did;
    private int check_load;
    public int getBind_flag() {
        return bind_flag;
    }
    public int getCheck_load() {
        return check_load;
    }
    public String getChname() {
        return chname;
    }
    public String getDid() {
        return did;
    }
    public int getId() {
        return id;
    }
    public String getLpn() {
        return lpn;
    }
    
    
    public void setBind_flag(int bind_flag) {
        this.bind_flag = bind_flag;
    }
    public void setCheck_load(int check_load) {
        this.check_load = check_load;
    }
    public void setChname(String chname) {
        this.chname = chname;
    }
    public void setDid(String did) {
        this.did = did;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setLpn(String lpn) {
        this.lpn = lpn;
    }
    @Override
    public String toString() {
        // Only id, chname and lpn appear in this text; bind_flag, did and check_load are never
        // printed, and an unset string shows as null.
        return "{id=" + id + ", chname=" + chname + ", lpn=" + lpn + "}";
    }
    
}
