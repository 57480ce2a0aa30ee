/*
 * On a click of the rating bar, copies the bar's star rating, cut to an int, into the dialog's
 * starRating for submission.
 */
package com.zenvotec.vehicle.scheduling.view;

import android.view.View;

class StarRatingClickListener implements View.OnClickListener {
    final EvaluateDialogFragment dialog;

    StarRatingClickListener(EvaluateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.starRating = (int) dialog.ratingBar.getStarRating();
    }
}
