/*
 * Shows a toast with the number of imported items once importFlag becomes true, then calls o() on
 * navController. The effect is keyed on the flag's value, so it reruns each time the flag changes
 * and does nothing while the flag is false. Clearing the flag is left to whoever set it.
 */
package app.evbefen.ui4

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.evbefen.ui6.AppContextHolder
import j2.E_2
import url.StringResources
import j2.*

@Composable
internal fun ImportResultToast(
    context: Context, navController: E_2,
    importFlag: MutableState<Boolean>, importedItemsState: MutableState<List<Any>>
) {
    LaunchedEffect(importFlag.value) {
        if (importFlag.value) {
            val appContext = AppContextHolder.context
            // The count is filled in whether or not the text could be localized
            val message = if (appContext != null) {
                val template = StringResources.localize(appContext, "Imported %d items")
                try {
                    // For example, three imported items give "Imported 3 items". If the localized
                    // template has a format specifier that does not fit one integer, format throws
                    // and the raw template is shown without the count.
                    template.format(importedItemsState.value.size)
                } catch (e: Exception) {
                    template
                }
            } else {
                "Imported %d items".format(importedItemsState.value.size)
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // o() runs only after the toast is shown, and it is called on every run where the flag
            // is true.
            navController.o()
        }
    }
}
