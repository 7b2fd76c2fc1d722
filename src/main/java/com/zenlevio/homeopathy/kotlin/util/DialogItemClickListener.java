/*
 * Forwards a tap in a list dialog to the listener as the text of the tapped entry, looked up by
 * position in the items array given at construction.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.content.DialogInterface;

final class DialogItemClickListener implements DialogInterface.OnClickListener {
    final SingleChoiceDialogHelper.OnItemSelectedListener listener;
    final String[] items;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        listener.onItemSelected(items[which]);
    }

    DialogItemClickListener(SingleChoiceDialogHelper.OnItemSelectedListener onItemSelectedListener, String[] items) {
        this.listener = onItemSelectedListener;
        this.items = items;
    }
}
