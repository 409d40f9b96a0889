/*
 * Lets the host app show SDK dialogs itself. The SDK hands over a TorchAdDialog carrying a title,
 * a message, an outside-touch cancel flag and a DialogListener, whose yes and no callbacks report
 * the user's choice.
 */
package com.ak.torch.base.config;

public interface TorchCustomUI {

    boolean showDialog(TorchAdDialog dialog);

    interface DialogListener {
        /**
         * 点击yes
         */
        void onDialogYes();

        /**
         * 点击no
         */
        void onDialogNo();
    }

    /**
     * Values are set only through the constructor and have no setters; the constructor does not
     * check for null, so the listener may be null.
     */
    class TorchAdDialog {
        private DialogListener mDialogListener;
        private boolean mCancelableOnTouchOutside;
        private String mMessage;
        private String mTitle;

        public TorchAdDialog(String title, String message, boolean cancelableOnTouchOutside, DialogListener dl) {
            mTitle = title;
            mMessage = message;
            mCancelableOnTouchOutside = cancelableOnTouchOutside;
            mDialogListener = dl;
        }

        public DialogListener getDialogListener() {
            return mDialogListener;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getTitle() {
            return mTitle;
        }

        public boolean isCancelableOnTouchOutside() {
            return mCancelableOnTouchOutside;
        }
    }
}
