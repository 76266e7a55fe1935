/*
 * Dialog button listener that dismisses its dialog on click, used as the close button of the
 * payment error dialog.
 */
package com.almerix.toptoon.payment;

import android.content.DialogInterface;

public final class PaymentDismissClickListener implements DialogInterface.OnClickListener {

    PaymentDismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
