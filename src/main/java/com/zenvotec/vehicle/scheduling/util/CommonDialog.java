/*
 * Full-screen, title-less dialog showing a text with confirm and cancel buttons, whose clicks are
 * handled by separate listener classes reading the package-visible callback fields. The views are
 * built in onCreate, so setConfirmText and anything else touching them has an effect only after
 * the dialog has been created. run blocks for two seconds and then dismisses the dialog if it is
 * still showing.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;

public class CommonDialog extends Dialog implements Runnable {

    private static final int TYPE_TEXT_ONLY = 0, TYPE_ONE_BUTTON = 1, TYPE_TWO_BUTTON = 2,
            TYPE_CUSTOM = 3;
    /**
     * Read in initViews: TYPE_ONE_BUTTON selects the single-button layout and wiring, any other
     * value the two-button one.
     */
    private int buttonStyle = TYPE_TWO_BUTTON;
    private String text;
    private Button cancelButton, confirmButton;
    private View contentView;
    private Context context;
    private TextView messageView;
    DialogConfirmCallback confirmCallback;
    DialogCancelCallback cancelCallback;

    public interface DialogConfirmCallback {
        void onConfirm();
    }

    public interface DialogCancelCallback {
        void onCancel();
    }

    public CommonDialog(Context context, DialogConfirmCallback callback, String text) {
        super(context, R.style.dialog);
        confirmCallback = callback;
        this.text = text;
        this.context = context;
        // Only touches outside the dialog are kept from closing it; its cancelable setting is left
        // as is.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(context);
    }

    @Override
    public void run() {
        // Blocks whichever thread calls it for two seconds; an interrupt skips the dismiss and
        // only prints the trace.
        try {
            Thread.sleep(2000);
            if (isShowing()) {
                dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (buttonStyle == TYPE_ONE_BUTTON) {
            contentView = inflater.inflate(R.layout.common_dialog_view_one_btn, null);
        } else {
            contentView = inflater.inflate(R.layout.common_dialog_view, null);
        }
        ((TextView) contentView.findViewById(R.id.text_dialog_text)).setText(text);
        messageView = (TextView) contentView.findViewById(R.id.text_dialog_msg);
        confirmButton = (Button) contentView.findViewById(R.id.button_dialog_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.button_dialog_cancel);

        confirmButton.setOnClickListener(new ConfirmButtonListener(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        // The hidden confirm button keeps its space in the layout, and cancel is rewired so its
        // callback runs before dismissing.
        if (buttonStyle == TYPE_ONE_BUTTON) {
            confirmButton.setVisibility(View.INVISIBLE);
            cancelButton.setOnClickListener(new SingleCancelButtonListener(this));
        }
        // Has to come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(contentView);
    }

    public void setConfirmText(int resId) {
        if (confirmButton != null) {
            confirmButton.setText(resId);
        }
    }

}
