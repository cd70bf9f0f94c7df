/*
 * Renders incoming shares that await a decision in a bottom sheet, and styles a single pending
 * share as a card whose colour, label and icon follow its permission and file type. The sheet
 * collects ShareMgr's pending list and keeps a remembered set of strings as processing state,
 * passing both, together with a coroutine scope, to DetailScreenLambda, which builds the rows. The
 * remaining helpers convert sp and em sizes to pixels and apply colour and size spans to Android
 * Spannable text.
 */
package app.evbefen.ui6

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.evbefen.models.SharePending
import app.evbefen.services.ShareMgr
import app.evbefen.ui.DetailScreenLambda
import app.brush.LockIcon
import app.brush.NoteIcon
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

object PendingShareDialogs {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showPendingShares(onDismiss: () -> Unit) {
        val pending = ShareMgr.pendingShares.collectAsState()
        val scope = rememberCoroutineScope()
        // Handed to the row content as mutable state, so changes made there recompose the sheet.
        val processing = remember { mutableStateOf(emptySet<String>()) }

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            properties = ModalBottomSheetDefaults.properties,
            content = {
                DetailScreenLambda(pending, processing, scope, 5).invoke(this, currentComposer, 0)
            }
        )
    }

    @Composable
    fun showPendingShare(sp: SharePending, dis: Boolean, onAc: () -> Unit, onRe: () -> Unit, onC: () -> Unit) {
        // Only the exact value rw counts as read-write; any other perm value is shown in amber and
        // labelled Read Only.
        val accent = Color(if (sp.perm == "rw") 0xFF3B82F6 else 0xFFF59E0B)
        val permLabel = if (sp.perm == "rw") "Read & Write" else "Read Only"
        val icon: ImageVector = if (sp.fileType == "note") NoteIcon.get() else LockIcon.get()

        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            )
        ) {
            // onC is passed as the card's onBlock action, alongside the accept and reject
            // callbacks.
            app.evbefen.share.PendingShareCard(
                pending = sp, icon = icon, tint = accent, badge = permLabel, disabled = dis,
                onBlock = onC, onReject = onRe, onAccept = onAc
            )
        }
    }

    // Resolves an sp or em size to pixels relative to the given font size.
    fun toPixels(textUnit: TextUnit, fontSizePx: Float, density: Density): Float {
        val raw = textUnit.type
        return when {
            // Above a 5% font scale, the size is rescaled against the font size through the
            // density's own px-to-sp conversion. If fontSizePx is 42 and converts to 14 sp, then
            // 7.sp gives 7 / 14 × 42 = 21 px.
            raw == TextUnitType.Sp -> when {
                density.fontScale > 1.05 -> textUnit.value / with(density) { fontSizePx.toSp() }.value * fontSizePx
                else -> with(density) { textUnit.toPx() }
            }
            // Em is a plain multiple of the font size, so 1.5em at 32 px gives 48 px; unspecified
            // units give NaN.
            raw == TextUnitType.Em -> textUnit.value * fontSizePx
            else -> Float.NaN
        }
    }

    fun setColorSpan(spannable: Spannable, color: Color, start: Int, end: Int) {
        when {
            // An unspecified colour adds no span, leaving any inherited colour in place.
            color != Color.Unspecified -> spannable.setSpan(
                ForegroundColorSpan(color.toArgb()),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun setSizeSpan(spannable: Spannable, textUnit: TextUnit, density: Density, start: Int, end: Int) {
        val raw = textUnit.type
        when {
            raw == TextUnitType.Sp -> spannable.setSpan(
                AbsoluteSizeSpan(
                    with(density) { textUnit.toPx() }.roundToInt(),
                    false
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            raw == TextUnitType.Em -> spannable.setSpan(
                RelativeSizeSpan(textUnit.value),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

/** The shell's pending-shares sheet: [PendingShareDialogs.showPendingShares]. */
@Composable
fun PendingSharesDialog(onDismiss: () -> Unit) = PendingShareDialogs.showPendingShares(onDismiss)
