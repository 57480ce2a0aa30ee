/*
 * Pairs a car type code and its display name with two counts, an idle amount and a needed count,
 * in a serializable bean that does no checking. The counts default to 0 and the name to null.
 */
package com.zenvotec.vehicle.scheduling.model;

import java.io.Serializable;

public class CarType implements Serializable
{
    private String carTypeName;
    private int carType;
    /**
     * carIdleAmount and carNeedCount are independent values. Nothing here compares them or keeps
     * the needed count within the idle amount.
     */
    private int carIdleAmount;
    private int carNeedCount;
    
    public int getCarIdleAmount() {
        return carIdleAmount;
    }
    public int getCarNeedCount() {
        return carNeedCount;
    }
    public int getCarType() {
        return carType;
    }
    public String getCarTypeName() {
        return carTypeName;
    }
    public void setCarIdleAmount(int carIdleAmount) {
        this.carIdleAmount = carIdleAmount;
    }
    public void setCarNeedCount(int carNeedCount) {
        this.carNeedCount = carNeedCount;
    }
    public void setCarType(int carType) {
        this.carType = carType;
    }
    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }
    @Override
    public String toString() {
        // The name is read through getCarTypeName() while the other fields are read directly; in
        // this class both ways give the same value.
        return "{ carTypeName="+getCarTypeName()
                +", carType="+carType
                +", carIdleAmount="+carIdleAmount
                +", carNeedCount="+carNeedCount+"}";
    }
    
    
}
