/*
 * Reusable Compose pieces for a password app: a one-cell-per-character code entry, search-term
 * highlighting into annotated strings, icons built from parsed SVG path data, tag chips with
 * pickers and a filter sheet, a password generator dialog with a strength meter, a preview card
 * for quarantined files, a recovery prompt, a top bar with a connection indicator, and a file
 * picker launcher. Most composables hold no state of their own and read StateFlows from singleton
 * managers such as WsMgr, HttpMgr, TagsMgr, RecoveryReminderMgr and VerMgr through collectAsState,
 * so they recompose when those flows emit. The generator dialog keeps its options in remembered
 * local state and regenerates through a LaunchedEffect keyed on them; the strength meter then
 * rescores whatever password is shown. The highlighting helpers share one MatchCounter across
 * calls, so matches are numbered across a whole screen and the caller picks the "current" one by
 * its running number.
 */
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)

package app.evbefen.passwordgen

import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.evbefen.models.RecoveryStatus
import app.evbefen.services.API
import app.evbefen.services.BkupMgr
import app.evbefen.services.CryptoMgr
import app.evbefen.services.HttpMgr
import app.evbefen.services.Logger
import app.evbefen.services.PswdGenerator
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import app.evbefen.services.TrustMgr
import app.evbefen.services.VerMgr
import app.evbefen.services.WsMgr
import app.evbefen.services.WsState

import i18n.Strings
import platform.AppContext
import search.MatchCounter
import app.evbefen.screens.AppState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless holder object; the two property instances below are built once with library defaults
 * and reused by every dialog and sheet in this object.
 */
object ComposeComponents {
    /**
     * Passed to the generator Dialog and the recovery AlertDialog, so changing it affects both.
     */
    val sheetDefaults = DialogProperties()
    /**
     * Used only by the tag filter bottom sheet.
     */
    val sheetProperties = ModalBottomSheetProperties()

    /**
     * Draws one cell of the code entry. The border color is picked in order: focused gives the
     * full secondary color, a filled but unfocused cell gives secondary at half alpha, and an
     * empty unfocused cell gives the outline color. The border is 2 dp when focused and 1 dp
     * otherwise. The cell shows its character if it has one, a blinking bar if it is the focused
     * empty cell, and nothing otherwise.
     */
    @Composable
    fun placeholderText(text: String, isFocused: Boolean, width: Dp) {
        val borderColor = when {
            isFocused -> MaterialTheme.colorScheme.secondary
            text.isNotEmpty() -> MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f)
            else -> MaterialTheme.colorScheme.outline
        }
        // Fades between border colors as focus moves from cell to cell instead of switching at
        // once.
        val animatedBorderColor by animateColorAsState(targetValue = borderColor, label = "borderColor")
        val borderWidth = if (isFocused) 2.dp else 1.dp

        Box(
            modifier = Modifier
                .size(width, 56.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
                .border(borderWidth, animatedBorderColor, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            } else if (isFocused) {
                // The infinite transition exists only while this branch is composed, that is,
                // while the cell is empty and focused. Alpha runs from 1 to 0 over 500 ms and back
                // again, so one full blink takes 1000 ms.
                val cursorAlpha by rememberInfiniteTransition(label = "cursor")
                    .animateFloat(
                        initialValue = 1f,
                        targetValue = 0f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(500),
                            repeatMode = RepeatMode.Reverse,
                        ),
                        label = "cursorAlpha",
                    )
                Box(
                    modifier = Modifier
                        .size(2.dp, 24.dp)
                        .alpha(cursorAlpha)
                        .background(MaterialTheme.colorScheme.secondary),
                )
            }
        }
    }

    /**
     * A single BasicTextField holds the whole string, and its decorationBox replaces the usual
     * text drawing with `length` separate cells. focusedState belongs to the caller:
     * onFocusChanged writes it and the decoration reads it to place the cursor, so the caller can
     * also observe focus. Only the length is limited here; characters are passed on as typed.
     */
    @Composable
    fun codeInputField(
        length: Int,
        value: String,
        enabled: Boolean,
        onValueChange: (String) -> Unit,
        focusedState: MutableState<Boolean>,
    ) {
        val focusRequester = remember { FocusRequester() }
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val keyboard = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()

        // Keyed on Unit, so this runs once when the field enters composition. It runs after the
        // composition is applied, by which point the focusRequester modifier below is attached, so
        // requestFocus has a target. The keyboard is then shown and the row scrolled into view.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboard?.show()
            bringIntoViewRequester.bringIntoView()
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester),
            contentAlignment = Alignment.Center,
        ) {
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it.take(length)) },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { state ->
                        focusedState.value = state.isFocused
                        // Scrolls back into view on every focus gain, not only on first show.
                        // bringIntoView is a suspend call and onFocusChanged is not a coroutine,
                        // so it is launched in the remembered scope.
                        if (state.isFocused) {
                            scope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                    },
                enabled = enabled,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                keyboardActions = KeyboardActions(onDone = { keyboard?.hide() }),
                singleLine = true,
                decorationBox = {
                    // Each character is drawn in its own cell; the cursor sits in the next empty one.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The cursor goes to the cell whose index equals the current length. With
                        // length 6 and value "12", cell 2 (the third) blinks. Once all 6
                        // characters are entered, no index equals 6, so no cell shows a cursor.
                        repeat(length) { index ->
                            placeholderText(
                                text = value.getOrNull(index)?.toString() ?: "",
                                isFocused = focusedState.value && index == value.length,
                                width = 44.dp,
                            )
                        }
                    }
                },
            )
        }
    }

    // ─── Checkbox Row ────────────────────────────────────────────────────

    @Composable
    fun labeledCheckbox(
        label: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // The whole row and the checkbox both report the negated or new value to the same
        // callback, so the caller owns the checked state and either tap target gives the same
        // result.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCheckedChange(!checked) }
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
            )
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
    }

    /**
     * Appends text to an existing builder. With a non-empty keyword, the text is split into runs:
     * non-matching runs get color tc and the requested weight, italic and decoration, and matches
     * get the surface color on a highlight background. When href is given, every run, matching or
     * not, carries the same URL link. Each match advances ms.count, so several calls sharing one
     * counter number their matches across all the text they append.
     */
    fun appendHighlightedText(
        builder: AnnotatedString.Builder,
        text: String,
        tc: Color,
        ms: MatchCounter,
        keyword: String,
        startIdx: Int,
        fontWeight: FontWeight = FontWeight.Normal,
        italic: Boolean = false,
        underline: Boolean = false,
        lineThrough: Boolean = false,
        href: String? = null,
    ) {
        val fontStyle = if (italic) FontStyle.Italic else FontStyle.Normal
        // Underline and line-through together are merged into one decoration; either alone is used
        // as is; neither gives None.
        val decoration = when {
            underline && lineThrough -> TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
            underline -> TextDecoration.Underline
            lineThrough -> TextDecoration.LineThrough
            else -> TextDecoration.None
        }
        // An empty keyword skips the loop and goes to the plain append at the end. Inside the
        // loop, indexOf with an empty keyword would return 0 and consume nothing, so `remaining`
        // would never shrink.
        if (keyword.isNotEmpty()) {
            var remaining = text
            while (remaining.isNotEmpty()) {
                // The search ignores case, but the appended text is cut from the original, so its
                // casing is kept. Tracing "Foo foo" with keyword "foo": idx 0 appends "Foo" as a
                // match and leaves " foo"; then idx 1 appends " " plainly and "foo" as a match,
                // and `remaining` becomes empty.
                val idx = remaining.indexOf(keyword, ignoreCase = true)
                // No further match: the rest is appended with the plain style and the function
                // returns, because the final plain append below must not run again.
                if (idx < 0) {
                    val s = builder.length
                    builder.append(remaining)
                    builder.addStyle(
                        SpanStyle(color = tc, fontWeight = fontWeight, fontStyle = fontStyle, textDecoration = decoration),
                        s,
                        builder.length,
                    )
                    if (href != null) builder.addLink(LinkAnnotation.Url(href), s, builder.length)
                    return
                }
                // A match at position 0 has no preceding text, so no empty styled run is added.
                if (idx > 0) {
                    val s = builder.length
                    builder.append(remaining.substring(0, idx))
                    builder.addStyle(
                        SpanStyle(color = tc, fontWeight = fontWeight, fontStyle = fontStyle, textDecoration = decoration),
                        s,
                        builder.length,
                    )
                    if (href != null) builder.addLink(LinkAnnotation.Url(href), s, builder.length)
                }
                val match = remaining.substring(idx, idx + keyword.length)
                // The match whose running number equals startIdx gets the "current" background.
                val background = Color((if (ms.count++ == startIdx) BannerColors.secondaryColor else BannerColors.primaryColor).toULong())
                val s = builder.length
                builder.append(match)
                builder.addStyle(
                    SpanStyle(
                        color = Color(BannerColors.surfaceColor.toULong()),
                        fontWeight = fontWeight,
                        fontStyle = fontStyle,
                        background = background,
                        textDecoration = decoration,
                    ),
                    s,
                    builder.length,
                )
                if (href != null) builder.addLink(LinkAnnotation.Url(href), s, builder.length)
                // Scanning resumes after the whole match, so matches never overlap. "aaa" with
                // keyword "aa" highlights only the first two characters.
                remaining = remaining.substring(idx + keyword.length)
            }
            // Returning here stops the unsplit text from being appended a second time below.
            return
        }
        val s = builder.length
        builder.append(text)
        builder.addStyle(
            SpanStyle(color = tc, fontWeight = fontWeight, fontStyle = fontStyle, textDecoration = decoration),
            s,
            builder.length,
        )
        if (href != null) builder.addLink(LinkAnnotation.Url(href), s, builder.length)
    }

    /**
     * Builds a fresh AnnotatedString with the default style options and no link. The shared
     * counter is still advanced once for every match found.
     */
    fun buildHighlightedText(
        text: String,
        tc: Color,
        ms: MatchCounter,
        keyword: String,
        startIdx: Int,
    ): AnnotatedString {
        val builder = AnnotatedString.Builder()
        appendHighlightedText(builder, text, tc, ms, keyword, startIdx)
        return builder.toAnnotatedString()
    }

    /**
     * Unlike appendHighlightedText, this appends the text once and lays background spans over
     * every occurrence of each token, with no current-match marking and no counter. The result is
     * remembered per text and token list, so scanning repeats only when either changes.
     */
    @Composable
    fun highlightSearchText(
        text: String,
        searchTokens: List<String>,
        modifier: Modifier = Modifier,
        style: TextStyle,
        tc: Color,
    ) {
        val annotated = remember(text, searchTokens) {
            val builder = AnnotatedString.Builder()
            builder.append(text)

            // Empty tokens are skipped because indexOf("") returns the start index, which would
            // never advance start. Repeated tokens are skipped through the set so identical spans
            // are not stacked. The set compares exactly, so tokens differing only in case are each
            // scanned.
            val seen = LinkedHashSet<String>()
            for (raw in searchTokens) {
                if (raw.isEmpty() || !seen.add(raw)) continue
                var start = 0
                while (start < text.length) {
                    // Spans from different tokens may overlap; each is added independently on the
                    // same builder.
                    val idx = text.indexOf(raw, startIndex = start, ignoreCase = true)
                    if (idx < 0) break
                    // Advancing past the whole match keeps one token's hits apart. For example,
                    // token "ab" in "abab" marks 0..2 and 2..4.
                    start = idx + raw.length
                    builder.addStyle(
                        SpanStyle(
                            color = Color(BannerColors.surfaceColor.toULong()),
                            background = Color(BannerColors.primaryColor.toULong()),
                        ),
                        idx,
                        start,
                    )
                }
            }
            builder.toAnnotatedString()
        }

        // One line, clipped at the edge with no ellipsis; tc is the base color beneath the
        // highlight spans.
        Text(
            text = annotated,
            modifier = modifier,
            color = tc,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = style,
        )
    }

    /**
     * The search key and the clear button only drop focus. Any filtering has to come from
     * onValueChange, which the caller receives on every keystroke and as "" on clear.
     */
    @Composable
    fun searchField(
        text: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        placeholder: String,
    ) {
        val focusManager = LocalFocusManager.current
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = modifier.height(48.dp),
            textStyle = MaterialTheme.typography.bodyMedium,
            placeholder = { Text(placeholder) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (text.isNotEmpty()) {
                    // The clear icon exists only while there is text. Clearing sends "" to the
                    // caller and also removes focus from the field.
                    IconButton(onClick = {
                        onValueChange("")
                        focusManager.clearFocus()
                    }) {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            ),
        )
    }

    // ─── Plugin Svg Icon ────────────────────────────────────────────────

    @Composable
    fun pluginSvgIcon(
        icon: SvgIconData,
        size: Dp,
        modifier: Modifier = Modifier,
        tintColor: Color? = null,
        contentDescription: String?,
    ) {
        // Builds an ImageVector from the icon's path list and viewBox, cached per icon and base
        // fill. A tintable icon is drawn with Icon, whose tint recolors the whole vector.
        // Otherwise it is drawn with Image, so each path keeps its own fill, and paths without one
        // use the current content color.
        val defaultColor = LocalContentColor.current
        // Tintable unless the icon brings its own fill colors and no tint was asked for.
        val tintable = tintColor != null || icon.paths.none { (it as SvgPathData).fill != null }
        // In tintable mode the fill is hidden by the tint anyway. Using a fixed color keeps the
        // remember key constant, so the vector is not rebuilt when LocalContentColor changes.
        val baseFill = if (tintable) Color.Black else defaultColor
        val vector = remember(icon, baseFill) {
            val builder = ImageVector.Builder(
                name = "PluginSvgIcon",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = icon.viewBoxW,
                viewportHeight = icon.viewBoxH,
            )
            // Shifts paths by the negative viewBox origin, so a viewBox starting at (10, 10) draws
            // its content from the viewport's top-left corner.
            builder.addGroup(
                translationX = -icon.viewBoxX,
                translationY = -icon.viewBoxY,
            )
            for (path in icon.paths as List<SvgPathData>) {
                builder.addPath(
                    pathData = path.nodes,
                    pathFillType = if (path.evenOdd) PathFillType.EvenOdd else PathFillType.NonZero,
                    fill = SolidColor(path.fill ?: baseFill),
                )
            }
            // Closes the group opened above before the vector is built.
            builder.clearGroup()
            builder.build()
        }

        Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
            if (tintable) {
                Icon(
                    imageVector = vector,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(size),
                    tint = tintColor ?: defaultColor,
                )
            } else {
                Image(
                    painter = rememberVectorPainter(vector),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(size),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    alpha = 1f,
                )
            }
        }
    }

    // ─── Tag UI ─────────────────────────────────────────────────────────

    @Composable
    fun resolveTagColor(colorHex: String?): SvgIconData? =
        remember(colorHex) {
            // Returns null for a null or blank string. Otherwise it returns whatever
            // SvgParser.parse gives for the string with SvgKind.BUTTON, cached per colorHex across
            // recompositions.
            if (colorHex == null || colorHex.isBlank()) null else SvgParser.parse(colorHex, SvgKind.BUTTON)
        }

    @Composable
    fun tagChip(
        tag: Tag,
        selected: Boolean = false,
        compact: Boolean = false,
    ) {
        // hexColor falls back to a fixed color for strings it cannot read, so a malformed tag
        // color still renders a chip.
        val color = hexColor(tag.color)

        // Selected chips get the full tag color as background, white text and a transparent
        // border. Unselected chips get a 16% alpha background, a 35% alpha border and text in the
        // tag color. Compact mode only shrinks the padding and font size.
        Text(
            text = tag.name,
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(if (selected) color else color.copy(alpha = 0.16f))
                .border(0.5.dp, if (selected) Color.Transparent else color.copy(alpha = 0.35f), RoundedCornerShape(50))
                .padding(horizontal = if (compact) 6.dp else 8.dp, vertical = if (compact) 2.dp else 4.dp),
            color = if (selected) Color.White else color,
            fontSize = if (compact) 10.sp else 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }

    // ─── Password Generator Options ──────────────────────────────────────

    @Composable
    fun passwordGeneratorOptions(
        onDismiss: () -> Unit,
        onUse: (String) -> Unit,
    ) {
        // All options live in remembered local state, so each time the dialog leaves and re-enters
        // composition it starts again at length 16 with every character set enabled.
        val password = remember { mutableStateOf("") }
        val lengthState = remember { mutableIntStateOf(16) }
        val uppercaseState = remember { mutableStateOf(true) }
        val lowercaseState = remember { mutableStateOf(true) }
        val numberState = remember { mutableStateOf(true) }
        val specialState = remember { mutableStateOf(true) }
        val errorState = remember { mutableStateOf(false) }

        // True when no character set is chosen; this disables the Use button below.
        val allUnchecked = !uppercaseState.value &&
            !lowercaseState.value &&
            !numberState.value &&
            !specialState.value

        // Keyed on the length and all four flags. The first composition produces the initial
        // password, and any option change runs generation again.
        LaunchedEffect(
            lengthState.intValue,
            uppercaseState.value,
            lowercaseState.value,
            numberState.value,
            specialState.value,
        ) {
            // Generation is a plain synchronous call, so it runs on the effect's coroutine without
            // suspending.
            generatePasswordInto(
                password,
                errorState,
                lengthState,
                uppercaseState,
                lowercaseState,
                numberState,
                specialState,
            )
        }

        Dialog(onDismissRequest = onDismiss, properties = sheetDefaults) {
            Card(shape = RoundedCornerShape(16.dp)) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = password.value,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // Shown only after the last generation attempt threw; the password line is
                    // then empty.
                    if (errorState.value) {
                        Text(
                            text = Strings.tr("Failed to generate password"),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = 12.sp,
                        )
                    }
                    // Rescored from the displayed password, so an empty result after an error
                    // shows the lowest level.
                    passwordStrengthMeter(password.value)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "${Strings.tr("Length")}: ${lengthState.intValue}",
                            modifier = Modifier.weight(1f),
                        )
                        // The buttons move the length by one with no bound applied here. If
                        // PswdGenerator.generate throws for some length, the error text appears
                        // and Use is disabled until a later change succeeds.
                        TextButton(onClick = { lengthState.intValue-- }) { Text("-") }
                        TextButton(onClick = { lengthState.intValue++ }) { Text("+") }
                    }
                    // Each checkbox writes its own flag, which is also a LaunchedEffect key, so
                    // toggling it regenerates the password at once.
                    labeledCheckbox(Strings.tr("Uppercase"), uppercaseState.value) { uppercaseState.value = it }
                    labeledCheckbox(Strings.tr("Lowercase"), lowercaseState.value) { lowercaseState.value = it }
                    labeledCheckbox(Strings.tr("Numbers"), numberState.value) { numberState.value = it }
                    labeledCheckbox(Strings.tr("Symbols"), specialState.value) { specialState.value = it }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        TextButton(onClick = onDismiss) {
                            Text(Strings.tr("Cancel"))
                        }
                        // Use is enabled only when at least one set is chosen and the last attempt
                        // succeeded. It hands over exactly the password currently displayed.
                        TextButton(
                            onClick = { onUse(password.value) },
                            enabled = !allUnchecked && !errorState.value,
                        ) {
                            Text(Strings.tr("Use"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one generation from the current option values into the given state holders. The
     * password and error flag are reset first, so a failed attempt leaves an empty password
     * instead of the previous one. Any Exception is caught: the error flag is set and the
     * exception is logged under the "PswdGenerator" tag, so nothing propagates into the effect.
     */
    fun generatePasswordInto(
        password: MutableState<String>,
        errorState: MutableState<Boolean>,
        lengthState: MutableIntState,
        uppercaseState: MutableState<Boolean>,
        lowercaseState: MutableState<Boolean>,
        numberState: MutableState<Boolean>,
        specialState: MutableState<Boolean>,
    ) {
        password.value = ""
        errorState.value = false
        try {
            password.value = PswdGenerator.generate(
                lengthState.intValue,
                uppercaseState.value,
                lowercaseState.value,
                numberState.value,
                specialState.value,
            )
        } catch (e: Exception) {
            errorState.value = true
            Logger.error("[PswdGenerator] \u7522\u751f\u5bc6\u78bc\u5931\u6557", "PswdGenerator", e)
        }
    }

    // ─── UI Components ──────────────────────────────────────────────────

    @Composable
    fun passwordStrengthMeter(pswd: String) {
        // Scores one point each for length of at least 8, length of at least 12, a lowercase
        // letter, an uppercase letter, a digit, and a character from the listed symbol set, for 0
        // to 6 points. Under 4 gives 1 bar, 4 gives 2, 5 gives 3 and 6 gives 4. "abcdefgh" scores
        // 2 (length 8, lowercase), giving 1 bar. "Abcdefgh1!" scores 5 (length 8, lower, upper,
        // digit, '!'), giving 3 bars. "Abcdefgh1!xy" adds the 12-length point and reaches 4 bars.
        val strength = remember(pswd) {
            if (pswd.isEmpty()) {
                // An empty password skips scoring and gets the lowest level. Each label is looked
                // up through Strings.get when an app context exists, and falls back to the English
                // key otherwise.
                PasswordStrength(Color(0xFFF44336), 1, AppContext.context?.let { Strings.get(it, "Weak") } ?: "Weak")
            } else {
                var score = 0
                if (pswd.length >= 8) score++
                if (pswd.length >= 12) score++
                if (pswd.any { it.isLowerCase() }) score++
                if (pswd.any { it.isUpperCase() }) score++
                if (pswd.any { it.isDigit() }) score++
                if (pswd.any { it in "!@#\$%^&*()_+-=[]{}|;:,.<>?" }) score++
                when {
                    score < 4 -> PasswordStrength(Color(0xFFF44336), 1, AppContext.context?.let { Strings.get(it, "Weak") } ?: "Weak")
                    score == 4 -> PasswordStrength(Color(0xFFFF9800), 2, AppContext.context?.let { Strings.get(it, "Fair") } ?: "Fair")
                    score == 5 -> PasswordStrength(Color(0xFF2196F3), 3, AppContext.context?.let { Strings.get(it, "Good") } ?: "Good")
                    else -> PasswordStrength(Color(0xFF4CAF50), 4, AppContext.context?.let { Strings.get(it, "Strong") } ?: "Strong")
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Always four bars; the first strength.bars are drawn in the level's color and the
            // rest in faint gray.
            repeat(4) { index ->
                val barColor =
                    if (index < strength.bars) Color(strength.color.toULong()) else Color.Gray.copy(alpha = 0.2f)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .background(barColor, RoundedCornerShape(2.dp)),
                )
            }

            Text(
                text = strength.label,
                color = Color(strength.color.toULong()),
                fontSize = 12.sp,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

// ─── Common Components ─────────────────────────────────────────────
    @Composable
    fun filePreview(fileId: String, modifier: Modifier = Modifier, onChange: () -> Unit = {}) {
        // Both states are keyed on fileId, so switching to another file resets the polling counter
        // and collapses the details.
        val refreshTick = remember(fileId) { mutableIntStateOf(0) }
        val expanded = remember(fileId) { mutableStateOf(false) }

        LaunchedEffect(fileId) {
            // Re-read the preview until the file's bytes are available.
            while (TrustMgr.previewBytes(fileId) == null) {
                // Each increment of refreshTick changes the key of the three remember blocks
                // below, so they reread the bytes, the quarantine flag and the unpacked map.
                // Polling stops once bytes exist, and the effect is cancelled when fileId changes
                // or the card leaves composition.
                delay(2000)
                refreshTick.intValue++
            }
        }

        val raw = remember(refreshTick.intValue, fileId) { TrustMgr.previewBytes(fileId) }
        val quarantined = remember(refreshTick.intValue, fileId) { TrustMgr.isQuarantined(fileId) }

        // Collects at most six lines of "key: value" from the unpacked map, in the map's iteration
        // order. The key "p" is skipped, as are values that are not String, Number or Boolean, and
        // each value is cut to 120 characters. For {p: …, n: "abc", s: 12, x: [list]} this yields
        // ["n: abc", "s: 12"]. It is null when unpackMap returns null.
        val lp = remember(refreshTick.intValue, fileId) {
            TrustMgr.unpackMap(raw)?.let { dr ->
                val result = ArrayList<String>()
                for ((k, value) in dr) {
                    // The limit is checked before the skips, so skipped entries do not use up any
                    // of the six slots.
                    if (result.size >= 6) break
                    if (k == "p") continue
                    val text = when (value) {
                        is String -> value
                        is Number, is Boolean -> value.toString()
                        else -> continue
                    }
                    result.add("$k: ${text.take(120)}")
                }
                result
            }
        }

        // Nothing is drawn unless the bytes exist, the map unpacked, and the file is flagged as
        // quarantined.
        if (raw == null || lp == null || !quarantined) return

        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
        ) {
            Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
                // Tapping the header toggles the detail lines, which start hidden.
                Text(
                    text = Strings.tr("Encrypted on this device"),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    modifier = Modifier.clickable { expanded.value = !expanded.value },
                )
                if (expanded.value) {
                    Spacer(modifier = Modifier.height(6.dp))
                    for (line in lp) {
                        Text(
                            text = line,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onErrorContainer,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = Strings.tr("File attached"),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                )
            }
        }
    }

    @Composable
    fun recoveryRequiredDialog(
        visible: Boolean,
        onDismiss: () -> Unit,
        onNavigateRecovery: (() -> Unit)? = null,
    ) {
        // Beyond the visible flag, the dialog appears only for NOT_SETUP and ACCESS_LOCKED, each
        // with its own title and message. Any other status returns early and shows nothing, even
        // when visible is true.
        if (!visible) return

        val recoveryStatus by RecoveryReminderMgr.status.collectAsState()
        val (title, content) = when (recoveryStatus) {
            RecoveryStatus.NOT_SETUP -> Strings.tr("Set Up Recovery") to Strings.tr("Please set up a recovery method before adding new items.")
            RecoveryStatus.ACCESS_LOCKED -> Strings.tr("Account Locked") to Strings.tr("Your recovery verification has expired. Please verify your recovery method to continue.")
            else -> return
        }

        // Confirm dismisses first and then navigates when a handler was given. With no handler,
        // both buttons only dismiss.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                        onNavigateRecovery?.invoke()
                    },
                ) {
                    Text(Strings.tr("Go to Settings"))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(Strings.tr("OK"))
                }
            },
            title = { Text(title) },
            text = { Text(content) },
            properties = sheetDefaults,
        )
    }

    // ─── Composable Helpers ─────────────────────────────────────────────

    @Composable
    fun connectionStatusDot() {
        // The dot color is chosen by priority. The offline flag gives gray; otherwise a connected
        // WebSocket gives the first color, HttpMgr.isActive the second, and API.isHttpConnected
        // the third; with none of these it is gray. With the WebSocket connected and
        // HttpMgr.isActive also true, the WebSocket color wins.
        val wsState by WsMgr.state.collectAsState()
        val pingInterval by HttpMgr.isActive.collectAsState()
        val idleClient by HttpMgr.isOffline.collectAsState()
        val pinging by WsMgr.isPinging().collectAsState()
        val httpPinging by HttpMgr.isPinging.collectAsState()
        val ok by API.isHttpConnected.collectAsState()

        val dotColor = when {
            idleClient -> Color.Gray
            wsState == WsState.CONNECTED -> Color(0xFF4CAF50)
            pingInterval -> Color(0xFFFF9800)
            ok -> Color(0xFF2196F3)
            else -> Color.Gray
        }

        // While either a WebSocket or an HTTP ping is running, the dot fades to 30% opacity over
        // 200 ms, then returns to full when both finish.
        val dotAlpha by animateFloatAsState(
            targetValue = if (pinging || httpPinging) 0.3f else 1f,
            animationSpec = tween(200),
            label = "wsDotAlpha",
        )
        Box(
            modifier = Modifier
                .size(6.dp)
                .alpha(dotAlpha)
                .background(dotColor, CircleShape),
        )
    }

    @Composable
    fun topBarActions(
        onMenuClick: () -> Unit,
        onSyncClick: () -> Unit,
    ) {
        // Shows an empty string when CryptoMgr has no id.
        val userId = CryptoMgr.safeId ?: ""
        val userName by AppState.nicknameState.collectAsState()
        val usingDevServer by API.isUsingDevServer.collectAsState()

        // Observe reactive states for menu alert dot
        val hasUpdate by VerMgr.hasNewVer.collectAsState()
        val recoveryStatus by RecoveryReminderMgr.status.collectAsState()

        // The menu icon gets a dot when an update is available, recovery status is anything but
        // OK, or auto backup is off. The backup check is a direct call, not a collected flow like
        // the other two.
        val menuDot = hasUpdate ||
            recoveryStatus != RecoveryStatus.OK ||
            !BkupMgr.isAutoBkupEnabled()

        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onMenuClick) {
                    Box {
                        Icon(Icons.Default.Menu, contentDescription = null)
                        if (menuDot) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .size(8.dp)
                                    .background(Color(0xFFDC2626), CircleShape),
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    // Both texts align by baseline so the larger id and the smaller nickname sit
                    // on one line.
                    Text(
                        text = userId,
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                    if (userName.isNotBlank()) {
                        Text(
                            text = userName,
                            modifier = Modifier.alignByBaseline(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 16.sp,
                            maxLines = 1,
                        )
                    }
                }
                // Shown only while API reports the dev server as in use.
                if (usingDevServer) {
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = Color(0xFFFF9800),
                    ) {
                        Text(
                            text = "DEV",
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                connectionStatusDot()
                IconButton(onClick = onSyncClick) {
                    Icon(Icons.Default.Refresh, contentDescription = null)
                }
            }
            HorizontalDivider()
        }
    }

    @Composable
    fun tagFilterBar() {
        // The filter icon takes the active tag's color. It falls back to the content color when no
        // filter is set or TagsMgr.tag finds no tag for the id.
        val allTags = TagsMgr.tags.collectAsState()
        val activeFilter = TagsMgr.activeFilter.collectAsState()
        var filterMenuExpanded by remember { mutableStateOf(false) }

        val activeTagColor = activeFilter.value?.let { id -> TagsMgr.tag(id) }?.color

        IconButton(onClick = { filterMenuExpanded = true }) {
            Icon(
                Icons.Default.ArrowDropDown,
                contentDescription = null,
                tint = activeTagColor?.let { hexColor(it) } ?: LocalContentColor.current,
            )
        }
        // Every choice closes the sheet. "All" clears the filter, and tapping the tag that is
        // already active clears it too, so each tag entry toggles.
        if (filterMenuExpanded) {
            ModalBottomSheet(
                onDismissRequest = { filterMenuExpanded = false },
                properties = sheetProperties,
            ) {
                Column(modifier = Modifier.padding(bottom = 24.dp)) {
                    // "All" option
                    TextButton(
                        onClick = {
                            TagsMgr.setActiveFilter(null)
                            filterMenuExpanded = false
                        },
                    ) {
                        Text(Strings.tr("All"))
                    }

                    // Each tag option
                    for (tag in allTags.value) {
                        val isSelected = activeFilter.value == tag.id
                        TextButton(
                            onClick = {
                                TagsMgr.setActiveFilter(if (isSelected) null else tag.id)
                                filterMenuExpanded = false
                            },
                        ) {
                            tagChip(tag, selected = isSelected)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun tagPickerList(
        selected: List<String>,
        onToggle: (String) -> Unit,
    ) {
        // With no tags, a hint text is shown and nothing else. Otherwise each chip calls onToggle
        // with its id; selection comes from the caller's list, so the caller decides what toggling
        // means.
        val allTags = TagsMgr.tags.collectAsState()
        if (allTags.value.isEmpty()) {
            Text(
                text = Strings.tr("No tags yet. Create tags from the menu."),
                color = Color.Gray,
                fontSize = 12.sp,
            )
            return
        }

        FlowRow(modifier = Modifier.padding(vertical = 2.dp)) {
            for (tag in allTags.value) {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clickable { onToggle(tag.id) },
                ) {
                    tagChip(tag, selected = tag.id in selected)
                }
            }
        }
    }

    @Composable
    fun tagChipRow(tagIds: List<String>) {
        // The collected tags serve only as a remember key, so resolve runs again when the tag set
        // changes even though tagIds stays the same.
        val allTags by TagsMgr.tags.collectAsState()
        val resolved = remember(tagIds, allTags) { TagsMgr.resolve(tagIds) }
        if (resolved.isEmpty()) return

        Row {
            // Shows at most three chips, then a count of the rest: five resolved tags show three
            // chips and "+2".
            for (tag in resolved.take(3)) {
                tagChip(tag, compact = true)
                Spacer(Modifier.padding(2.dp))
            }
            if (resolved.size > 3) {
                Text(
                    text = "+${resolved.size - 3}",
                    color = Color.Gray,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }

    /**
     * Reads "#RRGGBB" or "RRGGBB" as an opaque color by OR-ing in full alpha, and eight digits as
     * ARGB as given. "#FF0000" becomes 0xFFFF0000, and "80FF0000" keeps alpha 0x80. Any other
     * length, or text that does not parse as hex, gives the fixed fallback 0xFF888888.
     */
    fun hexColor(hex: String): Color =
        try {
            val clean = hex.removePrefix("#")
            val value = clean.toLong(16)
            when (clean.length) {
                6 -> Color(value or 0xFF000000)
                8 -> Color(value)
                else -> Color(0xFF888888)
            }
        } catch (e: Exception) {
            Color(0xFF888888)
        }

    @Composable
    fun rememberPayloadLaunchers(
        onPayloads: (List<Uri>) -> Unit,
        enabled: Boolean = false,
    ): () -> Unit {
        // Registers two activity-result launchers, a document opener and a content getter, both
        // accepting any MIME type, and returns a lambda that starts one of them. The launchers are
        // registered even if only one is ever used.
        val scope = rememberCoroutineScope()

        // listOfNotNull turns a cancelled pick (null Uri) into an empty list and a picked file
        // into a one-item list. The callback runs in a coroutine tied to this composition.
        val realLaunch: (Uri?) -> Unit = { uri -> scope.launch { onPayloads(listOfNotNull(uri)) } }

        // Document picker.
        val realPicker = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.OpenDocument(),
        ) { uri ->
            realLaunch(uri)
        }

        // Content picker.
        val localPicker = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
        ) { uri ->
            realLaunch(uri)
        }

        // Remembered per enabled value and launcher, so a change in enabled yields a new lambda
        // that starts the other picker.
        return remember(enabled, realPicker, localPicker) {
            {
                // When enabled is true the content getter is used, otherwise the document opener.
                // The opener takes an array of MIME types and the getter takes a single type
                // string.
                if (enabled) localPicker.launch("*/*") else realPicker.launch(arrayOf("*/*"))
            }
        }
    }
}
