/*
 * Handles the click on the level popup's button: it closes the popup, then has MainActivity
 * rebuild the board for the level the game has reached.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import pelletix.com.surpriseeggsgirls.MainActivity;

/**
 * Closes the level popup and rebuilds the board for the new level.
 */
public final class PopupDismissListener implements View.OnClickListener {

    public final MainActivity activity;
    public final PopupWindow popupWindow;

    public PopupDismissListener(
            final MainActivity activity,
            final PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The popup is closed first, then resetBoard lays out the new board.
        MainActivity.resetBoard(activity);
    }
}
