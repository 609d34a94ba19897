package app.ui.popup;

/**
 * Runs as the last step of the hide sequence, after the fade-out.
 */
class HidePopupRunnable implements Runnable {
    /** The popup to hide **/
    final HiddenPopup popup;

    HidePopupRunnable(HiddenPopup hiddenPopup) {
        this.popup = hiddenPopup;
    }

    @Override
    public void run() {
        //Set to hidden, happens AFTER the alpha actions complete
        popup.setVisible(false);
    }
}
