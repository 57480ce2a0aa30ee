/*
 * Writes the selected phrase into the SafeSpeakDialog's content, reached through the callback's
 * owner, and SubmitClickListener later passes it to onSubmit.
 */
package com.zenvotec.vehicle.scheduling.util;

import com.zenvotec.vehicle.scheduling.adapter.SafeSpeakAdapter;

class SpeakItemSelectListener implements SafeSpeakAdapter.OnSafeSpeakSelectListener {
    final SafeSpeakCallback owner;

    SpeakItemSelectListener(SafeSpeakCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSafeSpeakSelected(String content) {
        owner.owner.content = content;
    }
}
