/*
 * Renders the notes tab with its empty state and note cards, and converts images into NV21 byte
 * buffers. NotesScreen collects the list view model's flows and the shared tag filter, refreshes
 * once on entry and hands the values to ItemSheetContent, which wraps each value in a remembered
 * state before delegating. imageToYuvBuffer picks a path by format: bitmaps are converted pixel by
 * pixel, NV21 passes through and YV12 goes through yv12ToNv21. YUV_420_888 either bulk-copies
 * overlapping VU planes or falls back to copyPlane, which walks each plane by its row and pixel
 * strides.
 */
package app.evbefen.ui6

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbefen.models.NoteItem
import app.evbefen.services.FuzzyMatcher
import app.evbefen.services.TagsMgr
import app.evbefen.i18n.localizedString
import app.evbefen.ui.AddNoteLabel
import app.evbefen.ui.ClearFilterLabel
import app.evbefen.ui.EmptyStateIcons
import app.evbefen.ui.RecoveryMenuActions
import app.evbefen.ui.TabScreenContent
import app.evbefen.ui.ItemSheetContent
import app.evbefen.ui.ParamForwardLambda
import app.evbefen.ui8.SearchBarContent
import app.evbefen.viewmodels.NoteListVM
import app.evbefen.navigation.NavController
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer
import kotlin.math.ceil
import kotlin.math.min

/**
 * Plane indices inside a YUV_420_888 Image: plane 0 is luma, 1 is U and 2 is V.
 */
private const val YUV_PLANE_INDEX_U: Int = 1
private const val YUV_PLANE_INDEX_V: Int = 2

@Composable
fun NotesScreen(
    navController: NavController,
    onMenu: () -> Unit
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Resolved from the store owner, so every recomposition gets the same NoteListVM instance back
    // from the store.
    val vm: NoteListVM = viewModel(viewModelStoreOwner = viewModelStoreOwner)
    val notes by vm.notes.collectAsState()
    val visible by vm.visibleNotes.collectAsState()
    val isLoading by vm.loading.collectAsState()
    val refreshing by vm.refreshing.collectAsState()
    val searchQuery by vm.searchQuery.collectAsState()
    // Tokenising re-runs only when searchQuery changes; other recompositions reuse the same token
    // list.
    val query = remember(searchQuery) { FuzzyMatcher.tokens(searchQuery) }
    // The tag filter is read from the TagsMgr object rather than from the view model, so its state
    // is shared with any code that uses TagsMgr.
    val activeFilter by TagsMgr.activeFilter.collectAsState()
    // Keyed on Unit, so refresh runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.refresh()
    }

    // Menu visibility is shared: RecoveryMenuActions receives this state holder, and
    // ParamForwardLambda below reads its value and gets a callback that sets it back to false.
    val showMenu = remember { mutableStateOf(false) }
    val recoveryActions = RecoveryMenuActions(navController, showMenu, 6)
    Scaffold(
        topBar = { TabScreenContent(4, onMenu, navController)() },
        bottomBar = { SearchBarContent(recoveryActions, searchQuery, vm) },
        content = { ItemSheetContent(
            recoveryActions, isLoading, visible,
            notes, searchQuery, activeFilter, query, navController, refreshing
        )(it, currentComposer, 0) },
    )
    ParamForwardLambda(showMenu.value, { showMenu.value = false }, navController)
}

/** The notes tab's body: [app.evbefen.ui.ItemSheetContent] variant 4 over NotesScreen's current values. */
@Composable
fun ItemSheetContent(
    actions: RecoveryMenuActions, isLoading: Boolean, visible: List<NoteItem>, notes: List<NoteItem>, searchQuery: String,
    activeFilter: String?, tokens: List<String>, navController: NavController, refreshing: Boolean,
) = ItemSheetContent(actions, current(isLoading), current(visible), current(notes), current(searchQuery), current(activeFilter), tokens,
    navController, current(refreshing))

/** A state holding [value], updated on each composition. */
@Composable
private fun <T> current(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }

@Composable
fun NoteTitle(title: String) {
    val resolvedTitle = localizedString(title)
    Text(
        text = resolvedTitle,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 8.dp, bottom = 2.dp)
    )
}

/**
 * Chooses the icon, headline, hint and action from three flags, and the tag filter takes
 * precedence over search. Example: filtered and searching shows the tag-filter icon, "No matching
 * items", "Nothing matches the tag filter and search" and a clear-filter button. With no notes, no
 * search and no filter it shows the notes icon and an add-note button whose click runs actions.
 */
@Composable
fun EmptyState(
    hasNotes: Boolean,
    isSearching: Boolean,
    isTagFiltered: Boolean,
    actions: RecoveryMenuActions
) {
    val tc = MaterialTheme.colorScheme
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector =
                    if (isTagFiltered) EmptyStateIcons.TagFilter
                    else if (isSearching) EmptyStateIcons.Search
                    else EmptyStateIcons.Notes,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = tc.onSurfaceVariant.copy(alpha = 0.3f)
            )
            Spacer(Modifier.height(16.dp))
            Text(text =
                if (isTagFiltered) "No matching items"
                else if (isSearching) "No notes found"
                else "No Notes Yet",
                color = tc.onSurfaceVariant, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            Text(text =
                when {
                    isTagFiltered && isSearching -> "Nothing matches the tag filter and search"
                    isTagFiltered -> "Nothing matches the tag filter"
                    isSearching -> "Try adjusting your search terms"
                    else -> "Add your first note to get started"
                },
                color = tc.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium)
            // At most one action is shown. Clearing the filter wins; the add button appears only
            // when there are no notes and no search, so a search that finds nothing among existing
            // notes shows no button.
            if (isTagFiltered) {
                Spacer(Modifier.height(24.dp))
                // Acts directly on the shared TagsMgr rather than through a callback, so no filter
                // state has to be passed into this composable.
                TextButton(onClick = { TagsMgr.clearFilter() }
                ) { ClearFilterLabel() }
            } else if (!hasNotes && !isSearching) {
                Spacer(Modifier.height(24.dp))
                Button(onClick = actions, shape = RoundedCornerShape(12.dp)
                ) { AddNoteLabel() }
            }
        }
    }
}

/**
 * The whole card is the click target. It draws flat, with zero elevation, on a half-transparent
 * surfaceVariant, and the row layout is left to NoteRowContent.
 */
@Composable
fun NoteCard(item: NoteItem, tags: List<String>, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    )
    { NoteRowContent(item, tags) }
}

/**
 * Converts an [InputImage] to a [ByteBuffer] in NV21 format.
 *
 * NV21 layout: [Y plane][interleaved VU plane]
 * - Y plane: width × height bytes (full resolution)
 * - UV plane: interleaved V,U at half resolution
 */
fun imageToYuvBuffer(image: InputImage): java.nio.ByteBuffer {
    val format = image.format

    when (format) {
        // Bitmap-backed image
        -1 -> {
            // Format -1 marks a bitmap-backed image, so the bitmap accessor is expected to be
            // non-null here.
            val bitmap = image.bitmapInternal!!
            // Hardware bitmaps cannot be read with getPixels, so on API O and above they are first
            // copied to ARGB_8888.
            val safeBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                bitmap.config == Bitmap.Config.HARDWARE) {
                bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable)
            } else {
                bitmap
            }

            val width = safeBitmap.width
            val height = safeBitmap.height
            val ySize = width * height

            val pixels = IntArray(ySize)
            safeBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            // Chroma dimensions round up so that odd sizes still get a sample for the last column
            // and row; for width 5, the even columns 0, 2 and 4 give uvWidth 3.
            val uvWidth = ceil(width / 2.0).toInt()
            val uvHeight = ceil(height / 2.0).toInt()
            val uvSize = uvWidth * uvHeight * 2

            // All writes below use absolute put, so the returned direct buffer still has position
            // 0 and its whole capacity readable.
            val output = java.nio.ByteBuffer.allocateDirect(ySize + uvSize)

            var yPos = 0
            var uvPos = ySize

            for (j in 0 until height) {
                for (i in 0 until width) {
                    val pixel = pixels[j * width + i]
                    val r = (pixel shr 16) and 0xFF
                    val g = (pixel shr 8) and 0xFF
                    val b = pixel and 0xFF

                    // Fixed-point RGB to luma: the weights are scaled by 256, +128 rounds and shr
                    // 8 divides back, then 16 is added as an offset. White gives (220*255+128) shr
                    // 8 = 219, plus 16 is 235; black gives 16. min caps the value at 255 before
                    // the byte cast.
                    val yVal = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                    output.put(yPos++, min(255, yVal).toByte())

                    // One chroma pair is taken per 2×2 block, from its top-left pixel, and written
                    // V first, then U. A grey pixel gives 128 for both, since the chroma weights
                    // sum to zero.
                    if (j % 2 == 0 && i % 2 == 0) {
                        val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                        val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                        output.put(uvPos++, min(255, v).toByte())
                        output.put(uvPos++, min(255, u).toByte())
                    }
                }
            }
            return output
        }
        // NV21 buffers are returned as stored; YV12 has its V and U planes interleaved into VU order.
        ImageFormat.NV21 -> return image.byteBuffer!!
        ImageFormat.YV12 -> return yv12ToNv21(image.byteBuffer!!, image.width, image.height)
        // This branch does nothing itself; YUV_420_888 falls through to the plane handling after
        // the when.
        ImageFormat.YUV_420_888 -> {
        }
        else -> throw MlKitException("Unsupported image format", 13)
    }

    val planes = image.planes!!
    val width = image.width
    val height = image.height

    // uvSize is one quarter-size chroma plane, so result holds Y plus two chroma planes. vuSize is
    // that same total chroma length, ySize / 2. For 640×480, ySize is 307200 and vuSize is 153600.
    val ySize = width * height
    val uvSize = width * height / 4
    val result = ByteArray(ySize + uvSize * 2)
    val vuSize = (ySize + ySize) / 4

    // Check whether the V plane directly precedes the U plane as interleaved VU data
    val uBuffer = planes[YUV_PLANE_INDEX_U].buffer
    val vBuffer = planes[YUV_PLANE_INDEX_V].buffer
    val vPos = vBuffer.position()
    val uLim = uBuffer.limit()
    // The check shifts V forward by one byte and trims U's last byte. If V then has vuSize - 2
    // bytes left and matches U byte for byte, the two planes view the same interleaved VU memory,
    // offset by one.
    vBuffer.position(vPos + 1)
    uBuffer.limit(uLim - 1)
    val hasAdjacentVuPlanes = vBuffer.remaining() == vuSize - 2 && vBuffer.compareTo(uBuffer) == 0
    // Both buffers must be put back, because the copies below read from their current positions.
    vBuffer.position(vPos)
    uBuffer.limit(uLim) // Restore the original position and limit

    // When the planes overlap, one V byte followed by the U buffer's bytes already gives V,U,V,U
    // order, so two bulk gets fill the chroma area. These relative gets advance the planes' buffer
    // positions.
    if (hasAdjacentVuPlanes) {
        planes[0].buffer.get(result, 0, ySize)
        val vBuffer2 = planes[YUV_PLANE_INDEX_U].buffer
        planes[YUV_PLANE_INDEX_V].buffer.get(result, ySize, 1)
        vBuffer2.get(result, ySize + 1, vuSize - 1)
    } else {
        // Otherwise each plane is copied sample by sample: Y densely from 0, V into the even
        // chroma slots from ySize, and U into the odd slots from ySize + 1.
        copyPlane(planes[0], width, height, result, 0, 1)
        copyPlane(planes[YUV_PLANE_INDEX_U], width, height, result, ySize + 1, 2)
        copyPlane(planes[YUV_PLANE_INDEX_V], width, height, result, ySize, 2)
    }

    return java.nio.ByteBuffer.wrap(result)
}

/**
 * Copies one plane's samples into output starting at offset, moving by step after each, so step 2
 * interleaves two chroma planes. The row count comes from the buffer length rounded up, because
 * the last row may lack trailing padding, and the subsampling comes from height / numRow. Example:
 * a 640×480 chroma plane with rowStride 640, pixelStride 2 and limit 153599 gives numRow 240,
 * scaledHeight 2 and numCol 320, and reads bytes at row*640 + col*2.
 */
fun copyPlane(
    plane: Image.Plane,
    width: Int,
    height: Int,
    output: ByteArray,
    offset: Int,
    step: Int
) {
    val buffer = plane.buffer
    buffer.rewind()
    val numRow = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
    // An empty buffer yields zero rows; returning here also avoids dividing by zero on the next
    // line.
    if (numRow == 0) return
    val scaledHeight = height / numRow
    val numCol = width / scaledHeight

    var currentOffset = offset
    var currentRowStart = 0
    for (row in 0 until numRow) {
        var currentPos = currentRowStart
        for (col in 0 until numCol) {
            output[currentOffset] = buffer[currentPos]
            currentOffset += step
            currentPos += plane.pixelStride
        }
        currentRowStart += plane.rowStride
    }
}

/** Copies a packed YV12 buffer (Y, then V, then U planes) into NV21 order. */
private fun yv12ToNv21(src: ByteBuffer, width: Int, height: Int): ByteBuffer {
    val ySize = width * height
    val chromaSize = ySize / 4
    // Reads use absolute indices measured from the buffer's current position, so src's position is
    // left unchanged.
    val base = src.position()
    val out = ByteArray(ySize + chromaSize * 2)
    for (i in 0 until ySize) out[i] = src.get(base + i)
    // Each chroma index i takes V from ySize + i and U from ySize + chromaSize + i. For 4×4,
    // out[16] = src[16] and out[17] = src[20].
    for (i in 0 until chromaSize) {
        out[ySize + 2 * i] = src.get(base + ySize + i)
        out[ySize + 2 * i + 1] = src.get(base + ySize + chromaSize + i)
    }
    return ByteBuffer.wrap(out)
}
