package app.evbefen.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import r0.bridge

// The profile page's section heading and card as compiled code calls them (CardContentLambda,
// AliasListItemsLambda), with an explicit composer (GUIDE §3).

/** A section's heading ([LabelText]). */
fun SectionTitle(text: String, composer: Composer, changed: Int) = composer.bridge { LabelText(text) }

/** The info card ([ShowInfoIcon]) around a compiled column slot. */
fun _CardContainer(content: Any, composer: Composer, changed: Int) = composer.bridge {
    ShowInfoIcon { u0.fn<Function3<Any?, Composer, Int, Any?>>(content).invoke(this, currentComposer, 0) }
}
