/*
 * Shows the pending requests from DecReqMgr as cards, optionally narrowed to one app, and wires
 * each card's accept and reject actions to callbacks that share one coroutine scope. showDecReqs
 * collects the shared state and composes one showDecReq per visible request. showDecReq only
 * frames the card and hands the request and both callbacks to DetailScreenLambda for the content.
 */
package app.evbefen.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.DecReq
import app.evbefen.services.DecReqMgr
import app.evbefen.ui.DetailScreenLambda

object DecReqLists {
    @Composable
    fun showDecReqs(appId: String? = null) {
        // Collected as Compose state, so the list recomposes whenever the manager publishes a new
        // pending list.
        val pendingReqs by DecReqMgr.pendingReqs.collectAsState()
        val scope = rememberCoroutineScope()

        // A null appId keeps every request; otherwise only requests whose appId equals it are
        // kept.
        val visibleReqs = pendingReqs.filter { req ->
            appId == null || req.appId == appId
        }

        // With nothing to show, no Column is composed, so no padding or empty gap is left behind.
        if (visibleReqs.isEmpty()) return

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            visibleReqs.forEach { req ->
                showDecReq(
                    request = req,
                    onAccept = ReqActionLambda(scope, req, 0),
                    onReject = ReqActionLambda(scope, req, 1)
                )
            }
        }
    }

    @Composable
    fun showDecReq(request: DecReq, onAccept: () -> Unit, onReject: () -> Unit) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.6f)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            content = { DetailScreenLambda(request, onAccept, onReject, 9).invoke(this, currentComposer, 0) }
        )
    }
}
