/*
 * Lists safe-speak phrases as check boxes in a RecyclerView. Each box is tagged with its detail
 * id, and a CheckChangeListener built with this adapter is attached to it. selectedIds is the
 * selection that binding restores onto each box. defaultsApplied records which default-flagged ids
 * have already been auto-checked. The caller supplies an OnSafeSpeakSelectListener along with the
 * details.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.communication.result.SafeSpeakResult;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SafeSpeakAdapter extends RecyclerView.Adapter<SafeSpeakAdapter.SafeSpeakViewHolder> {

    private List<SafeSpeakResult.SafeSpeakDetail> details;
    OnSafeSpeakSelectListener listener;
    List<Integer> selectedIds;
    /**
     * Holds the ids of default-flagged details whose box has already been auto-checked; Set.add
     * returns false for an id already present, which is how the bind step detects a repeat.
     */
    private Set<Integer> defaultsApplied = new HashSet<>();

    public SafeSpeakAdapter(List<SafeSpeakResult.SafeSpeakDetail> details, OnSafeSpeakSelectListener listener) {
        this.details = details;
        this.listener = listener;
        selectedIds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SafeSpeakViewHolder holder, int position) {
        SafeSpeakResult.SafeSpeakDetail detail = details.get(position);
        // Only an as_default value of exactly "1" marks a default; null, empty or any other text
        // leaves it off.
        Boolean isDefault = false;
        if (!StringUtils.isEmpty(detail.getAs_default())) {
            if (detail.getAs_default().equals("1")) {
                // 默认设置
                isDefault = true;
            }
        }
        String content = detail.getContent();
        if (!StringUtils.isEmpty(detail.getContent())) {
            holder.checkBox.setText(content);
        }
        // The box is tagged with its detail id, the same key used in selectedIds and
        // defaultsApplied.
        holder.checkBox.setTag(detail.getId());
        // A rebound row shows the selection as it stands; a default is checked on its first bind only.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener was detached just above, so restoring the stored state here does not fire
        // it as if the user had clicked.
        holder.checkBox.setChecked(selectedIds.contains(detail.getId()));
        // It is re-attached before the default check below, so that check does reach it.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        // Example: on the first bind of default id 5, add returns true and the box is checked; on
        // any later bind of id 5, add returns false and the box keeps whatever selectedIds says.
        if (isDefault && defaultsApplied.add(detail.getId())) {
            holder.checkBox.setChecked(true);
        }
    }

    @NonNull
    @Override
    public SafeSpeakViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safe_speak_list_item, parent, false);
        return new SafeSpeakViewHolder(view);
    }

    class SafeSpeakViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public SafeSpeakViewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb);
        }
    }

    /**
     * Callback supplied by the caller; it receives a phrase's content string.
     */
    public interface OnSafeSpeakSelectListener {
        void onSafeSpeakSelected(String content);
    }
}
