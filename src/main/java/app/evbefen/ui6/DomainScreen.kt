/*
 * Shows one site's passwords by taking that site's group from the password list view model's
 * grouped flow. Each recomposition looks the group up again, so the list follows every new
 * emission of the flow. Loading is started once when the page is entered, and a tap on a card
 * navigates to that password's detail route.
 */
package app.evbefen.ui6

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.viewmodels.PasswordListViewModel

/**
 * The passwords of one site ([rootDomain], the group key of the password list): each opens its
 * detail page.
 */
@Composable
fun DomainScreen(navController: NavController, rootDomain: String) {
    val vm: PasswordListViewModel = viewModel()
    val groups by vm.groupedItemsFlow.collectAsState()
    // If no group matches, because the items are not loaded yet or none belong to this site, the
    // list is empty and the page shows no cards.
    val items = groups.firstOrNull { it.rootDomain == rootDomain }?.items.orEmpty()

    // Keyed on Unit, so the load runs once when the page enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) { vm.loadItems() }

    Scaffold(topBar = { BackTopBar(rootDomain, navController) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by id keeps each card tied to its item when the list changes; LazyColumn
            // requires these keys to be unique.
            items(items, key = { it.id }) { item ->
                PasswordItemCard(item, emptyList()) {
                    // Uri.encode keeps a '/' in the id from splitting the route, so "a/b" is sent
                    // as "a%2Fb".
                    navController.navigate("pswd_detail/" + Uri.encode(item.id))
                }
            }
        }
    }
}
