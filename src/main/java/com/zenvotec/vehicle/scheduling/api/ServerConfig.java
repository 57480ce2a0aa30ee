/*
 * Central holder for the server address and the app's local directories. Every endpoint URL is the
 * base URL plus a fixed relative path. The endpoint fields are first built during class
 * initialization from the default base, and setBaseUrl rebuilds them in place, so code should read
 * a field at request time rather than keep an earlier copy. The directory constants are static
 * final and fixed once when the class loads. The root is the external storage path when
 * DeviceUtils reports it mounted, otherwise the app's data directory, and the work, image and
 * cache directories are appended under it.
 */
package com.zenvotec.vehicle.scheduling.api;

import android.os.Environment;

import com.zenvotec.vehicle.scheduling.util.DeviceUtils;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.io.File;

public class ServerConfig {
    // 服务器请求地址的根目录
    public static String baseUrl = "http://203.0.113.10:25400/pyp/purview/";

    /**
     * Static initializers run in textual order, so baseUrl is already set here. Each of these
     * paths is repeated in setBaseUrl, and the two lists must stay identical, or an endpoint will
     * keep pointing at the old server after the base changes.
     */
    public static String loginUrl = baseUrl + "user/login";
    public static String carModelListUrl = baseUrl + "harbour/car_model_list";
    public static String carAvailableListUrl = baseUrl + "harbour/car_available_list";
    public static String auditFlowUrl = baseUrl + "harbour/audit_flow";
    public static String carApplyUrl = baseUrl + "harbour/car_apply";        // 用车申请
    public static String carApplyListUrl = baseUrl + "harbour/car_apply_list";        // 用车申请列表
    public static String carApplyDetailUrl = baseUrl + "harbour/car_apply_detail";
    public static String carCheckListUrl = baseUrl + "harbour/car_check_list";
    public static String carApplyCheckUrl = baseUrl + "harbour/car_apply_check";
    public static String carSendListUrl = baseUrl + "harbour/car_send_list";      // 派车列表
    public static String driverAvailableListUrl = baseUrl + "harbour/driver_available_list";      // 查询可派单司机列表
    public static String carSendUrl = baseUrl + "harbour/car_send";       // 派车
    public static String userInfoUrl = baseUrl + "harbour/user_info";
    public static String userTaskStatisticsUrl = baseUrl + "harbour/user_task_stastics";
    public static String carApplyUndoUrl = baseUrl + "harbour/car_apply_undo";    // 撤回用车申请
    public static String modifyPwdUrl = baseUrl + "user/modify_pwd";
    public static String confirmReturnCarUrl = baseUrl + "harbour/confirm_return_car";
    public static String driverEvaluateAddUrl = baseUrl + "harbour/driver_evaluate_add";
    public static String safeSpeakGetUrl = baseUrl + "harbour/safe_speak_get";
    public static String carApplyChngUrl = baseUrl + "harbour/car_apply_chng";
    public static String driveCarApplyUrl = baseUrl + "harbour/drive_car_apply";
    /**
     * Unlike the other endpoints, this path carries a .json suffix, and it is sent exactly as
     * written.
     */
    public static String jpushMessageUrl = baseUrl + "harbour/getJpushMessage.json";    // 获取极光推送的消息
    public static String carMergeListUrl = baseUrl + "harbour/car_merge_list";    // 合并申请列表
    public static String carApplyMergeUrl = baseUrl + "harbour/car_apply_merge";    // 合并申请
    public static String mergeApplyCancelUrl = baseUrl + "harbour/merge_apply_cancel"; // 撤销合并申请
    public static String picFileUploadUrl = baseUrl + "harbour/pic_file_upload";      // 上传图片
    public static String vehicleThreeCheckAddUrl = baseUrl + "harbour/vehicle_three_check_add";
    public static String orgCostUrl = baseUrl + "harbour/org_cost";      // 获取机构费用

    /**
     * Builds /data/data/<package> from File.separator; it is used only as the fallback root when
     * external storage is not mounted.
     */
    public static final String dataRootDir = File.separator + "data" + File.separator + "data" + File.separator + "com.zenvotec.vehicle.scheduling";

    /**
     * Read once when the class loads, before resolveRootDir runs below.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * Must stay below externalStorageDir and dataRootDir. Static fields initialize in declaration
     * order and neither of them is a compile-time constant, so moving this line above them would
     * make resolveRootDir read null.
     */
    public static final String appRootDir = resolveRootDir();

    // 根目录
    public static final String workDir = appRootDir + "/fleetclient";

    /**
     * The image and cache paths end with a slash so a file name can be appended directly, for
     * example imageDir + "a.jpg".
     */
    public static final String imageDir = workDir + "/image/";

    public static final String cacheDir = workDir + "/cache/";

    /**
     * When StringUtils.isEmpty reports the url empty, the base and every endpoint are left
     * unchanged.
     */
    public static void setBaseUrl(String url) {
        if(!StringUtils.isEmpty(url)) {
            // The base is replaced first because every following line concatenates from it. The
            // rest rebuilds the same endpoints with the same paths as the initializers above.
            baseUrl = url;
            loginUrl = baseUrl + "user/login";
            carModelListUrl = baseUrl + "harbour/car_model_list";
            carAvailableListUrl = baseUrl + "harbour/car_available_list";
            auditFlowUrl = baseUrl + "harbour/audit_flow";
            carApplyUrl = baseUrl + "harbour/car_apply";        // 用车申请
            carApplyListUrl = baseUrl + "harbour/car_apply_list";        // 用车申请列表
            carApplyDetailUrl = baseUrl + "harbour/car_apply_detail";
            carCheckListUrl = baseUrl + "harbour/car_check_list";
            carApplyCheckUrl = baseUrl + "harbour/car_apply_check";
            carSendListUrl = baseUrl + "harbour/car_send_list";      // 派车列表
            driverAvailableListUrl = baseUrl + "harbour/driver_available_list";      // 查询可派单司机列表
            carSendUrl = baseUrl + "harbour/car_send";       // 派车
            userInfoUrl = baseUrl + "harbour/user_info";
            userTaskStatisticsUrl = baseUrl + "harbour/user_task_stastics";
            carApplyUndoUrl = baseUrl + "harbour/car_apply_undo";    // 撤回用车申请
            modifyPwdUrl = baseUrl + "user/modify_pwd";
            confirmReturnCarUrl = baseUrl + "harbour/confirm_return_car";
            driverEvaluateAddUrl = baseUrl + "harbour/driver_evaluate_add";
            safeSpeakGetUrl = baseUrl + "harbour/safe_speak_get";
            carApplyChngUrl = baseUrl + "harbour/car_apply_chng";
            driveCarApplyUrl = baseUrl + "harbour/drive_car_apply";
            jpushMessageUrl = baseUrl + "harbour/getJpushMessage.json";    // 获取极光推送的消息
            carMergeListUrl = baseUrl + "harbour/car_merge_list";    // 合并申请列表
            carApplyMergeUrl = baseUrl + "harbour/car_apply_merge";    // 合并申请
            mergeApplyCancelUrl = baseUrl + "harbour/merge_apply_cancel"; // 撤销合并申请
            picFileUploadUrl = baseUrl + "harbour/pic_file_upload";      // 上传图片
            vehicleThreeCheckAddUrl = baseUrl + "harbour/vehicle_three_check_add";
            orgCostUrl = baseUrl + "harbour/org_cost";      // 获取机构费用
        }
    }

    /**
     * Picks external storage when DeviceUtils reports it mounted, otherwise the private data path.
     * The choice is made only once, because appRootDir is final.
     */
    private static String resolveRootDir() {
        if (DeviceUtils.isExternalStorageMounted()) {
            return externalStorageDir;
        }
        return dataRootDir;
    }

}
