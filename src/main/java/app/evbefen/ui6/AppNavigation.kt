/*
 * Holds a flag and mutable top-level string fields, plus the blocked-users screen. Content keeps
 * the list, the loading flag and the selection as remembered state, and loads the list once on
 * entry. It passes those states with its coroutine scope to the shared list body, under a top bar
 * that only navigates back.
 */
package app.evbefen.ui6

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.evbefen.models.BlockedUser
import app.evbefen.ui.PswdDetailLambda
import app.evbefen.ui3.loadBlockedUsers

@JvmField
var isReady: Boolean = false

@JvmField
var routeArg: String = ""

@JvmField
var titleArg: String = ""

@JvmField
var pathArg: String = ""

@JvmField
var idArg: String = ""

@JvmField
var keyArg: String = ""

@JvmField
var nameArg: String = ""

@JvmField
var typeArg: String = ""

@JvmField
var extraArg: String = ""

/**
 * blocked_users: the blocked users (loadBlockedUsers), each with its unblock button; the spinner
 * shows until the list has loaded. The list body is [PswdDetailLambda] variant 3.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Content(navController: NavController) {
    val coroutineScope = rememberCoroutineScope()
    // Typed as List<Any?> for the list body and cast for the loader; generics are erased, so both
    // use one state object and the loader's writes reach the body.
    val items = remember { mutableStateOf(emptyList<Any?>()) }
    val isLoading = remember { mutableStateOf(true) }
    val selection = remember { mutableStateOf(emptySet<Any?>()) }

    // Keyed on Unit, so the load runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) {
        loadBlockedUsers(items as MutableState<List<BlockedUser>>, isLoading)
    }
    Scaffold(
        topBar = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    ) { innerPadding ->
        PswdDetailLambda(isLoading, items, selection, coroutineScope, 3)(innerPadding, currentComposer, 0)
    }
}
