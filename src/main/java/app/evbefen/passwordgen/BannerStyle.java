package app.evbefen.passwordgen;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Colours (packed Color values), icon and texts of the recovery banner for one status, as
 * RecoveryBanner.RecoveryBannerContent picks them.
 */
public final class BannerStyle {
    public final long containerColor;
    public final long contentColor;
    public final ImageVector icon;
    public final String message;
    public final String actionLabel;

    public BannerStyle(long containerColor, long contentColor, ImageVector icon, String message, String actionLabel) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.icon = icon;
        this.message = message;
        this.actionLabel = actionLabel;
    }
}
