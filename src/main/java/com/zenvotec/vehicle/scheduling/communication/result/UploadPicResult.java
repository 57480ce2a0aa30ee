package com.zenvotec.vehicle.scheduling.communication.result;

/**
 * 图片上传结果
 * filepath is the stored path that the check is then submitted with.
 */
public class UploadPicResult extends BaseResult {
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    @Override
    public String toString() {
        return "UploadPicResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", filepath=" + filepath +
                '}';
    }
}
