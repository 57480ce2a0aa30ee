package com.zenvotec.vehicle.scheduling;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.util.BitmapCache;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the driver's order list, the daily three-check with its photo, and viewing / deleting the photo. */
public class DriverCheckTest extends ServerTestBase {

    /** Photo names go by the second: drop what a test left, as the app does when its screen goes. */
    @After
    public void clearPhotos() {
        // JUnit runs a subclass's @After methods first, so this clearing happens before the base
        // class's stopServer.
        YXApplication.clearCaches();
        BitmapCache.getInstance().clearAll();
    }

    @Test
    public void driverOpensOrderAndSubmitsThreeCheckWithPhoto() throws Exception {
        // post() fetches its own token for each call and never sets the app's session, so the
        // setup can run before the driver logs in.
        int applyId = dispatchToLishifu();
        login("lishifu");
        final DriverCheckDispatchListActivity list = Robolectric.buildActivity(DriverCheckDispatchListActivity.class,
                new Intent().putExtra("EXTRA_TITLE", "派车单")).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rvDispatch);
        // waitFor pumps the main looper until the list reply is bound into exactly one row, the
        // single dispatched order.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 1;
            }
        });
        rows.getChildAt(0).performClick();
        // The row starts the detail for a result, so the Intent is taken from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(applyId, toDetail.getIntExtra("EXTRA_APPLY_ID", 0));

        final UseCarApplicationDetailActivity detail = Robolectric.buildActivity(UseCarApplicationDetailActivity.class, toDetail).setup().get();
        // The three-check button is waited for because it is expected to show only after the
        // detail's server data has been handled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.btn_oneday_threeCheck).isShown();
            }
        });
        detail.findViewById(R.id.btn_oneday_threeCheck).performClick();
        Intent toCheck = shadowOf(detail).getNextStartedActivity();
        // The plate must be the one for vehicle 11, which the dispatch chose.
        assertEquals("粤A00011", toCheck.getStringExtra("LPN"));

        final OneDayThreeCheckActivity check = Robolectric.buildActivity(OneDayThreeCheckActivity.class, toCheck).setup().get();
        // A photo is taken first because stage 1 (picker position 0) refuses a submit without one,
        // as photoIsViewedAndDeleted shows.
        takePhoto(check);
        pickStage(check, 0);
        ((EditText) check.findViewById(R.id.ed_check_content)).setText("轮胎灯光正常");
        check.findViewById(R.id.btn_submit).performClick();
        // The screen finishing marks the end of the submit, including the upload and the save.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return check.isFinishing();
            }
        });
        assertEquals("新增成功", toast());
        // The server starts empty for each test, so index 0 is the check just sent.
        JsonObject saved = server.threeChecks().get(0);
        assertEquals(11, saved.get("check_vid").getAsInt());
        // Picker position 0 becomes stage 1; position 1 becomes stage 2 in
        // threeCheckWhileDrivingIsSavedWithoutPhoto.
        assertEquals(1, saved.get("vehicle_run_stage").getAsInt());
        assertEquals("轮胎灯光正常", saved.get("check_result").getAsString());
        // The stored picture path must equal the path the server gave the uploaded file, so the
        // upload reply fed the save.
        assertEquals(server.lastUploadPath(), saved.get("check_pic").getAsString());
        byte[] upload = server.lastUpload();
        // Java bytes are signed, so each byte is masked with 0xff before the comparison; 0xff 0xd8
        // opens every JPEG.
        assertTrue(upload.length > 0 && (upload[0] & 0xff) == 0xff && (upload[1] & 0xff) == 0xd8); // a JPEG

        // the open orders' reply, still out when the history tab opens, is dropped
        list.findViewById(R.id.btnNotCompleted).performClick();
        list.findViewById(R.id.btnHistory).performClick();
        // settle waits about 300 ms (15 rounds of 20 ms) and runs what the replies posted; if the
        // late reply had been appended, there would be more than one application.
        settle();
        assertEquals(1, list.applications.size());
    }

    @Test
    public void photoIsViewedAndDeleted() throws Exception {
        ActivityController<OneDayThreeCheckActivity> controller = Robolectric.buildActivity(OneDayThreeCheckActivity.class,
                new Intent().putExtra("LPN", "粤A00011").putExtra("VID", 11)).setup();
        OneDayThreeCheckActivity check = controller.get();
        takePhoto(check);
        // a photo exists, so tapping it opens the big photo
        check.findViewById(R.id.rl_photo1).performClick();
        Intent toBig = shadowOf(check).getNextStartedActivity();
        // The Intent carries only a file name, and joining it to ServerConfig.imageDir gives the
        // file takePhoto wrote.
        File photo = new File(ServerConfig.imageDir + toBig.getStringExtra("photoFile"));
        assertTrue(photo.isFile());

        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, toBig).setup().get();
        // The right-hand title text asks for deletion, and tvConfirm in the custom dialog deletes
        // the file and finishes the viewer.
        big.findViewById(R.id.tvRightTxt).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        assertTrue(big.isFinishing());
        assertFalse(photo.exists());

        // back on the check: the photo is gone, so stage 1 asks for one again
        controller.pause().resume();
        pickStage(check, 0);
        ((EditText) check.findViewById(R.id.ed_check_content)).setText("正常");
        check.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择进行拍照", toast());
    }

    @Test
    public void threeCheckChecksStagePermissionAndText() throws Exception {
        // No login and no photo, so each rejection is reached in turn: stage, then camera
        // permission, then text.
        OneDayThreeCheckActivity check = Robolectric.buildActivity(OneDayThreeCheckActivity.class,
                new Intent().putExtra("LPN", "粤A00011").putExtra("VID", 11)).setup().get();
        check.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择车辆运行阶段", toast());
        // No camera permission was granted in this test, so the tap stops at the permission
        // message instead of starting a camera.
        check.findViewById(R.id.rl_photo1).performClick();
        assertEquals("您还没有授权“拍照”权限，请在“设置”中开启", toast());
        // Stage 2 needs no photo, so this submit passes the photo check and stops at the empty
        // text.
        pickStage(check, 1);
        check.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入检查结果", toast());
        assertTrue(server.threeChecks().isEmpty());
    }

    @Test
    public void threeCheckWhileDrivingIsSavedWithoutPhoto() throws Exception {
        login("lishifu");
        final OneDayThreeCheckActivity check = Robolectric.buildActivity(OneDayThreeCheckActivity.class,
                new Intent().putExtra("LPN", "粤A00011").putExtra("VID", 11)).setup().get();
        pickStage(check, 1);
        ((EditText) check.findViewById(R.id.ed_check_content)).setText("行驶正常");
        check.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return check.isFinishing();
            }
        });
        JsonObject saved = server.threeChecks().get(0);
        assertEquals(2, saved.get("vehicle_run_stage").getAsInt());
        // Without a photo, check_pic is stored as an empty string; a missing field would make
        // getAsString fail with a null.
        assertEquals("", saved.get("check_pic").getAsString());
    }

    @Test
    public void orderListWithoutMobileCloses() throws Exception {
        // With no login and no extras, the screen has no mobile number, so it toasts and finishes
        // during setup.
        DriverCheckDispatchListActivity list = Robolectric.buildActivity(DriverCheckDispatchListActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("手机号为空，无法查看数据！"));
        assertTrue(list.isFinishing());
    }

    /** Taps the photo with a system camera present, then returns a real small JPEG where the camera was told to write. */
    private void takePhoto(OneDayThreeCheckActivity check) throws Exception {
        // Without these grants the tap only shows the permission toast.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers one activity that answers ACTION_IMAGE_CAPTURE, flagged as a system app, so
        // the tap has a camera to resolve to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(check.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        check.findViewById(R.id.rl_photo1).performClick();
        Intent capture = shadowOf(check).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT names the file the activity expects the picture in.
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // ImageIO does not create missing directories, so the parent is made first.
        out.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // Delivers RESULT_OK for the capture Intent to the activity once the file exists.
        shadowOf(check).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Opens the stage picker and taps the row at position. */
    private void pickStage(OneDayThreeCheckActivity check, int position) {
        check.findViewById(R.id.tv_select_stage).performClick();
        // The picker is a DialogFragment shown by a transaction that only runs when the main
        // looper is idled; before that, findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) check.getSupportFragmentManager().findFragmentByTag("MyDialog");
        ListView rows = picker.getView().findViewById(R.id.listview);
        // A row view is made through the adapter because the dialog's ListView may not be laid out
        // yet.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** zhangsan applies, wangjl approves and liudd dispatches 李师傅 with 粤A00011, through the server's routes. */
    private int dispatchToLishifu() throws Exception {
        post("zhangsan", "harbour/car_apply", "flow_id", "1", "vm_id", "1", "passenger_nums", "2", "departure", "A",
                "destination", "B", "reason", "C", "start_time", "2030-01-01 08:00:00", "end_time", "2030-01-01 18:00:00");
        // Each post logs the user in afresh and fails unless success is true. The first pending
        // audit is this application's; its id approves it and apply_id links back.
        JsonObject audit = post("wangjl", "harbour/car_check_list").getAsJsonArray("data").get(0).getAsJsonObject();
        post("wangjl", "harbour/car_apply_check", "agree", "1", "id", audit.get("id").getAsString());
        int applyId = audit.get("apply_id").getAsInt();
        post("liudd", "harbour/car_send", "argee", "1", "driver_id", "7", "vid", "11", "apply_id", "" + applyId);
        return applyId;
    }
}
