package screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.evbefen.services.API
import r0.bridge

// Restart blocks of the SSO request card call its composables in compiled form (explicit composer).

/** RequestSourceDetails: the SSO request's source and its name. */
fun PushHandler.RequestSourceDetails(source: API.SSOReqSource, sourceName: String, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui3.RequestSourceDetails(source, sourceName) }

/** HighlightAccessPoint: the access point's text, highlighted. */
fun PushHandler.HighlightAccessPoint(text: String, modifier: Modifier, style: TextStyle, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui3.HighlightAccessPoint(text, modifier, style) }
