/*
 * LitePal model for a vehicle-using unit. It stores a numeric id, a name and a string id, and
 * LitePal maps each field to its own column.
 */
package com.zenvotec.vehicle.scheduling.litepal;

import org.litepal.crud.LitePalSupport;

/**
 * 用车单位，登录后保存在表 formcarorgs 中。
 */
public class FormCarOrgs extends LitePalSupport {
    private long id;
    private String name;
    /**
     * id_str is set separately from id, and nothing here keeps the two values in step.
     */
    private String id_str;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getId_str() {
        return id_str;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }
}
