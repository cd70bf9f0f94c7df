/*
 * Composables that draw a plugin's detail screen: the screen scaffold, grids of button cells,
 * compact action labels, zoomable sections and styled button titles. PluginScreen gets a
 * PluginDetailViewModel, collects its state flows and passes the State holders down to the screen
 * content. Cells and labels show a spinner instead of the button while the button's id is in an
 * "actioning" set, so one id set controls busy state everywhere. ButtonText, buttonColor and
 * resolveColor turn a ColorRole into a concrete color, using the theme scheme for most roles and
 * fixed light/dark constants for success and warning.
 */
package app.evbefen.ui8

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.models.PluginRichTextParser
import app.evbefen.models.PluginRichTextSpan
import r0.AppTheme
import app.evbefen.ui8.PluginCardContent
import app.evbefen.ui8.PluginScreenContent
import app.evbefen.ui8.PluginSectionContent
import app.evbefen.ui.PluginTopBar
import app.evbefen.ui8.SvgIcon
import app.evbefen.ui.ZoomablePanel
import app.evbefen.ui8.rememberSvgIcon
import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Upper width bound for a ButtonLabel; longer titles are ellipsized inside it.
 */
val cellWidth = 120.dp
/**
 * Vertical gap between rows in ButtonGrid, not padding inside a cell.
 */
val cellPadding = 30.dp
val cellHeight = 60.dp
/**
 * Glyph size when an icon sits beside a label; labelWidth is the size used instead when a
 * non-button cell has only an icon.
 */
val iconSize = 18.dp
val iconSpacing = 6.dp
val labelWidth = 36.dp
/**
 * Fixed colors for the SUCCESS and WARNING roles; resolveColor picks the Dark variant when
 * AppTheme reports a dark theme.
 */
val successColor = Color(0xFF2E7D32)
val successColorDark = Color(0xFF81C784)
val warningColor = Color(0xFF9A5B00)
val warningColorDark = Color(0xFFFFB74D)

/**
 * One cell of a button row. Real buttons render as a filled button (or an
 * icon button when they have an icon but no title) and show a spinner while
 * their id is in [actioningBtnIds]; other cells render as an icon/label line.
 */
@Composable
fun ButtonCell(cell: PluginButton, 
               responses: Map<String, String>?, 
               actioningBtnIds: Set<String>, 
               onAction: (PluginButton) -> Unit, 
               enabled: Boolean = true) {
    // Interactive buttons take this branch; everything else falls through to the plain icon/label
    // rendering below.
    if (cell.isButton()) {
        // A null id never matches, so a button without an id never shows the spinner.
        val isActioning = cell.id != null && actioningBtnIds.contains(cell.id)
        // CANCEL style gets the error container pair; every other style, including null, gets the
        // secondary pair.
        val containerColor = if (cell.style == PluginButton.BtnStyle.CANCEL) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.secondaryContainer
        val contentColor = if (cell.style == PluginButton.BtnStyle.CANCEL) MaterialTheme.colorScheme.onErrorContainer else MaterialTheme.colorScheme.onSecondaryContainer
        // Only the content color can be overridden by the button's color role; the container color
        // always follows the style.
        val cellColor = buttonColor(cell, contentColor)
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = containerColor, 
            contentColor = cellColor)
        // The icon source can depend on responses, so the remembered icon follows those values;
        // the SVG is preferred over the built-in icon in every branch below.
        val svgIcon = rememberSvgIcon(cell.iconSvgSource(responses))
        // While busy the spinner replaces the whole button, so it cannot be pressed a second time
        // until its id leaves actioningBtnIds.
        if (isActioning) {
            Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            }
        } else if (cell.displayTitle == null && (svgIcon != null || cell.icon != null)) {
            // Icon-only form: reached when there is no title but at least one kind of icon.
            IconButton(onClick = { onAction(cell) }, enabled = enabled && !isActioning) {
                if (svgIcon != null) {
                    SvgIcon(svgIcon, iconSize, cellColor)
                } else {
                    cell.icon?.let { Icon(iconFor(it), contentDescription = null, tint = cellColor) }
                }
            }
        } else {
            // Full-width labelled form: an optional icon with a fixed gap, then the title on one
            // line. If there is neither a title nor an icon, this renders with an empty string.
            Button(
                onClick = { onAction(cell) }, 
                modifier = Modifier.fillMaxWidth(), 
                enabled = enabled && !isActioning, 
                shape = RoundedCornerShape(8.dp),
                colors = buttonColors, 
                contentPadding = PaddingValues(12.dp, 8.dp)
            ) {
                if (svgIcon != null) {
                    SvgIcon(svgIcon, iconSize, cellColor)
                    Spacer(Modifier.width(iconSpacing))
                } else {
                    cell.icon?.let {
                        Icon(iconFor(it), contentDescription = null, modifier = Modifier.size(iconSize), tint = cellColor)
                        Spacer(Modifier.width(iconSpacing))
                    }
                }
                Text(text = cell.displayTitle ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    } else {
        // The when has no else branch, so adding a BtnAlign value forces this mapping and the
        // arrangement below to be updated.
        val textAlign = when (cell.layoutAlign) {
            PluginButton.BtnAlign.LEFT -> TextAlign.Start
            PluginButton.BtnAlign.CENTER -> TextAlign.Center
            PluginButton.BtnAlign.RIGHT -> TextAlign.End
        }
        val svgIcon = rememberSvgIcon(cell.iconSvgSource(responses))
        val icon = cell.icon
        val cellColor = buttonColor(cell, MaterialTheme.colorScheme.onSurface)
        // A rich title counts as a label even when the plain title is null.
        val hasLabel = cell.displayRichTitle != null || cell.displayTitle != null
        // Without a label the icon is drawn larger.
        val glyphSize = if (hasLabel) iconSize else labelWidth
        val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp)
        // With no icon at all the text fills the row directly and aligns by textAlign.
        if (svgIcon == null && icon == null) {
            ButtonText(
                button = cell,
                textAlign = textAlign,
                color = cellColor,
                modifier = rowModifier
            )
        } else {
            // The row arrangement mirrors textAlign so the icon-plus-label group sits on the same
            // side the text would.
            val hArr = when (cell.layoutAlign) {
                PluginButton.BtnAlign.LEFT -> Arrangement.Start
                PluginButton.BtnAlign.CENTER -> Arrangement.Center
                PluginButton.BtnAlign.RIGHT -> Arrangement.End
            }
            Row(
                modifier = rowModifier, 
                horizontalArrangement = hArr,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (svgIcon != null) {
                    SvgIcon(svgIcon, glyphSize, cellColor)
                } else if (icon != null) {
                    Icon(iconFor(icon), null, Modifier.size(glyphSize), cellColor)
                }
                // The spacer is only added with a label, so an icon-only cell has no trailing gap.
                if (hasLabel) {
                    Spacer(Modifier.width(iconSpacing))
                    ButtonText(
                        button = cell,
                        textAlign = textAlign,
                        color = cellColor,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                }
            }
        }
    }
}

/** Rows of button cells, each row on its own tinted card. */
@Composable
fun ButtonGrid(data: List<List<PluginButton>>,
               responses: Map<String, String>?,
               actioningBtnIds: Set<String>,
               onAction: (PluginButton) -> Unit) {
    // Rows are stacked with a fixed cellPadding gap, and each row gets its own translucent card.
    Column(
        verticalArrangement = Arrangement.spacedBy(cellPadding)
    ) {
        data.forEach { row ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                Row(Modifier.fillMaxWidth()) {
                    // Every cell gets weight 1f, so a row of three cells splits the width into
                    // equal thirds whatever the content; an empty row gives an empty card.
                    row.forEach { cell ->
                        Box(Modifier.weight(1f)) {
                            ButtonCell(cell, responses, actioningBtnIds, onAction)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PluginScreen(navController: NavController, plugin: Plugin) {
    // viewModel() hands back the instance already held by the current store owner, so the factory
    // only sees the first plugin. A later plugin reaches the view model only through
    // updatePlugin below.
    val vm: PluginDetailViewModel = viewModel(factory = PluginDetailViewModel.factory(plugin))
    // The State holders are collected here and passed on as holders, so reads of .value happen
    // where they are used and recomposition follows them.
    val pluginState = vm.plugin.collectAsState()
    val rows = vm.rows.collectAsState()
    val actioningBtnIds = vm.actioningBtnIds.collectAsState()
    val profileActioningBtnIds = vm.profileActioningBtnIds.collectAsState()
    val isRefreshing = vm.isRefreshing.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Runs again whenever the plugin argument stops being equal to the previous one, pushing the
    // new value into the view model.
    LaunchedEffect(plugin) {
        vm.updatePlugin(plugin)
    }
    // Keyed on the id only, so a changed plugin object with the same id is updated above without
    // reloading its data.
    LaunchedEffect(plugin.id) {
        vm.loadPluginData()
    }
    // The content receives the Scaffold's inner padding as its last argument, so the content can
    // lay out below the top bar.
    Scaffold(
        topBar = {
            PluginTopBar(pluginState.value, navController, isRefreshing.value, coroutineScope, vm)
        },
        content = {
            PluginScreenContent(
                0,
                pluginState,
                rows,
                isRefreshing,
                actioningBtnIds,
                profileActioningBtnIds,
                coroutineScope,
                vm,
                it
            )
        }
    )
}

@Composable
fun PluginActions(plugin: Plugin, 
                  actioningBtnIds: Set<String>, 
                  onAction: (String) -> Unit) {
    // One card holds an optional description above the plugin's button grid.
    Card(
        modifier = Modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Blank or whitespace-only descriptions are skipped, so no empty padded text is left at
        // the top of the card.
        if (!plugin.desc.isBlank()) {
            Text(plugin.desc, Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp), style = MaterialTheme.typography.bodyMedium)
        }
        // PluginCardContent returns a composable function that is invoked at once with the
        // trailing (); buttons are first arranged with gridRows, and null icons become an empty
        // collection.
        PluginCardContent(plugin.buttons.gridRows(), plugin.icons.orEmpty(), actioningBtnIds, onAction)()
    }
}

@Composable
fun PluginSection(plugin: Plugin,
                  responses: List<List<List<PluginButton>>>?,
                  expanded: Boolean,
                  actioningBtnIds: Set<String>,
                  profileActioningBtnIds: Set<String>,
                  onAction: (PluginButton) -> Unit,
                  onProfileAction: (String) -> Unit) {
    // Zoom and scroll state is keyed by the plugin id, so switching to another plugin starts
    // unzoomed and scrolled to the top.
    ProvideWithKey(plugin.id) {
        Column {
            @Suppress("UNCHECKED_CAST")
            PluginZoomableColumnContent(
                plugin,
                profileActioningBtnIds,
                onProfileAction,
                expanded,
                responses as List<String>?,
                actioningBtnIds,
                onAction as (String) -> Unit
            )(this, currentComposer, 0)
        }
    }
}

/**
 * A compact action button keyed by the button's id. Renders a spinner in
 * place of the button while that id is in [actioningBtnIds]; buttons without
 * a usable id render nothing.
 */
@Composable
fun ButtonLabel(
    button: PluginButton,
    responses: Map<String, String>?,
    actioningBtnIds: Set<String>,
    enabled: Boolean,
    onAction: (String) -> Unit
) {
    // A button with a null or blank id renders nothing, so every shown label has a non-blank key
    // to report through onAction.
    val id = button.id ?: return
    val key = id.takeIf { it.isNotBlank() } ?: return
    val isActioning = actioningBtnIds.contains(key)
    val title = button.displayTitle
    // The spinner is padded to roughly the width a short text button takes, so the row keeps a
    // similar width while the button is busy.
    if (isActioning) {
        CircularProgressIndicator(
            Modifier.padding(horizontal = 14.dp).size(20.dp),
            strokeWidth = 2.dp
        )
    } else {
        val svgIcon = rememberSvgIcon(button.iconSvgSource(responses))
        val icon = button.icon
        val cellColor = buttonColor(button, MaterialTheme.colorScheme.primary)
        // The click passes only the id key, not the button, so callers identify the action by id.
        TextButton(
            onClick = { onAction(key) },
            modifier = Modifier.widthIn(max = cellWidth),
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(contentColor = cellColor),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // If there is neither an icon nor a title, the TextButton is still shown but empty.
            if (svgIcon != null) {
                SvgIcon(svgIcon, iconSize, cellColor)
            } else if (icon != null) {
                Icon(iconFor(icon), null, Modifier.size(iconSize), cellColor)
            }
            if (title != null) {
                Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** Zoom and scroll state for a panel, reset whenever [key] changes. */
@Composable
fun ProvideWithKey(key: String, content: @Composable () -> Unit) {
    // Scale is reset to 1 when the key changes; it is not saveable, so it also resets when the
    // activity is recreated.
    val scale = remember(key) { mutableFloatStateOf(1f) }
    val density = LocalDensity.current
    // The scroll states are restored after recreation through ScrollState.Saver, but start again
    // at 0 when the key changes.
    val verticalScroll = rememberSaveable(key, saver = ScrollState.Saver) { ScrollState(0) }
    val horizontalScroll = rememberSaveable(key, saver = ScrollState.Saver) { ScrollState(0) }

    // BoxWithConstraints hands its scope to ZoomablePanel, so the panel can read the available
    // size.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        ZoomablePanel(this, horizontalScroll, verticalScroll, key, scale, density, content)
    }
}

/**
 * Render a button's label: the rich title when present, otherwise the plain
 * title in medium weight. At most two lines, ellipsized.
 */
@Composable
fun ButtonText(
    button: PluginButton,
    textAlign: TextAlign,
    color: Color,
    modifier: Modifier
) {
    // A rich title always wins over the plain one.
    val rich = button.displayRichTitle
    if (rich != null) {
        val colors = MaterialTheme.colorScheme
        // The theme lookups are made here because buildAnnotatedString's builder is not
        // composable.
        val isDark = AppTheme.isDark()
        // Parsing is cached by the rich string, so recompositions with the same text reuse the
        // spans.
        val parsed = remember(rich) { PluginRichTextParser.parse(rich) }
        // Each span carries its own weight and color role; one styled run
        // is appended per span.
        val annotated = buildAnnotatedString {
            for (span in parsed) {
                val fontWeight = when (span.weight) {
                    PluginRichTextSpan.Weight.REGULAR -> FontWeight.Normal
                    PluginRichTextSpan.Weight.MEDIUM -> FontWeight.Medium
                    PluginRichTextSpan.Weight.BOLD -> FontWeight.Bold
                }
                // DEFAULT spans take the text's own color; other roles
                // resolve to a theme color.
                val spanColor = if (span.color == PluginRichTextSpan.ColorRole.DEFAULT) color
                                else resolveColor(span.color, colors, isDark)
                withStyle(SpanStyle(color = spanColor, fontWeight = fontWeight)) {
                    append(span.text)
                }
            }
        }
        // Rich and plain titles share the same two-line ellipsized layout; only the plain form
        // forces medium weight for the whole text.
        Text(
            text = annotated,
            modifier = modifier,
            color = color,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    } else {
        // A null plain title renders as empty text, keeping the layout slot.
        val title = button.displayTitle ?: ""
        Text(
            text = title,
            modifier = modifier,
            color = color,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Exhaustive when: adding a ButtonIcon value fails to compile until it is mapped here.
 */
private fun iconFor(icon: PluginButton.ButtonIcon): ImageVector = when (icon) {
    PluginButton.ButtonIcon.CHECK -> Icons.Filled.Check
    PluginButton.ButtonIcon.CROSS -> Icons.Filled.Close
    PluginButton.ButtonIcon.DASH -> Icons.Filled.Remove
    PluginButton.ButtonIcon.PLUS -> Icons.Filled.Add
}

/** The button's own color role, or [fallback] when it has none or DEFAULT. */
@Composable
private fun buttonColor(button: PluginButton, fallback: Color): Color {
    // For example, a null or DEFAULT role returns fallback, and SUCCESS in a dark theme returns
    // successColorDark.
    val role = button.color
    return if (role == null || role == PluginRichTextSpan.ColorRole.DEFAULT) 
                 fallback else resolveColor(role, MaterialTheme.colorScheme, AppTheme.isDark())
}

/** Resolve a `ColorRole` to a theme color. */
fun resolveColor(
    role: PluginRichTextSpan.ColorRole,
    colors: ColorScheme,
    isDark: Boolean
): Color = when (role) {
    // DEFAULT is mapped here for completeness, but both callers in this file substitute their own
    // color for DEFAULT before calling.
    PluginRichTextSpan.ColorRole.DEFAULT -> colors.onSurface
    PluginRichTextSpan.ColorRole.MUTED -> colors.onSurfaceVariant
    PluginRichTextSpan.ColorRole.ACCENT -> colors.primary
    // Success and warning are fixed constants rather than scheme colors, so only these two roles
    // switch on isDark; the others follow the ColorScheme passed in.
    PluginRichTextSpan.ColorRole.SUCCESS -> if (isDark) successColorDark else successColor
    PluginRichTextSpan.ColorRole.WARNING -> if (isDark) warningColorDark else warningColor
    PluginRichTextSpan.ColorRole.DANGER -> colors.error
}
