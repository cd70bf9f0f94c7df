/*
 * Renders the edit form for one entry as a scrolling column: label, issuer, notes and website
 * fields, a read-only masked secret, an optional dates card and a delete button. Each editable
 * field displays its MutableState but sends keystrokes to a view model update method, so typed
 * text appears only once that state is written back. Secret visibility is read from secretRevealed
 * and changed only through SecretFieldActions. The delete button never deletes anything itself; it
 * only sets showDeleteDialog to true for whatever observes that flag.
 */
package app.evbefen.ui4

import g1.a
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.evbefen.models.DateFormatters
import app.evbefen.ui5.TwoFAEditViewModel
import app.evbefen.ui6.FieldHeader
import components.EntryTitle
import g1.c0_2
import java.util.Date
import t3.M3_2
import t3.P3_2
import t3.w3_2
import url.StringResources

/**
 * websiteIcon, dateDetails and dateExtras are star-projected states that are only passed through
 * to WebsiteFavicon and EntryDatesInfo, so this function never reads their contents.
 */
@Composable
fun EntryDetailsContent(
    paddingValues: PaddingValues,
    title: String,
    label: MutableState<String>,
    viewModel: TwoFAEditViewModel,
    issuer: MutableState<String>,
    notes: MutableState<String>,
    website: MutableState<String>,
    websiteIcon: MutableState<*>,
    context: Context,
    websiteHandler: c0_2,
    secretRevealed: MutableState<Boolean>,
    secret: MutableState<String>,
    lastModified: MutableState<Date>,
    dateDetails: MutableState<*>,
    dateExtras: MutableState<*>,
    showDeleteDialog: MutableState<Boolean>
) {
    // The scaffold padding is applied before verticalScroll so the scrolling area stays inside it,
    // while the inner 16dp comes after it and scrolls with the content; spacedBy puts 16dp between
    // every child, spacers included.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The title is shown as-is and is not editable here.
        EntryTitle(title)

        // Label field
        FieldHeader(Icons.Filled.Badge, StringResources.localized("Label"))
        // Because onValueChange does not assign label itself, the field keeps showing the old text
        // unless updateLabel writes the new value back into this same state.
        OutlinedTextField(
            value = label.value,
            onValueChange = { viewModel.updateLabel(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(StringResources.localized("Label")) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
            )
        )

        // Issuer field (Optional)
        FieldHeader(Icons.Filled.Business, StringResources.localized("Issuer (Optional)"))
        // Works like the label field, with the localized header text reused as the placeholder.
        OutlinedTextField(
            value = issuer.value,
            onValueChange = { viewModel.updateIssuer(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(StringResources.localized("Issuer (Optional)")) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
            )
        )

        // Notes field
        FieldHeader(w3_2.a(), StringResources.localized("Notes"))
        // Without singleLine, minLines = 4 keeps the notes box at least four lines tall, and it
        // grows as more lines are entered.
        OutlinedTextField(
            value = notes.value,
            onValueChange = { viewModel.updateNotes(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(StringResources.localized("Notes")) },
            minLines = 4,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
            )
        )

        // Website field
        FieldHeader(P3_2.a(), StringResources.localized("Website"))
        // The Uri keyboard type suits address entry; the leading favicon also receives issuer and
        // label, and the trailing actions receive websiteHandler along with the view model.
        OutlinedTextField(
            value = website.value,
            onValueChange = { viewModel.updateWebsite(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(StringResources.localized("Website")) },
            leadingIcon = { WebsiteFavicon(websiteIcon, issuer, label) },
            trailingIcon = { WebsiteFieldActions(viewModel, website, context, websiteHandler) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
            )
        )

        // Secret field (read-only); hidden as 16 to 32 bullets until revealed
        FieldHeader(M3_2.a(), StringResources.localized("Secret"))
        // While hidden, the bullet count is the secret length clamped to 16..32: a 10-character
        // secret shows 16 bullets, a 20-character one shows 20, a 40-character one shows 32, and
        // an empty secret still shows 16. The empty onValueChange together with readOnly means the
        // text can never be changed here, and the monospace font gives bullets and characters the
        // same width.
        OutlinedTextField(
            value = if (secretRevealed.value) secret.value else "•".repeat(secret.value.length.coerceIn(16, 32)),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            textStyle = MaterialTheme.typography.bodyLarge.copy(fontFamily = FontFamily.Monospace),
            trailingIcon = { SecretFieldActions(secretRevealed, secret, context) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
            )
        )

        // This note is shown whether the secret is revealed or hidden.
        Text(
            text = StringResources.localized("Secret cannot be modified for security reasons"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        // Last modified display
        if (!DateFormatters.isUnknown(lastModified.value)) {
            // The card is skipped entirely when DateFormatters.isUnknown reports the date as
            // unknown. Because this spacer is itself a column child, the gap above the card is 16
            // + 8 + 16 = 40dp.
            Spacer(modifier = Modifier.height(8.dp))
            // The background is surfaceVariant at 30% opacity, so the dates block stands apart
            // only faintly from the page.
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                )
            ) {
                // All three date states are passed together; which of them are shown is decided
                // inside EntryDatesInfo.
                EntryDatesInfo(dateDetails, lastModified, dateExtras)
            }
        }

        // This spacer also sits between two 16dp column gaps, putting 48dp between the preceding
        // item and the delete row.
        Spacer(modifier = Modifier.height(16.dp))

        // Delete button; the confirmation is driven by showDeleteDialog
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The button is a fixed 50dp square with zero content padding, so the default button
            // padding does not squeeze the icon. The error container color sets it apart from the
            // form.
            Button(
                onClick = { showDeleteDialog.value = true },
                modifier = Modifier.size(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The icon is the button's only content.
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}
