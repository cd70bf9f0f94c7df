package app.evbefen.passwordgen;

import androidx.compose.ui.window.DialogProperties;

/** The recovery banner dialog's window properties (the defaults). */
public final class RecoveryDialogConfig {
    public static final DialogProperties properties = new DialogProperties();

    private RecoveryDialogConfig() {
    }
}
