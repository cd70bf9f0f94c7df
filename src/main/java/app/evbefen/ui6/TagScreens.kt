package app.evbefen.ui6

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.screens.AppState
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import url.StringResources
import app.evbefen.viewmodels.SharePickerViewModel
import app.evbefen.ui7.NicknameSaveCoroutine

object TagScreens {

    @Composable
    fun TagEditorRoute(
        navController: NavHostController,
        safeId: String,
    ) {
        val vm: SharePickerViewModel = viewModel()
        val ls by AppState.loggedInState.collectAsState()
        val query by vm.query.collectAsState()
        val selectedIdx by vm.selectedIdx.collectAsState()
        val busy by vm.busy.collectAsState()
        val error by vm.error.collectAsState()
        val loading by vm.loading.collectAsState()
        val options by vm.safeIdOptions.collectAsState()
        val idReadOnly by vm.idReadOnly.collectAsState()
        val combinedEntry by vm.combinedEntry.collectAsState()
        val expired by vm.expired.collectAsState()

        // Only a change of expired restarts this; true pops the editor once, and false does
        // nothing.
        LaunchedEffect(expired) {
            if (expired) {
                navController.popBackStack()
            }
        }

        val focusRequester = remember { FocusRequester() }
        // The Unit key runs this once per entry into composition, so it gets the ls value from
        // that first composition; later loggedInState changes are not passed in.
        LaunchedEffect(Unit) {
            NicknameSaveCoroutine(vm, safeId, focusRequester, mutableStateOf(ls))(this)
        }

        Scaffold(
            topBar = {
                AppTopBar(title = "Edit Tag", onBack = { navController.popBackStack() })
            },
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {
                Text("Nickname:", fontSize = 14.sp, color = GemColors.current.text, modifier = Modifier.fillMaxWidth())
                TextField(
                    value = query,
                    onValueChange = { vm.setQuery(it) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    readOnly = idReadOnly,
                    placeholder = { Text("username or 10-character ID") },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = GemColors.current.primary,
                        unfocusedIndicatorColor = GemColors.current.textSecondary
                    ),
                )
                error?.let {
                    Text(text = it, fontSize = 13.sp, color = MaterialTheme.colorScheme.error)
                }
                Spacer(modifier = Modifier.size(16.dp))
                // Branch order matters: a blank query shows nothing, even with results present,
                // and a found combinedEntry takes priority over the option list.
                when {
                    query.trim().isEmpty() -> {}
                    // combinedEntry is a delegated state read and can't be smart-cast, so the !!
                    // below depends on this null check. A null found counts as not found.
                    combinedEntry != null && (combinedEntry?.found ?: false) -> {
                        val match = combinedEntry!!
                        // A null safeId still renders the bold line, but it is empty.
                        val safeIdText = match.safeId ?: ""
                        // A missing TTL shows "unknown" rather than hiding the line.
                        val ttlStr = match.ttlSeconds?.let { ReportBuilder.fmtTtl(it) } ?: "unknown"
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(containerColor = GemColors.current.surface)
                        ) {
                            Column(modifier = Modifier.padding(12.dp)) {
                                Text(text = safeIdText, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = GemColors.current.text)
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(text = "Status: ${if (match.found == true) "Found" else "Not found"}", fontSize = 13.sp, color = GemColors.current.textSecondary)
                                Spacer(modifier = Modifier.height(2.dp))
                                Text(text = "Expires in: $ttlStr", fontSize = 13.sp, color = GemColors.current.textSecondary)
                            }
                        }
                    }
                    // "No devices" appears only after loading ends. While loading with no options,
                    // the else branch runs over an empty list and draws nothing.
                    options.isEmpty() && !loading -> {
                        Text(
                            text = "No devices found matching '${query.trim()}'.",
                            fontSize = 14.sp,
                            color = GemColors.current.textSecondary,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        )
                    }
                    else -> {
                        // Selection is matched by position in options, not by identity, so
                        // selectedIdx refers to whatever option is currently at that index.
                        options.forEachIndexed { idx, opt ->
                            Card(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (idx == selectedIdx) GemColors.current.primary.copy(alpha = 0.1f) else GemColors.current.surface
                                ),
                                onClick = { vm.selectOption(idx) }
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(text = opt.username, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = GemColors.current.text)
                                        opt.safeId?.let { sid ->
                                            Spacer(modifier = Modifier.height(2.dp))
                                            Text(text = sid, fontSize = 13.sp, color = GemColors.current.textSecondary, fontWeight = FontWeight.Bold)
                                        }
                                        // The type line is left out when friendlyDeviceType
                                        // returns null.
                                        evbefen.devices.friendlyDeviceType(opt.deviceType)?.let { dt ->
                                            Spacer(modifier = Modifier.height(2.dp))
                                            Text(text = dt, fontSize = 12.sp, color = GemColors.current.textSecondary)
                                        }
                                    }
                                    RadioButton(
                                        selected = idx == selectedIdx,
                                        onClick = { vm.selectOption(idx) },
                                        colors = RadioButtonDefaults.colors(selectedColor = GemColors.current.primary)
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
                // Disabled while busy, so a second save can't start until the first one finishes.
                RoundedButton(
                    text = if (busy) "Saving…" else "Save",
                    loading = busy,
                    onClick = { vm.saveSelectedNickname() },
                    enabled = !busy
                )
            }
        }
    }

    @Composable
    fun TagChooser(
        topic: () -> Unit,
    ) {
        val availableTags by TagsMgr.tags.collectAsState()
        // The same looked-up label serves as the button text and as the name of every new tag.
        val newTIName = StringResources.get("New Tag")

        // The Unit key refreshes the list once when this screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            TagsMgr.refresh()
        }

        Scaffold(
            topBar = {
                AppTopBar(
                    title = "Tags",
                    onBack = topic,
                    actions = {
                        TextButton(onClick = { TagsMgr.addTag(newTIName, app.evbefen.ui3.ThemeColors.accentColor) }) {
                            Text(newTIName)
                        }
                    },
                )
            },
        ) { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {
                // isFirst, isLast and index come from the position in availableTags. The move
                // buttons in TagItem depend on them matching TagsMgr's order.
                itemsIndexed(availableTags) { idx, t ->
                    TagItem(
                        tag = t,
                        isFirst = idx == 0,
                        isLast = idx == availableTags.lastIndex,
                        index = idx,
                    )
                }
            }
        }
    }

    @Composable
    fun TagItem(
        tag: Tag,
        isFirst: Boolean,
        isLast: Boolean,
        index: Int,
    ) {
        // Rows are not keyed, so a slot can show a different tag after a move or delete. Keying on
        // tag.id resets the draft to the new tag's name, so the old tag's edit doesn't carry over.
        var editName by remember(tag.id) { mutableStateOf(tag.name) }
        var isDirty by remember(tag.id) { mutableStateOf(false) }
        var hasFocus by remember(tag.id) { mutableStateOf(false) }
        var showColorPicker by remember { mutableStateOf(false) }
        LaunchedEffect(tag.name) {
            // Follow renames from elsewhere unless a local edit is pending
            if (!isDirty) {
                editName = tag.name
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box {
                Box(
                    modifier = Modifier.size(22.dp).clip(CircleShape).background(parseHexColor(tag.color)).border(0.5.dp, Color.Black.copy(alpha = 0.15f), CircleShape).clickable {
                        showColorPicker = true
                    }
                )
                DropdownMenu(
                    expanded = showColorPicker,
                    onDismissRequest = { showColorPicker = false },
                ) {
                    // The menu closes as soon as a color is picked.
                    TagColorOptions(tag = tag, onPicked = { showColorPicker = false })
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            TextField(
                value = editName,
                onValueChange = {
                    editName = it
                    isDirty = true
                },
                modifier = Modifier.weight(1f).onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        hasFocus = true
                    } else if (hasFocus && isDirty) {
                        // Save the name once the field loses focus
                        TagsMgr.renameTag(tag.id, editName)
                        // Clearing isDirty lets the effect above take the next name that comes
                        // from TagsMgr.
                        isDirty = false
                    }
                },
                placeholder = { Text("Tag name", fontSize = 14.sp, color = GemColors.current.textSecondary) },
                singleLine = true,
            )
            IconButton(
                onClick = {
                    if (!isFirst) {
                        // Moves by list position, so index must still match TagsMgr's order when
                        // the tap happens.
                        TagsMgr.moveTag(index, index - 1)
                    }
                },
                enabled = !isFirst
            ) {
                Text("▲", fontSize = 18.sp, color = GemColors.current.text)
            }
            IconButton(
                onClick = {
                    if (!isLast) {
                        TagsMgr.moveTag(index, index + 1)
                    }
                },
                enabled = !isLast
            ) {
                Text("▼", fontSize = 18.sp, color = GemColors.current.text)
            }
            IconButton(
                onClick = { TagsMgr.deleteTag(tag.id) },
            ) {
                Text("🗑", fontSize = 18.sp, color = GemColors.current.dangerIndicator)
            }
        }
    }

    @Composable
    fun SafeIdBadge(
        index: Int,
        enabled: Boolean,
        onClick: () -> Unit,
    ) {
        // The badge scales to 1.05 when enabled and back to 1.0 over 200 ms.
        val t by animateFloatAsState(
            targetValue = if (enabled) 1.05f else 1.0f,
            animationSpec = tween(durationMillis = 200),
            label = "safeIdScale"
        )

        // scale only changes drawing, not layout. A 60 dp card looks about 63 dp tall when enabled
        // but still takes 60 dp, so it can overlap its neighbours slightly.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp)
                .scale(t)
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (enabled) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceVariant,
            ),
            border = BorderStroke(
                width = if (enabled) 2.dp else 1.dp,
                color = if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
            ),
        ) {
            Text(
                text = "${index + 1}",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = if (enabled) FontWeight.Bold else FontWeight.Normal,
                    color = GemColors.current.text,
                ),
            )
        }
    }
}
