package app.evbefen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import r0.bridge
import url.StringResources

/**
 * The logs send button's content: a spinner while [sending], the cooldown's remaining seconds
 * while [cooldown] is above 0, else the send icon ([group] is the compiled lambda group's index).
 */
class SendButtonContent(
    private val sending: Boolean,
    private val cooldown: State<*>,
    @Suppress("unused") private val group: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.bridge {
        val remaining = (cooldown.value as Number).toInt()
        when {
            sending -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            remaining > 0 -> Text("${remaining}s")
            else -> Icon(Icons.AutoMirrored.Filled.Send, StringResources.get("Send"))
        }
    }
}
