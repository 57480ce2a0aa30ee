/*
 * Shows one stored photo full screen and offers to delete it. The file name comes from the
 * photoFile extra, and the bitmap comes from BitmapCache under ServerConfig.imageDir. The delete
 * text is hidden when no usable bitmap is loaded, and deletion goes through a confirmation dialog
 * handled by BigPhotoDialogListener.
 */
package com.zenvotec.vehicle.scheduling;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.util.BitmapCache;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;
import com.zenvotec.vehicle.scheduling.view.ScaleImageView;

public class BigPhotoActivity extends BaseActivity {

	private ScaleImageView photoView;
	String photoFile;
	private Bitmap bitmap;
	private int bitmapHeight;
	private int bitmapWidth;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_big_photo);

		// The title bar is set up here instead of through initTitleBar. As a result,
		// BaseActivity's title reference stays null and setTitleText has no effect on this screen.
		TextView titleView = (TextView) findViewById(R.id.tvMainTitle);
		titleView.setText("查看大图");
		findViewById(R.id.btnMainBack).setOnClickListener(this);
		TextView deletePhoto = (TextView)findViewById(R.id.tvRightTxt);
		deletePhoto.setOnClickListener(this);
		photoFile = getIntent().getStringExtra("photoFile");
		bitmap = BitmapCache.getInstance().readBitmap(photoFile,true,ServerConfig.imageDir);

		photoView = (ScaleImageView) findViewById(R.id.iv_photo);
		// A recycled bitmap cannot be drawn, so it is treated like a missing one.
		if (bitmap == null || bitmap.isRecycled()) {
			deletePhoto.setVisibility(View.GONE);
		} else {
			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();
			photoView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btnMainBack:
			finish();
			break;
		case R.id.tvRightTxt:
			ConfirmDialog.create().show(BigPhotoActivity.this, "是否确认删除照片?", new BigPhotoDialogListener(this), null);
			break;
		}
	}
}
