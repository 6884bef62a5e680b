/*
 * Shared, stateless click listener for dialog buttons that dismisses the dialog it was clicked in;
 * get it through INSTANCE, since the constructor is private.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE =
            new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int loginIndex = ActivityLogin.LOGIN_INDEX;
        dialogInterface.dismiss();
    }
}
