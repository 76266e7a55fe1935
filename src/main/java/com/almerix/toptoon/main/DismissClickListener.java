/*
 * Dialog button listener that closes the dialog it belongs to when the button is pressed.
 */
package com.almerix.toptoon.main;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
