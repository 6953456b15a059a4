/*
 * Click handler that closes the dialog it was built with, whatever view was clicked.
 */
package app.rate.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Listener to dismiss the dialog.
 */
public final class DismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissListener(
            final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
