/*
 * Describes one main-menu entry: an image resource number, a name, a type string, three URL
 * strings, a message count and a role id. Unlike the other model beans it does not implement
 * Serializable, so it cannot be passed where a Serializable is required. It also has no toString
 * override, so printing it gives Object's default text.
 */
package com.zenvotec.vehicle.scheduling.model;

public class MainMenuInfo
{
    /**
     * imageRes is a plain int and stays 0 when setImageRes is never called.
     */
    private int imageRes;
    private String menuName;
    private String type;
    private String videoUrl;
    /**
     * carListHostUrl and carListUrl are stored as two separate strings. Nothing here joins them
     * into one address or checks their form.
     */
    private String carListHostUrl;
    private String carListUrl;
    /**
     * msgCount and roleId accept any int because their setters do no range check.
     */
    private int msgCount;
    private int roleId;
    
    public String getCarListHostUrl()
    {
        return carListHostUrl;
    }

    public String getCarListUrl()
    {
        return carListUrl;
    }

    public int getImageRes()
    {
        return imageRes;
    }
    
    public String getMenuName()
    {
        return menuName;
    }
    
    public int getMsgCount()
    {
        return msgCount;
    }
    
    public int getRoleId()
    {
        return roleId;
    }
    
    public String getType()
    {
        return type;
    }
    
    public String getVideoUrl()
    {
        return videoUrl;
    }
    
    public void setCarListHostUrl(String carListHostUrl)
    {
        this.carListHostUrl = carListHostUrl;
    }

    public void setCarListUrl(String carListUrl)
    {
        this.carListUrl = carListUrl;
    }
    
    public void setImageRes(int imageRes)
    {
        this.imageRes = imageRes;
    }
    
    public void setMenuName(String menuName)
    {
        this.menuName = menuName;
    }
    
    public void setMsgCount(int msgCount)
    {
        this.msgCount = msgCount;
    }
    
    public void setRoleId(int roleId)
    {
        this.roleId = roleId;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }
    
}
