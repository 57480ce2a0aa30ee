/*
 * Checks and submits the evaluation dialog: it shows a toast and stops if no rating was chosen or
 * the comment is empty, and otherwise passes rating and comment to the dialog's listener and
 * dismisses the dialog.
 */
package com.zenvotec.vehicle.scheduling.view;

import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final EvaluateDialogFragment dialog;

    SubmitClickListener(EvaluateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.starRating == 0) {
            Toast.makeText(dialog.context, "请选择评价等级", Toast.LENGTH_LONG).show();
            return;
        }
        String content = dialog.commentEdit.getText().toString();
        if (content.equals("")) {
            Toast.makeText(dialog.context, "请填写评价意见", Toast.LENGTH_LONG).show();
        } else {
            dialog.listener.onEvaluate(dialog.starRating, content);
            dialog.getDialog().dismiss();
        }
    }
}
