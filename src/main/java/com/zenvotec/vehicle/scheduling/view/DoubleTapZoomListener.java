/*
 * Turns a double tap on a ScaleImageView into an animated zoom around the tap point: below the
 * view's midScale it zooms in to midScale, otherwise back out to minScale, and the view's
 * animating flag keeps a second animation from starting.
 */
package com.zenvotec.vehicle.scheduling.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放相关：用于监听双击事件
 */
class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
    final ScaleImageView view;

    DoubleTapZoomListener(ScaleImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.animating) {// 动画运行时不进行新的缩放操作
            return true;// 消化掉该事件
        }
        float x = e.getX();
        float y = e.getY();
        if (view.getScale() < view.midScale) {
            // 当前比例小于中间比例时，放大到中间比例
            view.postDelayed(
                    view.new ZoomAnimator(view.midScale, x, y), 16);
            // Set right after posting; ZoomAnimator clears it once it reaches its target.
            view.animating = true;
        } else {
            // 否则缩小到最小比例
            view.postDelayed(
                    view.new ZoomAnimator(view.minScale, x, y), 16);
            view.animating = true;
        }
        return true;
    }
}
