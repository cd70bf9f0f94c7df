/*
 * Builds a status card and an optional alert dialog from two shared singletons: the reminder
 * manager's status, and the local file manager's file-store revision and file presence. On first
 * entry it starts a one-time status check. It remembers a dialog flag and a check job, and a
 * launched effect runs that job whenever the status, the revision or the file presence changes.
 * The current status selects colors, icon and texts. Every exit path closes the restart group and
 * registers a restart block.
 */
package app.evbefen.passwordgen;

import app.evbefen.models.RecoveryStatus;
import app.evbefen.services.LocalFileMgr;
import app.evbefen.services.RecoveryReminderMgr;

import r0.E2_2;
import r0.d1_2;

import t3.C4_2;
import t3.R3_2;
import t3.o4_2;

import androidx.compose.runtime.State;

/**
 * Recovery reminder banner for the main screen.
 * Shows when local files exist and the recovery status is not OK,
 * and can open an alert dialog about the verification state.
 */
public abstract class RecoveryBanner {

    // ── Colors ──
    public static final long warningContainerColor = N0.L_2.d(4294964192L);
    public static final long warningContentColor = N0.L_2.d(4293284096L);
    /**
     * The error pair is chosen only for ACCESS_LOCKED, while NOT_SETUP and GRACE_PERIOD share the
     * warning pair.
     */
    public static final long errorContainerColor = N0.L_2.d(4294962158L);
    public static final long errorContentColor = N0.L_2.d(4290190364L);

    /**
     * changed holds the caller's change bits; onClick is never called here but goes into the card
     * modifier and into one dialog content block.
     */
    public static final void RecoveryBannerContent(kotlin.jvm.functions.Function0 onClick, androidx.compose.runtime.Composer composer, int changed) {
        composer.startRestartGroup(1712499675);
        // Example: an unchanged onClick gives 2, and with changed at 0 the mask yields 2, so a
        // skipping composer skips; a new onClick gives 4, and 4 & 0xb is 0, which forces
        // recomposition.
        if ((((composer.changedInstance(onClick) ? 4 : 2) | changed) & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            RecoveryReminderMgr recoveryReminderMgr = RecoveryReminderMgr.INSTANCE;
            androidx.compose.runtime.MutableState statusState = (androidx.compose.runtime.MutableState) u0.d_2.x(recoveryReminderMgr.getStatus(), composer, 8);
            Object remembered = composer.rememberedValue();
            Object empty = u0.l_2.a;
            // The slot is empty only on the first composition of this call site, so checkIfNeeded
            // runs once and the stored TRUE stops later passes from repeating it.
            if (remembered == empty) {
                recoveryReminderMgr.checkIfNeeded();
                composer.updateRememberedValue(Boolean.TRUE);
            }
            LocalFileMgr localFileMgr = LocalFileMgr.INSTANCE;
            // The revision is never displayed; it only serves as an effect key, so a file-store
            // change restarts the effect.
            State revisionState = u0.d_2.x(localFileMgr.getFileStoreRevision(), composer, 8);
            boolean hasAnyFiles = localFileMgr.hasAnyFiles();
            Object dialogStateObj = composer.rememberedValue();
            // The dialog flag is created once and starts false; this method never writes it but
            // passes it to the check job and the dialog callbacks.
            if (dialogStateObj == empty) {
                dialogStateObj = u0.d_2.M(Boolean.FALSE, u0.P_2.P);
                composer.updateRememberedValue(dialogStateObj);
            }
            androidx.compose.runtime.MutableState showDialog = (androidx.compose.runtime.MutableState) dialogStateObj;
            RecoveryStatus recoveryStatus = (RecoveryStatus) statusState.getValue();
            Long revision = ((Number) revisionState.getValue()).longValue();
            Boolean hasAnyFilesKey = hasAnyFiles;
            // The check job lives in its own replace group and is rebuilt whenever file presence,
            // the flag or the status state object changes, so it always holds the current
            // references.
            composer.startReplaceGroup(182115292);
            boolean blockKeysChanged = composer.changed(hasAnyFiles) | composer.changed(showDialog) | composer.changed(statusState);
            Object effectBlockObj = composer.rememberedValue();
            if (blockKeysChanged || effectBlockObj == empty) {
                effectBlockObj = new RecoveryStatusCheckJob(hasAnyFiles, showDialog, statusState, null);
                composer.updateRememberedValue(effectBlockObj);
            }
            kotlin.jvm.functions.Function2 effectBlock = (kotlin.jvm.functions.Function2) effectBlockObj;
            composer.endReplaceGroup();
            // Effect restarts when the status, the file store revision or file presence changes
            kotlin.coroutines.CoroutineContext effectContext = composer.getApplyCoroutineContext();
            boolean statusChanged = composer.changed(recoveryStatus);
            boolean effectKeysChanged = composer.changed(revision) | statusChanged | composer.changed(hasAnyFilesKey);
            Object effectObj = composer.rememberedValue();
            // An empty slot forces the effect to be created on the first pass even when no key
            // reports a change.
            if (effectKeysChanged || effectObj == empty) {
                effectObj = new androidx.compose.runtime.LaunchedEffectImpl(effectContext, effectBlock);
                composer.updateRememberedValue(effectObj);
            }
            androidx.compose.runtime.LaunchedEffectImpl launchedEffect = (androidx.compose.runtime.LaunchedEffectImpl) effectObj;
            // The effect is built before this test, so it stays active while the banner is hidden;
            // the restart group opened on entry must still be closed before returning.
            if (!hasAnyFiles || (RecoveryStatus) statusState.getValue() == RecoveryStatus.OK) {
                androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new D0.a_2(changed, 2, onClick));
                }
                return;
            }
            RecoveryStatus currentStatus = (RecoveryStatus) statusState.getValue();
            BannerStyle style;
            // Each status branch opens a replace group with its own key, so one status's text
            // slots are not reused for another status's texts after a change.
            switch (currentStatus) {
                case NOT_SETUP: {
                    composer.startReplaceGroup(-699920097);
                    androidx.compose.ui.graphics.vector.ImageVector icon = C4_2.a();
                    String message = I2.a_2.b("Set up account recovery to secure your data", composer);
                    String actionLabel = I2.a_2.b("Setup Now", composer);
                    style = new BannerStyle(warningContainerColor, warningContentColor, icon, message, actionLabel);
                    composer.endReplaceGroup();
                    break;
                }
                case GRACE_PERIOD: {
                    composer.startReplaceGroup(-699919876);
                    androidx.compose.ui.graphics.vector.ImageVector icon = o4_2.a();
                    String message = I2.a_2.b("Recovery verification required - grace period active", composer);
                    String actionLabel = I2.a_2.b("Verify Now", composer);
                    style = new BannerStyle(warningContainerColor, warningContentColor, icon, message, actionLabel);
                    composer.endReplaceGroup();
                    break;
                }
                case ACCESS_LOCKED: {
                    composer.startReplaceGroup(-699919643);
                    androidx.compose.ui.graphics.vector.ImageVector icon = R3_2.a();
                    String message = I2.a_2.b("Account locked - recovery verification required", composer);
                    String actionLabel = I2.a_2.b("Verify Now", composer);
                    style = new BannerStyle(errorContainerColor, errorContentColor, icon, message, actionLabel);
                    composer.endReplaceGroup();
                    break;
                }
                // Statuses without a banner style draw nothing; the empty replace group keeps this
                // branch's group shape in line with the others before the early exit.
                default: {
                    composer.startReplaceGroup(-699919449);
                    composer.endReplaceGroup();
                    androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
                    if (scope != null) {
                        scope.updateScope(new D0.a_2(changed, 3, onClick));
                    }
                    return;
                }
            }
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.d(G0.m_2.a,
                    1.0F), 16, 8), false, null, onClick, 7);
            androidx.compose.foundation.shape.RoundedCornerShape shape = h0.e_2.b(12);
            // Only the container color feeds the card colors; the content color is captured by the
            // content block instead, with the icon, message and label.
            androidx.compose.material3.CardColors cardColors = E2_2.k(style.containerColor, composer);
            androidx.compose.ui.graphics.vector.ImageVector icon = style.icon;
            String message = style.message;
            String actionLabel = style.actionLabel;
            long contentColor = style.contentColor;
            E2_2.c(modifier, shape, cardColors, null, null, C0.b_2.b(378090445, new s0.S_2(icon, contentColor, message, actionLabel, 1), composer), composer, 196608, 24);
            // The dialog shows only while the remembered flag is true, and its title and text
            // re-read the status to choose the locked or the verification wording.
            if ((Boolean) showDialog.getValue()) {
                RecoveryStatus dialogStatus = (RecoveryStatus) statusState.getValue();
                RecoveryStatus lockedStatus = RecoveryStatus.ACCESS_LOCKED;
                int titleGroupKey;
                String titleText;
                // Example: ACCESS_LOCKED gives key -699918046 and "Account Locked"; because OK and
                // unstyled statuses returned earlier, the else branch serves NOT_SETUP and
                // GRACE_PERIOD.
                if (dialogStatus == lockedStatus) {
                    titleGroupKey = -699918046;
                    titleText = "Account Locked";
                } else {
                    titleGroupKey = -699918021;
                    titleText = "Recovery Verification Needed";
                }
                String title = r2.m_2.e(composer, titleGroupKey, titleText, composer, false);
                String text = (RecoveryStatus) statusState.getValue() == lockedStatus
                        ? r2.m_2.e(composer, -699917908,
                        "Your recovery verification has expired. Some features are restricted until you verify your recovery method.",
                        composer, false)
                        : r2.m_2.e(composer, -699917770,
                        "Your recovery method needs to be verified. Please verify it before the grace period expires.",
                        composer, false);
                androidx.compose.ui.window.DialogProperties dialogProperties = RecoveryDialogConfig.properties;
                // The dismiss callback is rebuilt only when the flag object changes, so the dialog
                // gets a stable instance across recompositions.
                composer.startReplaceGroup(182118404);
                boolean dismissKeyChanged = composer.changed(showDialog);
                Object dismissObj = composer.rememberedValue();
                if (dismissKeyChanged || dismissObj == empty) {
                    dismissObj = new r0.v0_2(showDialog, 9);
                    composer.updateRememberedValue(dismissObj);
                }
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) dismissObj;
                composer.endReplaceGroup();
                // The dialog receives the dismiss callback plus four content blocks: one with
                // onClick and the flag, one with the flag alone, then the title and the body text.
                E2_2.a(onDismiss, C0.b_2.b(999855077, new d1_2(onClick, showDialog), composer), null,
                        C0.b_2.b(-842620637, new r0.y0_2(showDialog, 2), composer), null,
                        C0.b_2.b(1609870945, new A2.f0_2(title, 14), composer), C0.b_2.b(-1458850560, new A2.f0_2(text, 13), composer),
                        null, 0L, 0L, 0L, 0L, 0.0F, dialogProperties, composer, 1772592, 3072, 8084);
            }
        }
        // This point is reached after a skipped pass or a drawn banner, and the restart block here
        // differs from the early-exit ones only in its int argument.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new D0.a_2(changed, 1, onClick));
        }
    }
}
