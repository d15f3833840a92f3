package com.jalmelio.minecraftmaps.apizb;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the app's copy of the support library's AlertDialog, which can't be had here: the
 * framework's.
 */
public class AlertDialog {

    public static class Builder {

        final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /**
         * Sets the title.
         */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * Sets the message.
         */
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * Sets the positive button.
         */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Sets the negative button.
         */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Sets the neutral button.
         */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        /**
         * Shows the dialog.
         */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
