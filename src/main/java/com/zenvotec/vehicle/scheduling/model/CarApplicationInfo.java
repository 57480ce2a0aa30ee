/*
 * Carries one vehicle-use request together with its audit outcome as a serializable bean. The
 * fields cover three groups: the request itself (sites, times, car and passenger counts, reason),
 * the applicant's name, mobile and department, and the audit data (auditor, comments, reject
 * reason, agree flag, check time). Nothing is computed, converted or validated. Each getter
 * returns exactly what its setter last stored, so numbers read 0 and strings read null until
 * something fills them in.
 */
package com.zenvotec.vehicle.scheduling.model;

import java.io.Serializable;

public class CarApplicationInfo implements Serializable{
    private int applyId;
    private int flowId;
    private int uid;
    /**
     * carType is only an int code; nothing in this class links it to a CarType object or to a type
     * name.
     */
    private int carType;
    private String vmName;
    private String startSite;
    private String desSite;
    /**
     * startTime and endTime are kept as the strings given, with no parsing, format check or check
     * that the end follows the start; an end earlier than the start is stored unchanged.
     */
    private String startTime;
    private String endTime;
    /**
     * carCount and passengerCount accept any int, including zero or negative values, because their
     * setters do no range check.
     */
    private int carCount;
    private int passengerCount;
    private String reason;
    /**
     * status holds the numeric state and statusDisplay holds its text. They are set separately, so
     * changing one leaves the other as it was, and a caller must update both to keep them in step.
     */
    private int status;
    private String statusDisplay;
    private String applicantName;
    private String applicantMobile;
    private String applicantDepartment;
    private String auditName;
    private String auditComments;
    private String rejectReason;
    /**
     * applyTime and check_time are also plain strings, stored without parsing, like the start and
     * end times.
     */
    private String applyTime;
    private int auditId;
    
    /**
     * agree and agree_display form the same kind of pair as status and statusDisplay: two
     * independent values that nothing here keeps consistent.
     */
    private int agree;
    private String agree_display;
    private String check_time;
    private int module_id;
    private int is_check_man;
    /**
     * This boolean is exposed as isAuditedByMyRole() and setAuditedByMyRole(). JavaBeans
     * introspection therefore sees it as the property auditedByMyRole, not under the field's own
     * name, and it defaults to false.
     */
    private boolean isAuditedByMyRole;
    
    public int getAgree() {
        return agree;
    }
    public String getAgree_display() {
        return agree_display;
    }
    public String getApplicantDepartment() {
        return applicantDepartment;
    }
    public String getApplicantMobile() {
        return applicantMobile;
    }
    public String getApplicantName() {
        return applicantName;
    }
    public int getApplyId() {
        return applyId;
    }
    public String getApplyTime() {
        return applyTime;
    }
    public String getAuditComments() {
        return auditComments;
    }
    public int getAuditId() {
        return auditId;
    }
    public String getAuditName() {
        return auditName;
    }
    public int getCarCount() {
        return carCount;
    }
    public int getCarType() {
        return carType;
    }
    public String getCheck_time() {
        return check_time;
    }
    public String getDesSite() {
        return desSite;
    }
    public String getEndTime() {
        return endTime;
    }
    public int getFlowId() {
        return flowId;
    }
    public int getIs_check_man() {
        return is_check_man;
    }
    public int getModule_id() {
        return module_id;
    }
    public int getPassengerCount() {
        return passengerCount;
    }
    public String getReason() {
        return reason;
    }
    public String getRejectReason() {
        return rejectReason;
    }
    public String getStartSite() {
        return startSite;
    }
    public String getStartTime() {
        return startTime;
    }
    public int getStatus() {
        return status;
    }
    public String getStatusDisplay() {
        return statusDisplay;
    }
    public int getUid() {
        return uid;
    }
    public String getVmName() {
        return vmName;
    }
    public boolean isAuditedByMyRole() {
        return isAuditedByMyRole;
    }
    public void setAgree(int agree) {
        this.agree = agree;
    }
    public void setAgree_display(String agree_display) {
        this.agree_display = agree_display;
    }
    public void setApplicantDepartment(String applicantDepartment) {
        this.applicantDepartment = applicantDepartment;
    }
    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }
    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }
    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
    public void setAuditComments(String auditComments) {
        this.auditComments = auditComments;
    }
    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }
    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }
    public void setAuditedByMyRole(boolean isAuditedByMyRole) {
        this.isAuditedByMyRole = isAuditedByMyRole;
    }
    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
    public void setCarType(int carType) {
        this.carType = carType;
    }
    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
    public void setDesSite(String desSite) {
        this.desSite = desSite;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }
    public void setIs_check_man(int is_check_man) {
        this.is_check_man = is_check_man;
    }
    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }
    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public void setVmName(String vmName) {
        this.vmName = vmName;
    }
    @Override
    public String toString() {
        // Prints 25 fields in declaration order but leaves out applyTime, auditId and
        // isAuditedByMyRole. Two objects that differ only in those fields give identical text, and
        // any null string prints as "null".
        return "CarApplicationInfo{ applyId=" + applyId + 
                ", flowId=" + flowId + 
                ", uid=" + uid + 
                ", carType=" + carType + 
                ", vmName=" + vmName + 
                ", startSite=" + startSite + 
                ", desSite=" + desSite + 
                ", startTime=" + startTime + 
                ", endTime=" + endTime + 
                ", carCount=" + carCount + 
                ", passengerCount=" + passengerCount + 
                ", reason=" + reason + 
                ", status=" + status + 
                ", statusDisplay=" + statusDisplay + 
                ", applicantName=" + applicantName + 
                ", applicantMobile=" + applicantMobile + 
                ", applicantDepartment=" + applicantDepartment + 
                ", auditName=" + auditName + 
                ", auditComments=" + auditComments + 
                ", rejectReason=" + rejectReason + 
                ", agree=" + agree + 
                ", agree_display=" + agree_display + 
                ", check_time=" + check_time + 
                ", module_id=" + module_id + 
                ", is_check_man=" + is_check_man + "}";
    }
    
    
}
