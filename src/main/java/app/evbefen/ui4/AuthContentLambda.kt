/*
 * Builds a screen's app surface with a fixed title from ComposableSingletons, a navigation icon
 * drawn by ToggleContentLambda and a body drawn by NoteScreenLambda. The constructor captures the
 * states, navigation controller, scope, view model and context, and each composition that is not
 * skipped hands them unchanged to those two inner lambdas.
 */
package app.evbefen.ui4

import android.content.Context
import app.evbefen.ui.NoteScreenLambda
import app.evbefen.ui.ToggleContentLambda
import app.evbefen.viewmodels.TwoFAEditViewModel
import composition.ComposableLambdas
import r0.AppSurface
import navigation.NavController
import runtime.MutableState
import runtime.UiComposer
import runtime.*
import scopes.CoroutineScope

class AuthContentLambda(
    private val enabled: Boolean,
    private val onAction: NavController,
    private val titleState: MutableState<String>,
    private val textState: MutableState<String>,
    private val dismissSignal: CoroutineScope,
    private val holder: TwoFAEditViewModel,
    private val context: Context,
    private val saveState: MutableState<String>,
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(
        composer: UiComposer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val title = ComposableSingletons.title
            // Both child lambdas are rebuilt from the captured fields on every composition that is
            // not skipped. Each call to ComposableLambdas.create gets its own fixed numeric key
            // along with the composer.
            val navigationIcon = ComposableLambdas.create(
                113695619, ToggleContentLambda(enabled, onAction, titleState, 1), composer
            )
            AppSurface(
                title, null, navigationIcon,
                ComposableLambdas.create(
                    -984576390, NoteScreenLambda(textState, dismissSignal, holder, context, onAction, saveState, 4), composer
                ),
                0.0f, null, null, composer, 3462, 242
            )
        }
    }
}
