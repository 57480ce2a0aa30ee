/*
 * Click handler that calls hide() on the owning SafeSpeakDialog.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final SafeSpeakDialog owner;

    HideClickListener(SafeSpeakDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
