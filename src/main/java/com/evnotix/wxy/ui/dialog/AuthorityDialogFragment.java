/*
 * A privacy agreement that cannot be cancelled. The positive button runs the given Runnable and
 * the negative button finishes the activity passed in. The dialog keeps no answer of its own, so
 * callers learn of agreement only through onAgree.
 */
package com.evnotix.wxy.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evnotix.wxy.R;

/**
 * The privacy agreement. Agreeing runs onAgree; declining closes the screen.
 */
public class AuthorityDialogFragment extends DialogFragment {
    private final FragmentActivity activity;
    private final Runnable onAgree;

    public AuthorityDialogFragment(FragmentActivity activity, Runnable onAgree) {
        this.activity = activity;
        this.onAgree = onAgree;
        // With cancelling off, the two buttons are the only ways to close it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.authority_title)
                .setMessage(R.string.authority_message)
                .setPositiveButton(R.string.authority_agree, (dialog, which) -> onAgree.run())
                .setNegativeButton(R.string.authority_disagree, (dialog, which) -> activity.finish())
                .create();
    }
}
