/*
 * Draws the detail screen for one password item. While isLoadingState is true, four translucent
 * rounded placeholder rows stand in for content. Otherwise, if itemState holds an item, a
 * scrolling column shows either a file preview or shared-by details, then URL, username, password
 * and notes fields, an item card, and an Edit button plus a delete or exit-share button. The field
 * texts come from MutableStates owned by the caller. Share decisions read item and sharedItem,
 * both passed in separately from itemState. When loading is false and itemState is null, the box
 * stays empty.
 */
package app.evbefen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.brush.FolderIcons
import app.brush.GlobeIcon
import app.brush.LockIcon
import app.brush.NoteIcon
import app.evbefen.common.PswdField
import app.evbefen.common.PswdItemCard
import app.evbefen.models.PswdItem
import app.evbefen.ui.widgets.drawSharedByDetails
import app.evbefen.ui.widgets.filePreview
import app.evbefen.viewmodels.PswdDetailViewModel
import url.StringResources

@Composable
fun ItemDetailsContent(
	paddingValues: PaddingValues,
	isLoadingState: MutableState<Boolean>,
	itemState: MutableState<PswdItem?>,
	item: PswdItem?,
	title: String,
	usernameState: MutableState<String>,
	passwordState: MutableState<String>,
	passwordVisibleState: MutableState<Boolean>,
	viewModel: PswdDetailViewModel,
	notesState: MutableState<String>,
	navController: NavController,
	sharedItem: PswdItem?,
	menuExpandedState: MutableState<Boolean>
) {
	Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
		if (isLoadingState.value) {
			// Placeholder rows while the item is loading
			Column(
				modifier = Modifier.fillMaxSize().padding(16.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp)
			) {
				repeat(4) {
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.height(72.dp)
							.clip(RoundedCornerShape(12.dp))
							.background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
					)
				}
			}
		} else if (itemState.value != null) {
			// Copying the state into a local lets the null check smart-cast it, since a
			// MutableState's value can't be smart-cast directly.
			val value = itemState.value
			if (value != null) {
				Column(
					modifier = Modifier
						.fillMaxSize()
						.verticalScroll(rememberScrollState())
						.padding(16.dp),
					verticalArrangement = Arrangement.spacedBy(16.dp)
				) {
					// Exactly one of this block and the next renders, and a null item counts as
					// not shared.
					if (item == null || !item.isShared()) {
						filePreview(title)
					}
					if (item != null && item.isShared()) {
						val ownerNick = item.getOwnerNick() ?: ""
						// A missing permission falls back to "r", the same value that hides the
						// Edit button below.
						val sharePerm = item.getSharePerm() ?: "r"
						drawSharedByDetails(ownerNick, sharePerm)
					}

					// An empty URL shows the "No URL" text, and the url argument becomes null; for
					// example "" passes null while "a.com" passes "a.com". Only this field
					// receives the item title and the screen title as its last two arguments.
					val noUrl = value.getUrl().isEmpty()
					val url = value.getUrl()
					PswdField(
						GlobeIcon.get(),
						StringResources.text("URL"),
						if (noUrl) StringResources.text("No URL") else value.getUrl(),
						noUrl,
						false,
						false,
						null,
						!noUrl,
						!noUrl,
						false,
						if (url.isEmpty()) null else url,
						value.getTitle(),
						title
					)

					// The username comes from usernameState rather than from the item, and an
					// empty one is shown as "-".
					val noUsername = usernameState.value.isEmpty()
					PswdField(
						FolderIcons.get(),
						StringResources.text("Username"),
						if (noUsername) "-" else usernameState.value,
						noUsername,
						false,
						false,
						null,
						!noUsername,
						false,
						false,
						null,
						null,
						null
					)

					// An empty password also shows "-", gets no toggle, and passes false as the
					// flag that follows the empty flag.
					val noPassword = passwordState.value.isEmpty()
					// Only a non-empty password can be shown or hidden
					val onTogglePassword: (() -> Unit)? = if (!noPassword) {
						{ passwordVisibleState.value = !passwordVisibleState.value }
					} else {
						null
					}
					// This is the only field that receives the current visibility value and a
					// toggle callback.
					PswdField(
						LockIcon.get(),
						StringResources.text("Password"),
						if (noPassword) "-" else passwordState.value,
						noPassword,
						!noPassword,
						passwordVisibleState.value,
						onTogglePassword,
						!noPassword,
						false,
						false,
						null,
						null,
						null
					)

					// Empty notes show "-", and the third boolean from the end is true only when
					// notes exist.
					val noNotes = notesState.value.isEmpty()
					PswdField(
						NoteIcon.get(),
						StringResources.text("Notes"),
						if (!noNotes) notesState.value else "-",
						noNotes,
						false,
						false,
						null,
						!noNotes,
						false,
						!noNotes,
						null,
						null,
						null
					)

					// Tapping the card opens this item's version history, handing over the username,
					// password and notes states.
					PswdItemCard(value) {
						// ItemActionLambda2 is constructed and then invoked at once by the
						// trailing (), on every card tap.
						ItemActionLambda2(value, viewModel, navController, title, usernameState, passwordState, notesState, 0)()
					}

					Spacer(modifier = Modifier.height(8.dp))

					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.spacedBy(12.dp)
					) {
						// Editing needs write permission and a decrypted item
						if (item?.getSharePerm() != "r" && (item == null || !item.isDecFailed())) {
							Button(
								onClick = { navController.navigate("pswd_edit/" + android.net.Uri.encode(title)) },
								modifier = Modifier.weight(1f).height(50.dp),
								shape = RoundedCornerShape(12.dp),
								colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
							) {
								Text(StringResources.text("Edit"))
							}
						}
						// The lambda is kept across recompositions until a different state object
						// is passed in. A click only opens the menu.
						val onDeleteClick = remember(menuExpandedState) {
							{ menuExpandedState.value = true }
						}
						Button(
							onClick = onDeleteClick,
							modifier = if (sharedItem != null && sharedItem.isShared()) {
								Modifier.height(50.dp)
							} else {
								Modifier.size(50.dp)
							},
							shape = RoundedCornerShape(12.dp),
							colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
							contentPadding = if (sharedItem != null && sharedItem.isShared()) {
								PaddingValues(horizontal = 16.dp)
							} else {
								PaddingValues(0.dp)
							}
						) {
							if (sharedItem != null && sharedItem.isShared()) {
								Text(StringResources.text("Exit share"))
							} else {
								Icon(Icons.Default.Delete, contentDescription = StringResources.text("Delete"))
							}
						}
					}
				}
			}
		}
	}
}
