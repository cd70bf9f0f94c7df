/*
 * Runnable that, when run, copies the stored keepOn value onto the stored view's keep-screen-on
 * flag; nothing changes until run is called.
 */
package app.evbefen.passwordgen;

import android.view.View;


public final class KeepScreenOnAction implements Runnable {
    public final View view;
    public final boolean keepOn;

    public KeepScreenOnAction(View view, boolean keepOn) {
        this.view = view;
        this.keepOn = keepOn;
    }

    @Override
    public final void run() {
        this.view.setKeepScreenOn(this.keepOn);
    }
}
