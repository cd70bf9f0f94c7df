package app.evbefen.ui.widgets

import androidx.compose.runtime.Composable
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.passwordgen.SharedUserRow

/** The file's preview card ([ComposeComponents.filePreview]). */
@Composable
fun filePreview(fileId: String) = ComposeComponents.filePreview(fileId)

/** "Shared by" row of a shared item ([SharedUserRow.drawSharedByDetails]). */
@Composable
fun drawSharedByDetails(sharedBy: String, mode: String) = SharedUserRow.drawSharedByDetails(sharedBy, mode)
