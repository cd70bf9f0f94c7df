/*
 * Supplies the main activity's composable content as a two-argument function object whose mode
 * field picks its behaviour. A nonzero mode lays out a scaffold whose content is a remembered copy
 * of this class in mode 0, built with the same state holders. Mode 0 reads the secure store state
 * and the readiness flag to choose one of four branches: storage-error content, an empty group,
 * the main screen, or a navigation host starting at "welcome". Each branch opens and closes its
 * own replace group.
 */
package app.evbefen.screens

import app.evbefen.MainActivity
import app.evbefen.services.SecureStoreState
import composables.rememberComposableLambda
import functions.ComposeLambda2
import app.evbefen.navigation.MainScreen
import kotlin.jvm.internal.Lambda
import app.layout.SpacerComposable
import r0.Scaffold2
import navhost.NavHost
import navhost.NavHostStateHolder
import navigation.NavGraphBuilderLambda
import navigation.NavigatorProvider
import recovery.StorageErrorContent
import runtime.ComposeStateHolder
import runtime.Composer
import runtime.*

/**
 * Composable body of the main activity. Mode 0 picks the screen for the current
 * secure store state; any other mode wraps mode 0 in the scaffold.
 */
class WelcomeContentLambda(
    val secureStoreState: ComposeStateHolder<SecureStoreState>,
    val activity: MainActivity,
    val isReady: ComposeStateHolder<Boolean>,
    val mode: Int
) : Lambda<Any?>(2),
    ComposeLambda2 {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // In both modes p1 must be a Composer and p2 a Number of change flags; any other types
        // throw ClassCastException.
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // Nothing changed and the composer may skip this group
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val state = secureStoreState
                    when {
                        // Unavailable is tested first, so storage-error content wins even when
                        // isReady is true.
                        state.value is SecureStoreState.Unavailable -> {
                            composer.startReplaceGroup(-724711564)
                            // Both recovery providers wrap the same activity and differ only by
                            // their mode argument.
                            StorageErrorContent(
                                RecoveryActionProvider(activity, 0),
                                RecoveryActionProvider(activity, 1),
                                composer,
                                0
                            )
                            composer.endGroup(false)
                        }
                        // While checking, the group is opened and closed with no content, so
                        // nothing is drawn.
                        state.value is SecureStoreState.Checking -> {
                            composer.startReplaceGroup(-724711198)
                            composer.endGroup(false)
                        }
                        // isReady is only consulted once the store is neither unavailable nor
                        // checking.
                        isReady.value -> {
                            composer.startReplaceGroup(-724711070)
                            MainScreen(0, composer)
                            composer.endGroup(false)
                        }
                        else -> {
                            composer.startReplaceGroup(-724711004)
                            // No navigators beyond the controller's defaults are supplied.
                            val navController = NavHostStateHolder.rememberNavController(
                                emptyArray<NavigatorProvider>(),
                                composer
                            )
                            // The graph comes from NavGraphBuilderLambda in mode 2, bound to the
                            // same controller that the host receives.
                            NavHost(
                                navController,
                                "welcome",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                NavGraphBuilderLambda(navController, 2),
                                composer,
                                56,
                                1020
                            )
                            composer.endGroup(false)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                // Nothing changed and the composer may skip this group
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val spacerProvider = SpacerComposable.spacer(
                        androidx.compose.foundation.layout.c_2.c
                    )
                    Scaffold2(
                        spacerProvider,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        rememberComposableLambda(
                            179565262,
                            WelcomeContentLambda(secureStoreState, activity, isReady, 0),
                            composer
                        ),
                        composer,
                        12582912,
                        126
                    )
                }
                return Unit
            }
        }
    }
}
