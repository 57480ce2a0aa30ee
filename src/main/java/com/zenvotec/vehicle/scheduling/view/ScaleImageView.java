/*
 * Image view that lets the user pinch-zoom, drag and double-tap-zoom its drawable by editing one
 * Matrix and reapplying it with setImageMatrix. On the first global layout that has a drawable,
 * onGlobalLayout fits and centers the image and derives minScale, midScale and maxScale from that
 * fit. onTouch hands each event first to the double-tap detector, whose listener posts a
 * ZoomAnimator, then to the ScaleGestureDetector, which calls onScale, and then runs its own drag
 * handling. After scaling, centerImage pins edges or centers a smaller image; after dragging,
 * fixTranslation closes gaps at the edges.
 */
package com.zenvotec.vehicle.scheduling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ScaleImageView extends AppCompatImageView implements
        ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Never cleared in this class, so a drawable set after the first fit keeps the existing
     * matrix.
     */
    private boolean laidOut;// 确保只在第一次设定图片的时候才使用matrix来进行缩放和移动的初始化
    /**
     * 图片的变换矩阵
     */
    private Matrix matrix = new Matrix();
    /**
     * Distance in pixels that a move must exceed before it starts dragging the image.
     */
    private int touchSlop;
    /*
     * 缩放相关变量
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * True once movement since the last change in finger count passed touchSlop.
     */
    private boolean dragging;
    /**
     * Recomputed on each drag step: false on an axis where the image is smaller than the view, so
     * fixTranslation leaves that axis alone.
     */
    private boolean canScrollX;
    private boolean canScrollY;
    /**
     * Averaged position of all pointers at the previous event; drag deltas are measured from it.
     */
    private float lastFocusX;
    private float lastFocusY;
    /**
     * Finger count of the previous event, or 0 after up or cancel, used to notice fingers being
     * added or lifted.
     */
    private int pointerCount;
    float midScale;// 双击缩放中间比例值
    float minScale;// 最小缩放比例
    private float maxScale;// 最大缩放比例
    boolean animating;// 放大和缩小的动画正在运行
    private GestureDetector gestureDetector;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设定imageview只能自身使用matrix来实现初始化、缩放
        setScaleType(ImageView.ScaleType.MATRIX);
        // 让本程序实现imageView的手势操作
        setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(
                this));
    }

    /**
     * The X scale entry serves as the zoom level because this matrix is only ever translated or
     * scaled by equal factors on both axes.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 获取图片缩放矩阵相关信息
     *
     * @return 图片经矩阵变换后的区域
     */
    private RectF getMatrixRectF() {
        // With no drawable the rect stays empty, so size checks in onTouch treat the image as
        // smaller than the view.
        RectF rectF = new RectF();
        // 获取Drawable信息
        Drawable d = getDrawable();
        if (d != null) {
            // 初始的宽没有缩放比例 设置为图片的宽度
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so onGlobalLayout can run the first fit once
        // the view has a size.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    // 当view已经对图片进行了布局、移动、缩放的处理，将移动、缩放数值矩阵保存到matrix里，作为重新设置view时的初始化值
    @Override
    public void onGlobalLayout() {
        if (laidOut) {
            return;
        }

        int w = getWidth();
        int h = getHeight();

        // 获取image
        Drawable d = getDrawable();
        // Returns without setting laidOut, so a later layout pass that has a drawable can still do
        // the fit.
        if (d == null) {
            return;
        }

        int dh = d.getIntrinsicHeight();// 该组件固有高度
        int dw = d.getIntrinsicWidth();// 该组件固有宽度

        float scale = 1;

        // 在这里试着对初始值为缩放或移动的情况进行了归类
        if (dh > h && dw < w) {
            scale = h * 1.0f / dh;
        } else if (dw > w && dh < h) {
            scale = w * 1.0f / dw;
        }
        if (dw > w && dh > h) {
            scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
        }
        // 针对图片比容器小的情况，当初始的时候针对大图是缩小，小图是放大
        if (dw < w && dh < h) {
            scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
        }
        // Limits are fixed multiples of the fit: a fit of 2 gives minScale 2, midScale 4 and
        // maxScale 8.
        minScale = scale;
        maxScale = scale * 4;
        midScale = scale * 2;

        // 移动位置到中心
        int deltaWidth = 0;
        int deltaHeight = 0;

        // Centers the unscaled drawable using integer halves, e.g. a 1000 wide view and a 500 wide
        // drawable give 500 - 250 = 250.
        deltaWidth = w / 2 - dw / 2;
        deltaHeight = h / 2 - dh / 2;

        matrix.postTranslate(deltaWidth, deltaHeight);
        // Scaling about the view center after the translation keeps the image centered while
        // resizing it to minScale.
        matrix.postScale(minScale, minScale, (float) (w / 2.0), (float) (h / 2.0));
        setImageMatrix(matrix);
        laidOut = true;
    }

    /**
     * 缩放手势执行的方法，使用ScaleGestureDetector来实现
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();// 图片的当前比例
        float scaleFactor = detector.getScaleFactor();// 手势当前比例
        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }
        // 每次缩放都去判断一下边界限制问题
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {
            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());// 设置图像缩放的Matrix
            // Scaling about the focus point can shift the image off the view, so edges are
            // corrected before the matrix is applied.
            centerImage();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A consumed double tap ends handling here, so that event reaches neither the scale
        // detector nor the drag code.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);// 监听缩放手势
        // Drag
        int pointers = event.getPointerCount();// 点数
        // The focus is the average of all pointers, so two fingers moving together also pan the
        // image.
        float x = 0, y = 0;
        for (int i = 0; i < pointers; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointers;
        y /= pointers;
        // 忽略两个手指同时按下的事件来处理一个手指的拖拉移动顺序问题
        if (pointerCount != pointers) {
            dragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        pointerCount = pointers;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the image exceeds the view either way (0.01 absorbs float error), a
                // ViewPager parent is told not to intercept, so swipes pan the image instead of
                // paging.
                if (rectF.width() > getWidth() + 0.01
                        || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() + 0.01
                        || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                float dx = x - lastFocusX;// 移动距离的X值变化
                float dy = y - lastFocusY;// 移动距离的Y值变化
                if (!dragging) {
                    dragging = isBeyondTouchSlop(dx, dy);
                }
                if (dragging && getDrawable() != null) {
                    canScrollX = true;
                    canScrollY = true;
                    // An axis where the image is smaller than the view gets no movement and no
                    // edge correction.
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                        canScrollX = false;
                    }
                    if (rectF.height() < getHeight()) {
                        dy = 0;
                        canScrollY = false;
                    }
                    matrix.postTranslate(dx, dy);
                    fixTranslation();
                    setImageMatrix(matrix);

                }
                lastFocusX = x;
                lastFocusY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting to 0 makes the next event count as a change in finger count,
                // restarting focus and slop tracking.
                pointerCount = 0;
                break;
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
        return true;
    }

    private boolean isBeyondTouchSlop(float dx, float dy) {
        // Straight-line distance, e.g. dx 6 and dy 8 give 10, which starts a drag only if
        // touchSlop is below 10.
        return Math.sqrt((dx * dx) + (dy * dy)) > touchSlop;
    }

    /**
     * 边界检测，防止出现白边
     */
    private void fixTranslation() {
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;
        // 上下左右的边距
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // On each axis the later check wins; e.g. view height 1000 with image top 20 and bottom
        // 1500 gives deltaY -20, closing the gap at the top.
        if (top > 0 && canScrollY) {
            deltaY = -top;
        }
        if (bottom < height && canScrollY) {
            deltaY = height - bottom;
        }
        if (left > 0 && canScrollX) {
            deltaX = -left;
        }
        if (right < width && canScrollX) {
            deltaX = width - right;
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 使用最低大小移动图片在中心
     */
    private void centerImage() {
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;
        // On an axis at least as large as the view, the edge that has moved inside is pulled back,
        // e.g. width 1000 with rect 50..1550 gives deltaX -50.
        if (rectF.width() >= width) {// 宽大于等于容器
            if (rectF.left > 0) {// 左边靠容器边框
                deltaX = -rectF.left;
            }
            if (rectF.right < width) {// 右边靠容器边框
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() >= height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }
        // 当宽度或高度小于容器那么就移动到中心
        if (rectF.width() < width) {
            // A smaller axis has its center moved to the view's center, overriding the edge logic;
            // e.g. width 1000 with rect 100..700 gives 500 - 700 + 300 = 100, making it 200..800.
            deltaX = width / 2f - rectF.right + rectF.width() / 2;
        }
        if (rectF.height() < height) {
            deltaY = height / 2f - rectF.bottom + rectF.height() / 2;
        }
        // 移动
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 放大缩小动画 Runnable,缩小、放大二合一
     */
    class ZoomAnimator implements Runnable {
        /**
         * Per-frame multipliers: going from scale 1 to 2 takes 11 frames, since 1.07^10 ≈ 1.97 and
         * 1.07^11 ≈ 2.10.
         */
        private final float zoomInFactor = 1.07f;
        private final float zoomOutFactor = 0.93f;
        private float targetScale;
        private float stepFactor;
        private float focusX;
        private float focusY;

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            if (getScale() < targetScale) {
                stepFactor = zoomInFactor;
            }
            if (getScale() > targetScale) {
                stepFactor = zoomOutFactor;
            }
        }

        @Override
        public void run() {

            matrix.postScale(stepFactor, stepFactor, focusX, focusY);
            centerImage();
            setImageMatrix(matrix);

            float currentScale = getScale();
            if (((stepFactor > 1.0f) && (currentScale < targetScale))
                    || ((stepFactor < 1.0f) && (currentScale > targetScale))) {
                // Re-posts itself about every 16 ms until the scale reaches or passes the target.
                ScaleImageView.this.postDelayed(this, 16);
            } else {

                // The last step usually overshoots, so scaling by target over current snaps to the
                // exact target, e.g. 2 / 2.105 ≈ 0.95.
                float ratio = targetScale / currentScale;
                matrix.postScale(ratio, ratio, focusX, focusY);// 缩放到目标比例
                centerImage();
                setImageMatrix(matrix);

                // Clearing the flag lets the next double tap start a new animation.
                animating = false;
            }
        }

    }

}
