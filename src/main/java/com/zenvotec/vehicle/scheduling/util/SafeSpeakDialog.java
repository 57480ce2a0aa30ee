package com.zenvotec.vehicle.scheduling.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;

import java.util.Calendar;

/**
 * Approve / dispatch confirmation dialog: the safe-speech phrases to pick from, plus the inspector
 * name, inspection notes and inspection time fields that the mode shows. Its views are built in
 * the constructor, so setMode works before the first show.
 */
public class SafeSpeakDialog extends Dialog {

    /**
     * Receives the selected phrase ids and the three field texts; the dialog stays open until the
     * listener hides it.
     */
    public interface SubmitListener {
        void onSubmit(String content, String verifyName, String verifyDesc, String verifyTime);
    }

    private Context context;
    String year, month, day, hour, minute;
    /**
     * Comma-separated ids of the selected phrases, set by SpeakItemSelectListener.
     */
    String content = "";
    EditText verifyNameEdit, verifyDescEdit, verifyTimeEdit;
    /**
     * 2 shows the name, notes and time fields; 3 and 4 show the notes and time fields; any other
     * mode (plain approval) shows only the phrases.
     */
    int mode;
    SubmitListener listener;
    RecyclerView recyclerView;

    public SafeSpeakDialog(Context context) {
        super(context, R.style.YX_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_safe_speak);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = (RecyclerView) findViewById(R.id.ssd_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        verifyNameEdit = (EditText) findViewById(R.id.ssd_verify_name);
        verifyDescEdit = (EditText) findViewById(R.id.ssd_verify_desc);
        verifyTimeEdit = (EditText) findViewById(R.id.ssd_verify_time);
        // The time field is not typed into: a tap opens the date picker, then the time picker.
        verifyTimeEdit.setOnClickListener(new VerifyTimeClickListener(this));
        findViewById(R.id.ssd_cancel).setOnClickListener(new HideClickListener(this));
        findViewById(R.id.ssd_submit).setOnClickListener(new SubmitClickListener(this));
        setMode(mode);
    }

    public void setMode(int mode) {
        this.mode = mode;
        int fields = (mode == 2 || mode == 3 || mode == 4) ? View.VISIBLE : View.GONE;
        verifyNameEdit.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        verifyDescEdit.setVisibility(fields);
        verifyTimeEdit.setVisibility(fields);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog. The phrases are loaded until a load fills the list; after that the list
     * and its selection are kept, like the typed fields, for the next time it opens.
     */
    public void openDialog() {
        show();
        if (recyclerView.getAdapter() == null) {
            SchedulingApi.getSafeSpeak(0, new SafeSpeakCallback(this));
        }
    }

    void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts at today's date; DateSetListener then opens the time picker for the same field.
     */
    void showDatePicker(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DateSetListener(this, editText),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Starts at the current time, in 24-hour form.
     */
    void showTimePicker(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context, new TimeSetListener(this, editText),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
