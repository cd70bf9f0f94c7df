/*
 * Supplies a screen body that receives scaffold padding. It is a full-size lazy column inset by
 * that padding, with 16 dp content padding and 16 dp gaps between items. Its rows are built by
 * AliasListItems from the same states and collaborators this class holds.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.models.AliasList
import app.evbefen.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every dependency the list content needs and forwards all of them unchanged, so a new
 * parameter on AliasListItems must also be added here.
 */
class AliasListScaffold(
    val accountViewModel: AccountViewModel,
    val unblockState: MutableState<Any?>,
    val navController: NavController,
    val context: Context,
    val hostState: MutableState<Any?>,
    val sectionState: MutableState<Any?>,
    val scope: CoroutineScope,
    val tagsState: MutableState<Any?>,
    val loadingState: State<Boolean>,
    val aliasListState: State<AliasList>,
    val inputState: MutableState<Any?>,
    val selectedState: MutableState<Any?>,
    val serviceState: MutableState<Any?>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(values: PaddingValues) {
        // Padding is applied in two roles. The scaffold values offset the column itself, while
        // contentPadding adds 16 dp inside the scrolling area, so the first item sits 16 dp past
        // the scaffold inset.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(values),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = AliasListItems(accountViewModel = accountViewModel, unblockState = unblockState, navController = navController, context = context, hostState = hostState, sectionState = sectionState, scope = scope, tagsState = tagsState, loadingState = loadingState, aliasListState = aliasListState, inputState = inputState, selectedState = selectedState, serviceState = serviceState),
        )
    }
}
