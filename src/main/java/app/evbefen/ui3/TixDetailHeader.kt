package app.evbefen.ui3

import androidx.compose.runtime.Composable
import app.evbefen.models.TixDetail
import app.evbefen.ui.DetailSummary

/** The ticket's header card: its title ([DetailSummary]). */
@Composable
internal fun DetailHeader(detail: TixDetail) = DetailSummary(detail)
