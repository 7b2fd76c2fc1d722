/*
 * Shows an AlertDialog listing the given strings and reports the chosen string through
 * OnItemSelectedListener. DialogItemClickListener maps the tapped position back to the array.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SingleChoiceDialogHelper {
    public static void showSingleChoiceDialog(String title, String[] items, Context context, OnItemSelectedListener onItemSelectedListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemSelectedListener, "listener");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With a null title the dialog shows no title row.
        if (title != null) {
            builder.setTitle(title);
        }


        // A tap on a setItems entry closes the dialog, so at most one item is reported per
        // showing.
        builder.setItems(items, new DialogItemClickListener(onItemSelectedListener, items));
        builder.show();
    }

    public static final SingleChoiceDialogHelper instance;

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    static {
        SingleChoiceDialogHelper singleChoiceDialogHelper = new SingleChoiceDialogHelper();
        instance = singleChoiceDialogHelper;
    }

    private SingleChoiceDialogHelper() {
    }
}
