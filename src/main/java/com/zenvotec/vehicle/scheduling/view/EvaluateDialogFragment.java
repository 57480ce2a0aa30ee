/*
 * Shows a dialog where the user picks a star rating on a MyRatingBar and types a comment, then
 * hands both to an EvaluateListener. The click listeners share this fragment's package-level
 * fields: StarRatingClickListener copies the bar's value into starRating, and SubmitClickListener
 * checks starRating and the comment text before calling the listener and dismissing. The view
 * fields are assigned in onCreateView, so both listeners depend on the view having been created
 * first.
 */
package com.zenvotec.vehicle.scheduling.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.zenvotec.vehicle.scheduling.R;

/**
 * 类名：EvaluateDialogFragment
 * 功能描述：司机评价对话框
 **/
@SuppressLint("ValidFragment")
public class EvaluateDialogFragment extends DialogFragment {
    /**
     * Kept for the toasts shown by SubmitClickListener.
     */
    Context context;
    EvaluateListener listener;
    EditText commentEdit;
    MyRatingBar ratingBar;
    /**
     * Stays 0 until a click on the rating bar copies its value, and SubmitClickListener treats 0
     * as no rating chosen.
     */
    int starRating;

    public EvaluateDialogFragment(Context context, EvaluateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.transparent_background));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.driver_evaluate_layout, container, false);
        commentEdit = (EditText) v.findViewById(R.id.et_neirong);
        ratingBar = (MyRatingBar) v
                .findViewById(R.id.ratingbar_overall_satisfaction);
        // Starts the bar at zero stars, matching starRating's default of 0.
        ratingBar.setStarRating(0);
        ratingBar.setIsIndicator(false); // Set false to click
        // The rating is read only on a click of the bar, not on every change, so starRating holds
        // whatever the bar showed at the last click.
        ratingBar.setOnClickListener(new StarRatingClickListener(this));
        v.findViewById(R.id.btn_confirm).setOnClickListener(
                new SubmitClickListener(this));
        return v;
    }

    public interface EvaluateListener {
        public void onEvaluate(int starRating, String content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 获取屏幕宽度用来设置Dialog宽度，高度自适应
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Width is three quarters of the screen, e.g. a 1080 px wide screen gives (int) 810.0
            // = 810 px, while the height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
