/*
 * Draws one part of a screen header or body for a shared NavHostController, chosen by caseIndex: a
 * navigation icon button, a top app bar, or the screen content. Most screens use three consecutive
 * indices. The top-bar case builds a nested ScreenNavigationLambda on the same navigator with the
 * icon-button index and passes it to TopAppBar through rememberComposableLambda, so one class
 * supplies both the bar and its button. Icon and top-bar cases skip their work when the flags show
 * no change and the composer is skipping. Body cases always call the screen content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.evbefen.ui

import actions.NavigationAction
import r0.E2_2.g as IconButton
import r0.u_2.b as TopAppBar
import androidx.compose.runtime.Composer
import C0.b_2.b as rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import components.LabeledButtons
import kotlin.jvm.internal.Lambda
import screens.CheckboxScreen
import screens.ProgressIndicators
import screens.RecoveryContent
import screens.TextEntryScreen
import screens.TextFields
import screens.TwoFactorScreenContent
import strings.StringResolver
import toolbar.TopBarActionsLambda
import topbars.DetailTopBar

/**
 * Composable lambdas shared by the screens: [caseIndex] selects the navigation button,
 * the top bar or the screen content that is drawn for [navigator].
 */
class ScreenNavigationLambda(
    val navigator: NavHostController,
    val caseIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // The owner and the first index are ignored; only the last index selects the case.
    constructor(
        navigator: NavHostController,
        owner: ViewModel,
        unused: Int,
        caseIndex: Int
    ) : this(navigator, caseIndex)

    /**
     * The changedFlags argument is read only by the icon and top-bar cases. Body cases replace it
     * with a fixed value before calling the screen content.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        val navigation: NavHostController = navigator

        // (changedFlags and 11) == 2 means nothing changed, so the group may be skipped.
        when (caseIndex) {
            // Index 0 draws TwoFactorTopBar.icon in IconButton. The click argument is a
            // NavigationAction built on the navigator with index 24. Index 1 nests this case
            // inside its top bar.
            0 -> {
                // The || short-circuits, so composer.skipping is checked only when the masked
                // flags equal 2. For example, changedFlags 6 masks to 2 and defers to skipping,
                // while 4 masks to 0 and always redraws.
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavigationAction(navigation, 24),
                        null,
                        false,
                        null,
                        TwoFactorTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    // When skipped, the earlier button stays in the composition and no new
                    // NavigationAction is created on this pass.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    // The third argument is a lambda that re-enters this class with index 0, so
                    // the icon button from case 0 is drawn inside this bar for the same navigator.
                    TopAppBar(
                        TwoFactorTopBar.title,
                        null,
                        rememberComposableLambda(
                            -508850867,
                            ScreenNavigationLambda(
                                navigation,
                                0
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    // A skipped top bar also skips building the nested index 0 lambda.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                // Body cases have no skip branch: they always pass updateChangedFlags(9) as dirty,
                // so the incoming changedFlags never reach the content function.
                val dirty = updateChangedFlags(9)
                TwoFactorScreenContent.content(navigation, composer, dirty)
            }

            // Indices 3 to 5 repeat the 0 to 2 pattern for TextFields, using NavigationAction
            // index 27.
            3 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavigationAction(navigation, 27),
                        null,
                        false,
                        null,
                        TextFieldsTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    // Index 4 nests index 3 through its own rememberComposableLambda key. Every
                    // top-bar case uses a distinct integer key.
                    TopAppBar(
                        TextFieldsTopBar.title,
                        null,
                        rememberComposableLambda(
                            -1612909842,
                            ScreenNavigationLambda(
                                navigation,
                                3
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val dirty = updateChangedFlags(9)
                // TextFields.content takes the navigator here, while ScreenContentLambda case 1
                // calls TextFields.labelContent with a label instead.
                TextFields.content(navigation, composer, dirty)
            }

            // Index 6 draws the debug-log icon with NavigationAction index 28. No case in this
            // class nests index 6 in a top bar, so here it is only a standalone button.
            6 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavigationAction(navigation, 28),
                        null,
                        false,
                        null,
                        DebugLogTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                val dirty = updateChangedFlags(9)
                // DebugLogContent is named differently from the other bodies but receives the same
                // navigator, composer and dirty arguments.
                DebugLogScreen.DebugLogContent(navigation, composer, dirty)
            }

            // Indices 8 to 10 follow the three-part pattern for RecoveryScreen, using
            // NavigationAction index 29.
            8 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavigationAction(navigation, 29),
                        null,
                        false,
                        null,
                        RecoveryTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    TopAppBar(
                        RecoveryTopBar.title,
                        null,
                        rememberComposableLambda(
                            -1355969214,
                            ScreenNavigationLambda(
                                navigation,
                                8
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val dirty = updateChangedFlags(9)
                // RecoveryScreen.content takes the navigator, whereas ScreenContentLambda case 2
                // calls RecoveryScreen.labelContent with a label.
                RecoveryScreen.content(navigation, composer, dirty)
            }

            // From index 11 onward, the click argument is a NavCallbackLambda instead of a
            // NavigationAction. Its second argument differs per screen: 0, 1, 3, 12, 14, 16 and
            // 18.
            11 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavCallbackLambda(navigation, 0),
                        null,
                        false,
                        null,
                        CheckboxTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    // Index 12 nests index 11, keeping the checkbox screen's icon and bar on one
                    // navigator.
                    TopAppBar(
                        CheckboxTopBar.title,
                        null,
                        rememberComposableLambda(
                            987601203,
                            ScreenNavigationLambda(
                                navigation,
                                11
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            13 -> {
                val dirty = updateChangedFlags(9)
                // Index 13 is the checkbox body. ScreenContentLambda case 4 draws a CheckboxLabel,
                // which is a separate composable.
                CheckboxScreen.content(navigation, composer, dirty)
            }

            // Indices 14 to 16 cover ProgressIndicators, with NavCallbackLambda index 1 for the
            // icon.
            14 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavCallbackLambda(navigation, 1),
                        null,
                        false,
                        null,
                        ProgressIndicatorsTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    TopAppBar(
                        ProgressIndicatorsTopBar.title,
                        null,
                        rememberComposableLambda(
                            859727009,
                            ScreenNavigationLambda(
                                navigation,
                                14
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                val dirty = updateChangedFlags(9)
                ProgressIndicators.content(navigation, composer, dirty)
            }

            // Indices 17 to 19 cover RecoveryContent, using NavCallbackLambda index 3. This body
            // is distinct from RecoveryScreen at index 10.
            17 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavCallbackLambda(navigation, 3),
                        null,
                        false,
                        null,
                        RecoveryContentTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    TopAppBar(
                        RecoveryContentTopBar.title,
                        null,
                        rememberComposableLambda(
                            1378616776,
                            ScreenNavigationLambda(
                                navigation,
                                17
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                val dirty = updateChangedFlags(9)
                RecoveryContent.content(navigation, composer, dirty)
            }

            // Indices 20 and 23 use LabeledButtons.iconButton instead of IconButton. The label is
            // resolved from "Back" through StringResolver on every pass that is not skipped, and
            // the trailing integers differ from the IconButton calls.
            20 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    LabeledButtons.iconButton(
                        StringResolver.resolve("Back", composer),
                        NavCallbackLambda(navigation, 12),
                        null,
                        false,
                        TextEntryTopBar.icon,
                        composer,
                        24576,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            21 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    // Index 21 nests index 20, so TextEntryTopBar carries the labeled back button
                    // rather than a plain icon button.
                    TopAppBar(
                        TextEntryTopBar.title,
                        null,
                        rememberComposableLambda(
                            -342801269,
                            ScreenNavigationLambda(
                                navigation,
                                20
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22 -> {
                val dirty = updateChangedFlags(9)
                TextEntryScreen.content(navigation, composer, dirty)
            }

            // Index 23 is the labeled back button for the two-factor setup screen, with
            // NavCallbackLambda index 14.
            23 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    LabeledButtons.iconButton(
                        StringResolver.resolve("Back", composer),
                        NavCallbackLambda(navigation, 14),
                        null,
                        false,
                        TwoFactorSetupTopBar.icon,
                        composer,
                        24576,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            24 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    // Index 24 is the only top bar here whose fourth argument is non-null. It
                    // passes a TopBarActionsLambda with index 1 on the same navigator, wrapped
                    // under its own key, and its trailing integers differ from the other bars.
                    TopAppBar(
                        TwoFactorSetupTopBar.title,
                        null,
                        rememberComposableLambda(
                            -1309012868,
                            ScreenNavigationLambda(
                                navigation,
                                23
                            ),
                            composer
                        ),
                        rememberComposableLambda(
                            -1485548877,
                            TopBarActionsLambda(
                                navigation,
                                1
                            ),
                            composer
                        ),
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            25 -> {
                val dirty = updateChangedFlags(9)
                // TwoFactorSetupScreen.content is a different body from TwoFactorScreenContent at
                // index 2, even though both screens use the two-factor bars.
                TwoFactorSetupScreen.content(navigation, composer, dirty)
            }

            // Index 26 draws the progress icon with NavCallbackLambda index 16. No case here nests
            // index 26 in a top bar; index 27 draws the body.
            26 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavCallbackLambda(navigation, 16),
                        null,
                        false,
                        null,
                        ProgressTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            27 -> {
                val dirty = updateChangedFlags(9)
                // ProgressScreen.content takes the navigator, whereas ScreenContentLambda case 3
                // calls ProgressScreen.labelContent with a label.
                ProgressScreen.content(navigation, composer, dirty)
            }

            // Index 28 is the DetailTopBar icon, using NavCallbackLambda index 18, and only the
            // else branch nests it.
            28 -> {
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    IconButton(
                        NavCallbackLambda(navigation, 18),
                        null,
                        false,
                        null,
                        DetailTopBar.icon,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // The else branch covers index 29 and any other unmatched value, negative ones
                // included, and draws DetailTopBar with the index 28 icon. Because the
                // constructors accept any Int, a wrong index ends up here rather than failing.
                if ((changedFlags and 11) != 2 || !composer.skipping) {
                    TopAppBar(
                        DetailTopBar.title,
                        null,
                        rememberComposableLambda(
                            -1250652010,
                            ScreenNavigationLambda(
                                navigation,
                                28
                            ),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                } else {
                    // Skipping here also avoids rebuilding the nested index 28 lambda on this
                    // pass.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
