/*
 * Provides navigation option builders that pop the back stack up to the "welcome" route.
 * navigateWelcomeSecond also removes welcome itself, because its popUpTo block sets inclusive to
 * true, while the fourth and sixth keep welcome on the stack.
 */
package app.evbefen.ui7

import navigation.NavOptionsBuilder
import navigation.PopUpToBuilder

object WelcomeNavLambda {
    @JvmField val navigateWelcomeFirst: PopUpToBuilder.() -> Unit = {
        inclusive = true }
    @JvmField val navigateWelcomeSecond: NavOptionsBuilder.() -> Unit = {
        popUpTo("welcome",
            navigateWelcomeFirst) }
    @JvmField val navigateWelcomeThird: PopUpToBuilder.() -> Unit = {
        inclusive = false }
    @JvmField val navigateWelcomeFourth: NavOptionsBuilder.() -> Unit = {
        popUpTo(
            "welcome",
            navigateWelcomeThird) }
    @JvmField val navigateWelcomeFifth: PopUpToBuilder.() -> Unit = {
        inclusive = false }
    @JvmField val navigateWelcomeSixth: NavOptionsBuilder.() -> Unit = {
        popUpTo(
            "welcome",
            navigateWelcomeFifth) }
}
