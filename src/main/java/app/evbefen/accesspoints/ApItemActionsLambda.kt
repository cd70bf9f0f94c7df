package app.evbefen.accesspoints

import access.ApItemActionLambda
import androidx.compose.runtime.MutableState
import app.evbefen.models.ApItem

/** A device row's tap: [ApItemActionLambda] body 0 on the two states (MutableStates). */
@Suppress("UNCHECKED_CAST")
fun ApItemActionsLambda(item: ApItem, selected: Any, sheetOpen: Any): () -> Unit =
    ApItemActionLambda(item, selected as MutableState<Any?>, sheetOpen as MutableState<Any?>, 0)
