/*
 * Wraps each scheduling server call as a static method that validates its inputs, builds a
 * string-to-string parameter map and sends it through sendPostRequest or sendGetRequest. Those two
 * helpers build the request with RequestFactory and enqueue it on FileUploader together with an
 * HttpCallback that carries the caller's callback and the expected result class. When a required
 * value is missing, the method calls the callback's onError with an ApiException of code 3 and
 * returns, so nothing is queued. Optional values are left out of the map rather than sent empty.
 * Numbers are turned into decimal strings.
 */
package com.zenvotec.vehicle.scheduling.api;

import com.zenvotec.vehicle.scheduling.config.callback.ListCallback;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;
import com.zenvotec.vehicle.scheduling.communication.result.AuditListResult;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyListResult;
import com.zenvotec.vehicle.scheduling.communication.result.CarListLoginResult;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarListResult;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.communication.result.IdleDriverListResult;
import com.zenvotec.vehicle.scheduling.communication.result.LoginResult;
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;
import com.zenvotec.vehicle.scheduling.communication.result.MsgInfoResult;
import com.zenvotec.vehicle.scheduling.communication.result.OrgCostResult;
import com.zenvotec.vehicle.scheduling.communication.result.SafeSpeakResult;
import com.zenvotec.vehicle.scheduling.communication.result.UserInfoResult;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 调度App的服务器交互接口
 */
public class SchedulingApi {
    /**
     * 发起一个post请求
     *
     * @param url      请求的地址
     * @param args     请求的参数
     * @param callback 请求返回后的回调
     * @param clazz    请求返回结果的格式
     */
    public static void sendPostRequest(String url, RequestParams args, ResultCallback<?> callback, Class<?> clazz) {
        // Every POST in this class goes through here: RequestFactory builds the request from the
        // url and the wrapped map, and FileUploader queues it. The HttpCallback is paired with
        // clazz, so the result type chosen by each caller below travels with the request.
        FileUploader.enqueue(RequestFactory.buildPostRequest(url, args), new HttpCallback(callback, clazz));
    }

    /**
     *发起一个get请求
     *@param url   请求地址
     * @param args 请求参数信息
     *@param callback 请求返回信息
     * @param clazz 请求返回结果的格式
     *
     */
    public static void sendGetRequest(String url, RequestParams args, ResultCallback<?> callback, Class<?> clazz) {
        // Same as sendPostRequest, except RequestFactory.buildGetRequest builds the request.
        // Within this class it is used only for the task statistics call.
        FileUploader.enqueue(RequestFactory.buildGetRequest(url, args), new HttpCallback(callback, clazz));
    }

    /**
     * The ids string goes to the server exactly as given, with no splitting or checks on its
     * format.
     */
    public static void cancelApply(String ids,ResultCallback<?> callback){
        if (StringUtils.isEmpty(ids)){
            // Returning right after onError means the callback gets one result for this call and
            // no request is queued.
            callback.onError(new ApiException(3,"取消失败，申请id为空"));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids",ids);
        SchedulingApi.sendPostRequest(ServerConfig.carApplyUndoUrl,new RequestParams(params),callback,BaseResult.class);
    }

    /**
     * 获取审核人信息
     */
    public static void getAuditFlow(long applyId,String carOrgIds,int details,ResultCallback<?> callback){
        // Each of the three values is an optional filter. Zero or negative numbers leave their key
        // out, so getAuditFlow(0, "", 0, cb) posts an empty map.
        Map<String,String> params = new HashMap<String,String>();
        if (applyId > 0){
            params.put("id",applyId+"");
        }
        // carOrgIds is read with length() and not StringUtils.isEmpty, so callers pass an empty
        // string to leave it out.
        if (carOrgIds.length() > 0){
            params.put("car_org_ids",carOrgIds);
        }
        if (details > 0){
            // Concatenating with "" turns the int into its decimal text, for example details 2
            // becomes "2".
            params.put("details",details+"");
        }
        SchedulingApi.sendPostRequest(ServerConfig.auditFlowUrl,new RequestParams(params),callback,AuditFlowResult.class);
    }

    /**
     * 获取单位的费用信息
     */
    public static void getOrgCost(String orgId,ResultCallback<?> callback){
        Map<String,String> params = new HashMap<String,String>();
        // orgId is put in without an emptiness check, unlike the ids in cancelApply, so the server
        // receives whatever the caller passed.
        params.put("org_id",orgId);
        SchedulingApi.sendPostRequest(ServerConfig.orgCostUrl,new RequestParams(params),callback,OrgCostResult.class);
    }
    /**
     * 获取用车申请详情
     */
    public static void getCarApplyDetail(int applyId,ResultCallback<?> callback){
        Map<String,String> params = new HashMap<String,String>();
        // The id is always sent, even when it is zero or negative, because this method has no
        // guard.
        params.put("id",applyId+"");
        SchedulingApi.sendPostRequest(ServerConfig.carApplyDetailUrl,new RequestParams(params),callback,CarApplyDetailResult.class);
    }


    /**
     * 获取安全发言
     */
    public static void getSafeSpeak(int id,ResultCallback<?> callback){
        Map<String,String> params = new HashMap<String,String>();
        // If id is not positive, the map stays empty and the request goes out with no id.
        if (id > 0){
            params.put("id",id+"");
        }
        SchedulingApi.sendPostRequest(ServerConfig.safeSpeakGetUrl,new RequestParams(params),callback,SafeSpeakResult.class);
    }

    /**
     * 提交车辆检查信息
     */
    public static void submitVehicleCheck(int vid,String checkResult,String checkPic,int vehicleRunStage,ResultCallback<?> callback){
        Map<String,String> params = new HashMap<String,String>();
        // All four fields are sent as given. The two strings are not checked, and the two ints are
        // converted with + "".
        params.put("check_vid",vid+"");
        params.put("check_result",checkResult);
        params.put("check_pic",checkPic);
        params.put("vehicle_run_stage",vehicleRunStage+"");
        SchedulingApi.sendPostRequest(ServerConfig.vehicleThreeCheckAddUrl,new RequestParams(params),callback,AuditFlowResult.class);
    }

    /**
     * 获取用户的任务统计
     */
    public static void getUserTaskStatistics(ResultCallback<?> callback){
        // Takes no arguments: an empty RequestParams is sent as a GET, and the result is read as
        // UserTaskStatisticsResult.
        SchedulingApi.sendGetRequest(ServerConfig.userTaskStatisticsUrl,new RequestParams(),callback,UserTaskStatisticsResult.class);
    }

    public static void changePassword(String oldPassword,String newPassword,ResultCallback<?> callback){
        // The old password is checked before the new one, so if both are empty only the
        // old-password error is reported.
        if (StringUtils.isEmpty(oldPassword)){
            callback.onError(new ApiException(3,"修改密码失败，旧密码为空"));
            return;
        }
        if (StringUtils.isEmpty(newPassword)){
            callback.onError(new ApiException(3,"修改密码失败，新密码为空"));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("old_password", oldPassword);
        params.put("new_password",newPassword);
        SchedulingApi.sendPostRequest(ServerConfig.modifyPwdUrl,new RequestParams(params),callback,BaseResult.class);
    }

    public static void getIdleCarTypeList(String from_time,String to_time,String flow_ids,
                                          int page_num,int page_size, ResultCallback<?> callback){
        // The three filter strings are added only when not empty. Paging is always sent, so (null,
        // null, null, 1, 20) posts only page_num "1" and page_size "20".
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(from_time)){
            params.put("from_time",from_time);
        }
        if (!StringUtils.isEmpty(to_time)){
            params.put("to_time",to_time);
        }
        if (!StringUtils.isEmpty(flow_ids)){
            params.put("flow_ids",flow_ids);
        }
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");

        SchedulingApi.sendPostRequest(ServerConfig.carModelListUrl,new RequestParams(params),callback,IdleCarTypeListResult.class);
    }

    /**
     * Posts a new car-use application. The six required text fields are checked in a fixed order,
     * and the first missing one ends the call, so the callback sees only that one error.
     */
    public static void submitCarApply(int car_use_mode,String departure, String destination, String middle, String passenger_nums, String carry_name, String carry_mobile,
                                      int vm_id,int flow_id,int apply_vid,int apply_driver_id, String start_time, String end_time, String reason, int is_merge, ResultCallback<?> callback){
        // The map is filled as each check passes. If a later check fails, the partly filled map is
        // dropped with the method's locals.
        Map<String, String> params = new HashMap<String, String>();
        // With departure and reason both empty, only the missing-departure message is reported,
        // because departure is checked first.
        if (StringUtils.isEmpty(departure)){
            callback.onError(new ApiException(3,"缺少出发地"));
            return;
        }
        params.put("departure", departure);
        if (StringUtils.isEmpty(destination)){
            callback.onError(new ApiException(3,"缺少目的地"));
            return;
        }
        params.put("destination", destination);
        if (StringUtils.isEmpty(passenger_nums)){
            callback.onError(new ApiException(3,"缺少乘客人数"));
            return;
        }
        params.put("passenger_nums", passenger_nums);
        if (StringUtils.isEmpty(start_time)){
            callback.onError(new ApiException(3,"缺少用车起始时间"));
            return;
        }
        params.put("start_time", start_time);
        if (StringUtils.isEmpty(end_time)){
            callback.onError(new ApiException(3,"缺少用车结束时间"));
            return;
        }
        params.put("end_time", end_time);
        if (StringUtils.isEmpty(reason)){
            callback.onError(new ApiException(3,"缺少用车理由"));
            return;
        }
        params.put("reason", reason);
        // vm_id, flow_id and is_merge are always sent as numbers, even when zero. The server
        // therefore always receives these keys.
        params.put("vm_id",vm_id+"");
        params.put("flow_id",flow_id+"");
        params.put("is_merge",is_merge+"");
        // middle, carry_name and carry_mobile are optional and are left out when empty.
        if (!StringUtils.isEmpty(middle)){
           params.put("middle",middle);
        }
        if (!StringUtils.isEmpty(carry_name)){
            params.put("carry_name", carry_name);
        }
        if (!StringUtils.isEmpty(carry_mobile)){
            params.put("carry_mobile", carry_mobile);
        }
        // The requested vehicle and driver ids are sent only when positive, so 0 means no
        // preference is sent.
        if (apply_vid > 0){
            params.put("apply_vid", apply_vid+"");
        }
        if (apply_driver_id > 0){
            params.put("apply_driver_id",apply_driver_id+"");
        }
        // car_use_mode is added last but always sent. Map order has no effect, because a HashMap
        // keeps no insertion order.
        params.put("car_use_mode",car_use_mode+"");
        SchedulingApi.sendPostRequest(ServerConfig.carApplyUrl,new RequestParams(params),callback, BaseResult.class);

    }

    public static void getCarApplyList(String status, String send_type, String flow_ids, String org_names, String use_from_time, String use_to_time,
                                       String from_time, String to_time,
                                       int page_num, int page_size, ResultCallback<?> callback){
        // Every filter string is optional and is added only when not empty. This lets the caller
        // narrow the list by status, dispatch type, flow, organisation, use-time window or
        // creation-time window in any combination.
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(status)){
            params.put("status",status);
        }
        if (!StringUtils.isEmpty(send_type)){
            params.put("send_type", send_type);
        }
        if (!StringUtils.isEmpty(flow_ids)){
            params.put("flow_ids", flow_ids);
        }
        if (!StringUtils.isEmpty(org_names)){
            params.put("org_names", org_names);
        }
        if (!StringUtils.isEmpty(use_from_time)){
            params.put("use_from_time", use_from_time);
        }
        if (!StringUtils.isEmpty(use_to_time)){
            params.put("use_to_time", use_to_time);
        }
        if (!StringUtils.isEmpty(from_time)){
            params.put("from_time", from_time);
        }
        if (!StringUtils.isEmpty(to_time)){
            params.put("to_time", to_time);
        }
        // Paging values are always sent. Their range is not checked here, so page_num 0 or a
        // negative page_size goes to the server as given.
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");

        SchedulingApi.sendPostRequest(ServerConfig.carApplyListUrl,new RequestParams(params),callback, CarApplyListResult.class);
    }

    public static void getMergeCarList(String merge_start_time,String merge_end_time,
                                       String merge_departure,String merge_destination,int merge_type,
                                       int page_num,int page_size,ResultCallback<?> callback){
        // The four time and place filters are optional. merge_type and the paging values are
        // always sent as numbers.
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(merge_start_time)){
            params.put("merge_start_time",merge_start_time);
        }
        if (!StringUtils.isEmpty(merge_end_time)){
            params.put("merge_end_time",merge_end_time);
        }
        if (!StringUtils.isEmpty(merge_departure)){
            params.put("merge_departure",merge_departure);
        }
        if (!StringUtils.isEmpty(merge_destination)){
            params.put("merge_destination",merge_destination);
        }
        params.put("merge_type",merge_type+"");
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.carMergeListUrl,new RequestParams(params),callback, MergeCarListResult.class);
    }

    public static void submitMergeApply(String merge_start_time,String merge_end_time,int merge_apply_id,
                                       String merge_carry_name,String merge_carry_mobile,String merge_bak,ResultCallback<?> callback){
        // Each text field of the merge request is optional and is skipped when empty, so no input
        // check here can fail.
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(merge_start_time)){
            params.put("merge_start_time",merge_start_time);
        }
        if (!StringUtils.isEmpty(merge_end_time)){
            params.put("merge_end_time",merge_end_time);
        }
        if (!StringUtils.isEmpty(merge_carry_name)){
            params.put("merge_carry_name",merge_carry_name);
        }
        if (!StringUtils.isEmpty(merge_carry_mobile)){
            params.put("merge_carry_mobile",merge_carry_mobile);
        }
        if (!StringUtils.isEmpty(merge_bak)){
            params.put("merge_bak",merge_bak);
        }

        // merge_apply_id is always sent, including 0, because this method has no guard on it.
        params.put("merge_apply_id",merge_apply_id+"");

        SchedulingApi.sendPostRequest(ServerConfig.carApplyMergeUrl,new RequestParams(params),callback, BaseResult.class);
    }

    public static void deleteMergeApply(int merge_id,ResultCallback<?> callback){
        // The merge_id is sent as given. The reply is read as BaseResult, since only success or
        // failure comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("merge_id",merge_id+"");
        SchedulingApi.sendPostRequest(ServerConfig.mergeApplyCancelUrl,new RequestParams(params),callback, BaseResult.class);
    }

    public static void getAuditList(String agree,int page_num,int page_size,String role_ids,ResultCallback<?> callback){
        // agree and role_ids are optional filters passed as text. Paging is always included.
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(agree)){
            params.put("agree",agree);
        }
        if (!StringUtils.isEmpty(role_ids)){
            params.put("role_ids",role_ids);
        }
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.carCheckListUrl,new RequestParams(params),callback, AuditListResult.class);
    }

    public static void verifyApply(int id,int agree,String decline,String safe_talk,
                            String verify_name, String verify_desc, String verify_time,ResultCallback<?> callback){
        // id and agree are always sent. The five text fields that follow are added only when not
        // empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id",id+"");
        params.put("agree",agree+"");
        // The decline reason is sent whenever present, whatever the agree value.
        if (!StringUtils.isEmpty(decline)){
            params.put("decline",decline);
        }
        if (!StringUtils.isEmpty(safe_talk)){
            params.put("safe_talk",safe_talk);
        }
        if (!StringUtils.isEmpty(verify_name)){
            params.put("verify_name",verify_name);
        }
        if (!StringUtils.isEmpty(verify_desc)){
            params.put("verify_desc",verify_desc);
        }
        if (!StringUtils.isEmpty(verify_time)){
            params.put("verify_time",verify_time);
        }
        SchedulingApi.sendPostRequest(ServerConfig.carApplyCheckUrl,new RequestParams(params),callback, BaseResult.class);
    }

    public static void getIdleDriverList(int vid,String from_time,String to_time,String vm_ids,String flow_ids,
                                         int page_num,int page_size,ResultCallback<?> callback){
        // Unlike most id checks in this class, the test is != 0, so a negative vid such as -1 is
        // still sent as "-1".
        Map<String, String> params = new HashMap<String,String>();
        if (vid != 0) {
            params.put("vid", String.valueOf(vid));
        }
        // The time window and the id lists are optional and are sent as given when present.
        if (!StringUtils.isEmpty(from_time)){
            params.put("from_time",from_time);
        }
        if (!StringUtils.isEmpty(to_time)){
            params.put("to_time",to_time);
        }
        if (!StringUtils.isEmpty(vm_ids)){
            params.put("vm_ids",vm_ids);
        }
        if (!StringUtils.isEmpty(flow_ids)){
            params.put("flow_ids",flow_ids);
        }
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.driverAvailableListUrl,new RequestParams(params),callback, IdleDriverListResult.class);
    }

    public static void getIdleCarList(int driver_id, String vm_ids,String from_time,String to_time,String flow_ids,
                                      int check_load,int auth_type,int page_num,int page_size,ResultCallback<?> callback){
        Map<String, String> params = new HashMap<String,String>();
        // driver_id is sent for any nonzero value, as with vid in getIdleDriverList.
        if (driver_id != 0) {
            params.put("driver_id", String.valueOf(driver_id));
        }
        if (!StringUtils.isEmpty(vm_ids)){
            params.put("vm_ids",vm_ids);
        }
        if (!StringUtils.isEmpty(from_time)){
            params.put("from_time",from_time);
        }
        if (!StringUtils.isEmpty(to_time)){
            params.put("to_time",to_time);
        }
        if (!StringUtils.isEmpty(flow_ids)){
            params.put("flow_ids",flow_ids);
        }
        // check_load is sent only when positive, so 0 and negatives both leave it out.
        if (check_load > 0){
            params.put("check_load",check_load+"");
        }
        // auth_type uses >= 0, so 0 is a real value that gets sent. Callers pass a negative
        // number, such as -1, to leave it out.
        if (auth_type >= 0){
            params.put("auth_type",auth_type+"");
        }

        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.carAvailableListUrl,new RequestParams(params),callback, IdleCarListResult.class);
    }

    public static void replyCarApply(int applyId,int driverId,int vid,int agree,String sendDeclineReason,String sendTime,String safeTalk,
                              String vm_id,int cancelFlag,ResultCallback<?> callback){
        // The four ids are always sent with String.valueOf, even when zero.
        Map<String, String> params = new HashMap<String,String>();
        params.put("apply_id", String.valueOf(applyId));
        params.put("driver_id", String.valueOf(driverId));
        params.put("vid", String.valueOf(vid));
        params.put("argee", String.valueOf(agree));
        // With cancelFlag 0, a non-empty reason goes out as send_decline_reason. With cancelFlag 1
        // it goes out under the cancel key pair instead. With any other flag, such as 2, the
        // reason is not sent at all.
        if (!StringUtils.isEmpty(sendDeclineReason)&&cancelFlag==0){
            params.put("send_decline_reason",sendDeclineReason);
        }
        // send_time, safe_talk and vm_id are optional. vm_id is taken here as a string, unlike the
        // int in submitCarApply.
        if (!StringUtils.isEmpty(sendTime)){
            params.put("send_time",sendTime);
        }
        if (!StringUtils.isEmpty(safeTalk)){
            params.put("safe_talk",safeTalk);
        }
        if (!StringUtils.isEmpty(vm_id)){
            params.put("vm_id",vm_id);
        }
        if(cancelFlag==1){
            // On cancel the reason is sent without an emptiness check, so an empty or null reason
            // is passed on as is.
            params.put("cancel","1");
            params.put("cancel_reson",sendDeclineReason);
        }
        SchedulingApi.sendPostRequest(ServerConfig.carSendUrl,new RequestParams(params),callback, BaseResult.class);
    }

    /**
     * called when user login
     * @param loginName
     * @param password
     * @param callback
     */
    public static void login(String loginName, String password, ResultCallback<?> callback){
        // The user name is checked and stored before the password is checked. If the password is
        // missing, the half-built map is simply dropped.
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isEmpty(loginName)){
            callback.onError(new ApiException(3,"缺少用户名"));
            return;
        }
        params.put("loginName", loginName);
        if (StringUtils.isEmpty(password)){
            callback.onError(new ApiException(3,"缺少密码"));
            return;
        }
        params.put("password", password);
        // roleType is always the fixed text "1", so callers cannot choose it.
        params.put("roleType", "1");
        SchedulingApi.sendPostRequest(ServerConfig.loginUrl,new RequestParams(params),callback, LoginResult.class);
    }

    /**
     * get user info
     * @param callback
     */
    public static void getUserInfo(ResultCallback<?> callback){
        // Sends an empty parameter set. The server identifies the user from the request alone, and
        // the reply is read as UserInfoResult.
        SchedulingApi.sendPostRequest(ServerConfig.userInfoUrl,new RequestParams(),callback, UserInfoResult.class);
    }

    /**
     * login the car monitor platform
     * @param url
     * @param username
     * @param password
     * @param callback
     */
    public static void loginCarMonitor(String url, String username, String password, ListCallback<?> callback){
        // The target url comes from the caller, not from ServerConfig. It is checked first, then
        // the user name, then the password, and each failure stops the call.
        if (StringUtils.isEmpty(url)){
            callback.onError(new ApiException(3,"登录车辆监控平台失败， url为空"));
            return;
        }
        if (StringUtils.isEmpty(username)){
            callback.onError(new ApiException(3,"登录车辆监控平台失败， 用户名为空"));
            return;
        }
        if (StringUtils.isEmpty(password)){
            callback.onError(new ApiException(3,"登录车辆监控平台失败， 密码为空"));
            return;
        }

        // The map is built only after all three checks pass, so a rejected call allocates nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username",username);
        params.put("password",password);
        // The ListCallback is passed where a ResultCallback<?> is expected, which means
        // ListCallback must be assignable to ResultCallback for this to compile.
        SchedulingApi.sendPostRequest(url,new RequestParams(params),callback,CarListLoginResult.class);
    }

    /**
     * 对司机进行评价
     */
    public static void rateDriver(int applyId, int driverId, int star, String bak, ResultCallback<?> callback){
        Map<String, String> params = new HashMap<String, String>();
        // The three numbers are always sent. star is not range-checked here.
        params.put("apply_id",String.valueOf(applyId));
        params.put("driver_id",String.valueOf(driverId));
        params.put("star",String.valueOf(star));
        // bak is put in unconditionally, so an empty comment is sent as an empty value instead of
        // being left out.
        params.put("bak",bak);
        SchedulingApi.sendPostRequest(ServerConfig.driverEvaluateAddUrl,new RequestParams(params),callback,BaseResult.class);
    }

    public static void returnCar(String applyId,ResultCallback<?> callback){
        // An empty applyId stops the call with code 3, just as cancelApply does with its ids.
        if (StringUtils.isEmpty(applyId)){
            callback.onError(new ApiException(3,"还车失败，申请id为空"));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("apply_id",applyId);
        SchedulingApi.sendPostRequest(ServerConfig.confirmReturnCarUrl,new RequestParams(params),callback,BaseResult.class);
    }

    public static void updateCarApply(int car_use_mode,int applyId,String departure, String destination, String middle, String passenger_nums, String carry_name, String carry_mobile,
                                      int vm_id,int flow_id, int apply_vid,int apply_driver_id, String start_time, String end_time, String reason, int is_merge, ResultCallback<?> callback){
        // This is the only method in this class that checks for a null callback. It returns
        // quietly, since there is nothing to report an error to.
        if (callback == null){
            return;
        }
        // Any id of zero or below is rejected before the other fields are checked.
        if (applyId <= 0){
            callback.onError(new ApiException(3,"缺少用车申请的id"));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The apply id and car_use_mode go into the map first. After that, the required-field
        // checks run in the same order as in submitCarApply.
        params.put("apply_id",applyId+"");
        params.put("car_use_mode",car_use_mode+"");
        if (StringUtils.isEmpty(departure)){
            callback.onError(new ApiException(3,"缺少出发地"));
            return;
        }
        params.put("departure", departure);
        if (StringUtils.isEmpty(destination)){
            callback.onError(new ApiException(3,"缺少目的地"));
            return;
        }
        params.put("destination", destination);
        if (StringUtils.isEmpty(passenger_nums)){
            callback.onError(new ApiException(3,"缺少乘客人数"));
            return;
        }
        params.put("passenger_nums", passenger_nums);
        if (StringUtils.isEmpty(start_time)){
            callback.onError(new ApiException(3,"缺少用车起始时间"));
            return;
        }
        params.put("start_time", start_time);
        if (StringUtils.isEmpty(end_time)){
            callback.onError(new ApiException(3,"缺少用车结束时间"));
            return;
        }
        params.put("end_time", end_time);
        if (StringUtils.isEmpty(reason)){
            callback.onError(new ApiException(3,"缺少用车理由"));
            return;
        }
        params.put("reason", reason);
        // As on creation, vm_id, flow_id and is_merge are always sent, even when zero.
        params.put("vm_id",vm_id+"");
        params.put("flow_id",flow_id+"");
        params.put("is_merge",is_merge+"");
        if (!StringUtils.isEmpty(middle)){
            params.put("middle",middle);
        }
        if (!StringUtils.isEmpty(carry_name)){
            params.put("carry_name", carry_name);
        }
        if (!StringUtils.isEmpty(carry_mobile)){
            params.put("carry_mobile", carry_mobile);
        }
        // A requested vehicle or driver id of zero or less is left out of the update.
        if (apply_vid > 0){
            params.put("apply_vid", apply_vid+"");
        }
        if (apply_driver_id > 0){
            params.put("apply_driver_id",apply_driver_id+"");
        }
        // Posts to the change url with the same fields as a new application, plus apply_id.
        SchedulingApi.sendPostRequest(ServerConfig.carApplyChngUrl,new RequestParams(params),callback, BaseResult.class);
    }

    public static void getMyCarApplyList(String mobile,String status,int page_num,int page_size,ResultCallback<?> callback){
        // mobile and status are optional filters. The result type is the same CarApplyListResult
        // used by getCarApplyList.
        Map<String,String> params =new HashMap<String,String>();
        if (!StringUtils.isEmpty(mobile)){
            params.put("mobile",mobile);
        }
        if (!StringUtils.isEmpty(status)){
            params.put("status",status);
        }
        // Paging is always sent, for example page 1 of size 10 as "1" and "10".
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.driveCarApplyUrl,new RequestParams(params),callback, CarApplyListResult.class);
    }

    public static void getMsgInfo(String mobile,int page_num,int page_size,ResultCallback<?> callback){
        // Only the mobile filter is optional. The message list is read as MsgInfoResult.
        Map<String,String> params =new HashMap<String,String>();
        if (!StringUtils.isEmpty(mobile)){
            params.put("mobile",mobile);
        }
        params.put("page_num",page_num+"");
        params.put("page_size",page_size+"");
        SchedulingApi.sendPostRequest(ServerConfig.jpushMessageUrl,new RequestParams(params),callback,MsgInfoResult.class);
    }
}
