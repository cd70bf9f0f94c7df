/*
 * Draws either an update sheet body or a six-digit code entry, depending on which public
 * constructor built the object. Each constructor fixes caseIndex and leaves the other case's
 * fields null or false. The update body picks its text from info: a null info means the check
 * failed, hasUpdate false means the app is current, and otherwise it shows the new version, the
 * changelog and either download progress or a button. The code body sizes six cells from the width
 * of the BoxWithConstraintsScope passed as sheet. Key input goes through an invisible one-dp text
 * field, which the clickable row focuses.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.ui3
import u0.*

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.evbefen.services.UpdateInfo
import app.evbefen.ui.Strings
import kotlinx.coroutines.CoroutineScope

// Composable content for two call sites, chosen by caseIndex:
//   0 - the body of the update bottom sheet;
//   1 - a six-digit code entry: a hidden text field plus a clickable row of digit cells.
class UpdateSheetContent private constructor(
    private val caseIndex: Int,
    private val info: UpdateInfo?,
    private val loading: Boolean,
    private val visibleState: MutableState<Boolean>?,
    private val progressState: MutableState<Int>?,
    private val onDismiss: (() -> Unit)?,
    private val scope: CoroutineScope,
    private val context: Context?,
    private val downloadState: MutableState<*>?,
    private val focusRequester: FocusRequester?,
    private val code: String?,
    private val onCodeChange: ((String) -> Unit)?,
    private val codeState: u0.m0_2?,
    private val enabled: Boolean,
    private val keyboardController: g1.P0_2?,
    private val bringIntoView: f0.c_2?,
) {

    /**
     * Code-entry constructor with caseIndex 1. Info, the states and context stay null, so an
     * object built here may only run the else branch of invoke.
     */
    constructor(
        focusRequester: FocusRequester,
        code: String,
        onCodeChange: (String) -> Unit,
        codeState: u0.m0_2,
        enabled: Boolean,
        keyboardController: g1.P0_2,
        scope: CoroutineScope,
        bringIntoView: f0.c_2,
    ) : this(
        1, null, false, null, null, null, scope, null, null,
        focusRequester, code, onCodeChange, codeState, enabled, keyboardController, bringIntoView,
    )

    /**
     * Update-sheet constructor with caseIndex 0. The code-entry fields stay null and enabled is
     * false; the update body never reads any of them.
     */
    constructor(
        info: UpdateInfo?,
        progressState: MutableState<Int>,
        loading: Boolean,
        visibleState: MutableState<Boolean>,
        scope: CoroutineScope,
        downloadState: MutableState<*>,
        context: Context,
        onDismiss: () -> Unit,
    ) : this(
        0, info, loading, visibleState, progressState, onDismiss, scope, context, downloadState,
        null, null, null, null, false, null, null,
    )

    /**
     * Only the code-entry case reads sheet, and it requires a BoxWithConstraintsScope; the update
     * case ignores the argument.
     */
    @Composable
    operator fun invoke(sheet: Any) {
        if (caseIndex == 0) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    t3.w4_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.height(16.dp))
                // A null info is treated as a failed check, so the texts below tell the user to
                // try again later.
                if (info == null) {
                    Text(Strings.text("Failed to check for updates"), style = MaterialTheme.typography.titleMedium)
                    Text(Strings.text("Please try again later"), color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else if (!info.hasUpdate) {
                    Text(
                        Strings.text("You are up to date"),
                        fontWeight = t1.k_2.Q,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The current version here is a literal, the same text that appears on the
                    // left side of the comparison row below.
                    Text("Version 5.8.0", color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Text(
                        Strings.text("New Version Available"),
                        fontWeight = t1.k_2.Q,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Current version -> available version
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("5.8.0", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // The right side shows the version reported by info, drawn in primary and
                        // bold so it stands apart from the current version.
                        Text(info.version, color = MaterialTheme.colorScheme.primary, fontWeight = t1.k_2.Q)
                    }
                    // A blank or whitespace-only changelog skips both the spacer and the card, so
                    // no empty box is drawn.
                    if (!info.changelog.isBlank()) {
                        Spacer(Modifier.height(16.dp))
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = MaterialTheme.colorScheme.surfaceVariant,
                        ) {
                            Text(info.changelog)
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // The progress bar replaces the button only when visibleState is true and
                    // progress is above zero. At 0 the button stays, even if a download has
                    // started but not yet reported. The !! assertions hold because this
                    // constructor always sets both states.
                    if (visibleState!!.value && progressState!!.value > 0) {
                        // progressState holds a whole percentage: a value of 45 becomes 0.45 for
                        // the indicator and "45%" in the text below it.
                        LinearProgressIndicator(
                            progress = { progressState.value / 100f },
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text("${progressState.value}%", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    } else {
                        // The button is disabled while loading. Its click handler captures scope,
                        // downloadState, context, info and onDismiss, and its content is a shared
                        // singleton instead of a lambda built anew on each composition.
                        Button(
                            onClick = UpdateButtonAction(scope, downloadState, context, info, onDismiss, 1),
                            enabled = !loading,
                            content = UpdateSheetSingletons.buttonContent,
                        )
                    }
                }
                // This spacer sits outside all three info branches, so every state ends with the
                // same bottom gap.
                Spacer(Modifier.height(32.dp))
            }
        } else {
            // The cast throws if the code-entry case is invoked with anything other than a
            // BoxWithConstraintsScope.
            val constraints = sheet as BoxWithConstraintsScope
            val code = code!!
            // Narrow screens get tighter spacing; cells shrink to fit six across but never exceed 44.dp.
            val spacing = if (constraints.maxWidth < 340.dp) 8.dp else 12.dp
            // Six cells have five gaps between them. At a maxWidth of 320.dp, spacing is 8.dp and
            // cellWidth is (320 - 40) / 6 ≈ 46.7.dp, so cells stay at 44.dp. At 280.dp, cellWidth
            // is 40.dp and the cells shrink to that.
            val cellWidth = (constraints.maxWidth - 5 * spacing) / 6
            var cellSize = 44.dp
            if (cellSize > cellWidth) {
                cellSize = cellWidth
            }
            // This field is the real input: shrunk to 1.dp and fully transparent, it holds focus
            // and brings up the numeric keyboard while only the cells below are visible.
            BasicTextField(
                value = code,
                onValueChange = remember(6, onCodeChange, codeState) { g1.Z(onCodeChange, 28, codeState) },
                modifier = Modifier.focusRequester(focusRequester!!).size(1.dp).alpha(0f),
                enabled = enabled,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            // Tapping anywhere on the row runs the handler built from the focus requester,
            // keyboard controller, scope and bringIntoView. Indication is null, so no ripple
            // shows, and the click is off when enabled is false.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = A2.A_2(focusRequester, keyboardController, scope, bringIntoView, 17),
                ),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (index in 0 until 6) {
                    // Positions past the end of code get an empty string, so a code of "12" fills
                    // cells 0 and 1 and leaves four cells blank.
                    val digit = code.getOrNull(index)?.toString() ?: ""
                    // Only the first empty cell is marked: with code "12" that is index 2. Once
                    // six digits are entered no cell is marked, because an index below 6 never
                    // equals a length of 6. A disabled entry marks nothing.
                    CodeDigitBox(digit, enabled && index == code.length, cellSize)
                }
            }
        }
    }
}
