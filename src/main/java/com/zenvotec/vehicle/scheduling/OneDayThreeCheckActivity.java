/*
 * Collects one vehicle check: the user picks one of three running stages, types the result and
 * takes a photo where one is required, then submits. The vehicle id and plate come from the intent
 * as VID and LPN. The photo name built in onCreate links the camera capture, the BitmapCache
 * lookups and the upload file. On submit, the check goes straight to submitVehicleCheck when no
 * photo file exists; otherwise the file is uploaded first, with UploadPicCallback handling the
 * upload result.
 */
package com.zenvotec.vehicle.scheduling;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.FileUploader;
import com.zenvotec.vehicle.scheduling.api.HttpCallback;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.communication.result.UploadPicResult;
import com.zenvotec.vehicle.scheduling.util.BitmapCache;
import com.zenvotec.vehicle.scheduling.util.DeviceUtils;
import com.zenvotec.vehicle.scheduling.util.PhotoUtils;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 一日三检
 */
public class OneDayThreeCheckActivity extends BaseActivity {
    /**
     * Taken from the VID extra, or 0 when it is absent; it is part of the photo name and is sent
     * with the check.
     */
    int vehicleId;
    /**
     * Fixed for the activity's lifetime; onResume, takePhoto and submit all look up this one name
     * in imageDir.
     */
    private String photoFileName;
    private Bitmap photoBitmap;
    private ImageView photoView;
    TextView stageText;
    EditText checkContentEdit;
    /**
     * Stays -1 until a stage is chosen, and submit is refused while it is -1.
     */
    int selectedStage = -1;
    ArrayList<String> stageOptions = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Loads the captured photo under photoFileName; when none comes back, the method returns
        // early without calling super.
        photoBitmap = PhotoUtils.loadCapturedPhoto(this, data, photoFileName, "", "", ServerConfig.imageDir);
        if (photoBitmap == null) {
            return;
        }
        photoView.setImageBitmap(photoBitmap);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (selectedStage == -1) {
                    showToast("请选择车辆运行阶段");
                    return;
                }
                // Only stage 1 requires a photo; the other stages may be submitted without one.
                if (selectedStage == 1 && photoBitmap == null) {
                    showToast("请选择进行拍照");
                    return;
                }
                if (checkContentEdit.getText().toString().length() == 0) {
                    showToast("请输入检查结果");
                    return;
                }
                // The upload path is imageDir plus the name fixed in onCreate, the same name used
                // by the camera and the cache. Without a photo the check goes out with an empty
                // picture path.
                File upLoadFile = new File(ServerConfig.imageDir + photoFileName);
                if (!upLoadFile.exists()) {
                    SchedulingApi.submitVehicleCheck(vehicleId, checkContentEdit.getText().toString(), "",
                            selectedStage, new SaveResultCallback(new UploadPicCallback(this)));
                    break;
                }
                FileUploader.upload(ServerConfig.picFileUploadUrl, upLoadFile, new HttpCallback(new UploadPicCallback(this), UploadPicResult.class));
                break;
            case R.id.tv_select_stage:
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                // The dialog lists the three stage labels and reports the choice through
                // CheckItemSelectListener.
                OptionSelectDialogFragment stageDialog = new OptionSelectDialogFragment(this, "请选择车辆运行阶段", stageOptions, new CheckItemSelectListener(this));
                stageDialog.show(fragmentManager, "MyDialog");
                break;
            case R.id.rl_photo1:
                takePhoto(11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_one_day_three_check);
        initTitleBar("一日三检");
        stageOptions.add("出车前");
        stageOptions.add("行驶中");
        stageOptions.add("回厂后");
        photoView = findViewById(R.id.photo1);
        stageText = findViewById(R.id.tv_select_stage);
        stageText.setOnClickListener(this);
        vehicleId = getIntent().getIntExtra("VID", 0);
        photoFileName = vehicleId + "-" + TimeUtils.getTimeStamp() + ".jpg";
        TextView lpn = findViewById(R.id.tv_lpn);
        lpn.setText(getIntent().getStringExtra("LPN"));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.rl_photo1).setOnClickListener(this);
        checkContentEdit = findViewById(R.id.ed_check_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Clears the shared BitmapCache when this screen is destroyed.
        BitmapCache.getInstance().clearAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the photo from the cache again on each resume, so the preview shows the saved
        // photo or the add-photo image.
        photoBitmap = BitmapCache.getInstance().readBitmap(photoFileName, false, ServerConfig.imageDir);
        if (photoBitmap != null) {
            photoView.setImageBitmap(photoBitmap);
        } else {
            photoView.setImageResource(R.drawable.image_add_photo);
        }
    }

    /**
     * 检查权限
     *
     * @return true则不允许
     */
    private boolean checkPhotoPermissions() {
        // Returns true with a toast when the camera permission or either storage permission is
        // missing. The camera is checked first, so only its message shows when both are missing.
        boolean cameraGranted = DeviceUtils.checkPermission(Manifest.permission.CAMERA);
        if (!cameraGranted) {//未授权 “拍照”权限
            showToast("您还没有授权“拍照”权限，请在“设置”中开启");
            return true;
        }
        if (DeviceUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && DeviceUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        //未授权 “读写存储”权限
        showToast("您还没有授权“读写存储”权限，请在“设置”中开启");
        return true;
    }

    /**
     * 查看图片
     *
     * @param photoFile 照片名
     */
    private void openBigPhoto(String photoFile) {
        Intent intent = new Intent();
        intent.setClass(OneDayThreeCheckActivity.this, BigPhotoActivity.class);
        intent.putExtra("photoFile", photoFile);
        startActivity(intent);
    }

    /**
     * 拍照
     *
     * @param requestCode 请求码
     */
    private void takePhoto(int requestCode) {
        // 如果是查看照片
        String photoFile = photoFileName;
        // A readable cached photo means the tap is for viewing, so the photo opens full size
        // instead of being taken again; the permission check and capture run only when no such
        // photo exists.
        Bitmap bitmap = BitmapCache.getInstance().readBitmap(photoFile, false, ServerConfig.imageDir);
        if (bitmap != null && !bitmap.isRecycled()) {
            openBigPhoto(photoFile);
            return;
        }
        // 检查权限
        if (checkPhotoPermissions()) {//不允许
            return;
        }
        // 拍照
        PhotoUtils.startCameraCapture(this, requestCode, ServerConfig.imageDir);
    }
}
