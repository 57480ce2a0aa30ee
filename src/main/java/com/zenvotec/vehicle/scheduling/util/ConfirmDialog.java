/*
 * Shows an AlertDialog whose window content is replaced by a custom message-and-two-buttons
 * layout, and forwards button clicks to a callback along with the dialog. Neither button dismisses
 * the dialog, so the callback has to; with a null callback the buttons do nothing.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;

public class ConfirmDialog {

    public interface ConfirmDialogCallback {
        void onCancel(android.app.AlertDialog dialog);

        void onConfirm(android.app.AlertDialog dialog);
    }

    public static ConfirmDialog create() {
        return new ConfirmDialog();
    }

    /**
     * 确认对话框
     *
     * @param context         上下文
     * @param message         内容
     * @param callback        确认/取消回调
     * @param keyListener     自定义回退键监听事件
     */
    public void show(Context context, String message, ConfirmDialogCallback callback,
            DialogInterface.OnKeyListener keyListener) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        // The custom view is set on the window after show(), since showing an AlertDialog installs
        // its own layout, which would overwrite one set earlier.
        dialog.show();

        View contentView = View.inflate(context, R.layout.alert_dialog_confirm, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvMessage.setText(message);

        tvCancel.setOnClickListener(new DialogCancelListener(this, callback, dialog));

        tvConfirm.setOnClickListener(new DialogConfirmListener(this, callback, dialog));

        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        dialog.getWindow().setContentView(contentView);
    }
}
