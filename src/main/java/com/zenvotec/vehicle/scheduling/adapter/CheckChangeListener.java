/*
 * Keeps the owning SafeSpeakAdapter's selectedIds in step with its check boxes, reading each box's
 * id from the view tag, and after every change reports the whole selection to the owner's listener
 * as one comma-separated string, if a listener is set.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private  final SafeSpeakAdapter owner;
    CheckChangeListener(SafeSpeakAdapter owner) { this.owner = owner;}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must hold an Integer, because it is unboxed to int here.
        int id = (int) buttonView.getTag();
        if (isChecked) {
            // The contains checks keep each id in the selection at most once, so a repeated event
            // changes nothing.
            if (!owner.selectedIds.contains(id)) {
                owner.selectedIds.add(id);
            }
        } else {
            if (owner.selectedIds.contains(id)) {
                // Boxing id makes this call remove by value.
                owner.selectedIds.remove((Integer) id);
            }
        }
        if (owner.listener != null) {
            // report the selected ids as a comma-separated list
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            for (int selectedId : owner.selectedIds) {
                // The last id gets no trailing comma, so ids 3 then 7 give "3,7", and an empty
                // selection gives an empty string.
                if (++count == owner.selectedIds.size()) {
                    stringBuilder.append(selectedId);
                } else {
                    stringBuilder.append(selectedId + ",");
                }
            }
            owner.listener.onSafeSpeakSelected(stringBuilder.toString());
        }
    }
}
