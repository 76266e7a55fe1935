/*
 * Dialog button listener with an empty click handler; AlertDialog buttons still close their dialog
 * themselves.
 */
package com.almerix.toptoon.main;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    EmptyClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
