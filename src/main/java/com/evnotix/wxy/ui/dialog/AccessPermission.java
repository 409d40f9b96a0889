/*
 * A consent dialog that cannot be cancelled and whose two buttons report to an AccessCommit:
 * agreeing calls success and refusing calls refuse. It keeps the activity and callback it was
 * built with, and builds an AlertDialog from string resources whenever the fragment creates its
 * dialog.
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
 * Explains what the app's services and permissions are for, and asks for consent.
 */
public class AccessPermission extends DialogFragment {
    private final FragmentActivity activity;
    private final AccessCommit accessCommit;

    public AccessPermission(FragmentActivity activity, AccessCommit accessCommit) {
        this.activity = activity;
        this.accessCommit = accessCommit;
        // Because it is not cancelable, a back press or an outside tap cannot close it without an
        // answer.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.access_permission_title)
                .setMessage(R.string.access_permission_message)
                .setPositiveButton(R.string.access_permission_agree, (dialog, which) -> accessCommit.success())
                .setNegativeButton(R.string.access_permission_refuse, (dialog, which) -> accessCommit.refuse())
                .create();
    }

    public interface AccessCommit {
        void refuse();

        void success();
    }
}
