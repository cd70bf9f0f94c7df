package screens

import androidx.compose.runtime.State
import app.evbefen.components.SendButtonContent
import app.evbefen.ui.TopBarComposables

// Names ItemSheetContent uses in this package, joined to the classes that hold them.

/** A plain click callback (the device sheet's scope button, its name field's save). */
typealias ClickAction = () -> Unit

/** The device sheet's scope button label: ComposeContentLambda kind 16 ("File Access Scope" with the scope's size). */
typealias ItemLabelContent = app.evbefen.ui3.ComposeContentLambda

/** Navigation actions by kind (22 opens the QR scanner). */
typealias NavigateAction = app.evbefen.ui3.NavRouteAction

/** The logs bar's ping button. */
typealias ViewModelAction = app.evbefen.ui.ReportContextAction

/** The logs bar's button icons: ping, copy, clear. */
object TopBarSingletons {
    @JvmField val viewModelIcon = TopBarComposables.firstButtonContent
    @JvmField val platformIcon = TopBarComposables.secondButtonContent
    @JvmField val trailingIcon = TopBarComposables.lastButtonContent
}

/** The logs bar's send icon: SendButtonContent for the current [sending] flag and the cooldown [progress]. */
fun SendIconContent(sending: State<*>, progress: State<*>, group: Int) = SendButtonContent(sending.value as Boolean, progress, group)
