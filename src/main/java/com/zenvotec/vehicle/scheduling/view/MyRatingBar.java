package com.zenvotec.vehicle.scheduling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

/**
 * 类名：MyRatingBar
 * 功能描述：评价星级条，点击设置星级后回调点击事件
 **/
public class MyRatingBar extends RatingBar {

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarRating(float rating) {
        setRating(rating);
    }

    public float getStarRating() {
        return getRating();
    }

    /**
     * The bar sets the stars from the touch itself; lifting the finger then fires the click
     * listener, so it reads the new rating. An indicator bar ignores touches and never clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!isIndicator() && event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return handled;
    }
}
