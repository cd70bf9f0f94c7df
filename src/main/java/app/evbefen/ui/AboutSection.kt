/*
 * Renders the About group of a settings screen as a composable lambda over a b0.w scope. It emits
 * five SettingsRow entries in order: feedback, website, share, version and build. A B2_2.f divider
 * with the same 16 inset sits between each pair of rows. The feedback row shows the unread count
 * observed from TixUnread.shared.count. The website row opens a link through OpenLinkAction, the
 * share row uses ContextAction with the context, and the feedback, version and build rows use
 * NavigateAction with codes 8, 9 and 10.
 */
package app.evbefen.ui
import u0.*

import android.content.Context
import app.evbefen.i18n.Localizer
import app.evbefen.koin.SettingsRow
import app.evbefen.services.TixUnread
import app.evbefen.services.VerMgr
import app.evbefen.ui.common.OpenLinkAction
import t3.C3_2
import t3.I3_2
import t3.M3_2
import t3.q4_2
import j2.*

class AboutSection(
    val navController: j2.F_2,
    val uriHandler: g1.S0_2,
    val context: Context
) : (b0.w, u0.p_2, Int) -> Unit {

    override fun invoke(scope: b0.w, composer: u0.p_2, changed: Int) {
        // The rows are emitted unless the masked changed bits equal 16 and composer.x() is true;
        // in that case only composer.K() runs.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val feedbackIcon = C3_2.a()
            val feedbackTitle = Localizer.string("Feedback", composer)
            // The value is cast to Number before toInt, so any numeric count type is accepted. The
            // result fills the row's fifth argument, which every other row sets to 0.
            val unreadCount = (u0.d_2.x(TixUnread.shared.count, composer, 8).value as Number).toInt()
            val feedbackColor = N0.L_2.d(4280391411L)
            SettingsRow(
                feedbackIcon, feedbackTitle, null, null, unreadCount, 0L, false, false, 0L,
                N0.u_2(feedbackColor), NavigateAction(navController, 8), composer, 0, 6, 1004
            )
            val modifier = G0.m_2.a
            val inset = 16f
            // Every divider uses the same modifier built from G0.m_2.a with the 16 inset, so all
            // four separators line up.
            app.evbefen.ui2.B2_2.f(androidx.compose.foundation.layout.b_2.k(modifier, inset, 0.0f, 2), 0.0f, 0L, composer, 6, 6)
            SettingsRow(
                t3.P3_2.a(), Localizer.string("Website", composer), "https://vault.example", null, 0, 0L, false, false,
                0L, null, OpenLinkAction(uriHandler, 6, context), composer, 384, 0, 2040
            )
            app.evbefen.ui2.B2_2.f(androidx.compose.foundation.layout.b_2.k(modifier, inset, 0.0f, 2), 0.0f, 0L, composer, 6, 6)
            val shareIcon = q4_2.a()
            val shareTitle = Localizer.string("Share App", composer)
            val shareColor = N0.L_2.d(4280391411L)
            SettingsRow(
                shareIcon, shareTitle, null, null, 0, 0L, false, false, 0L,
                N0.u_2(shareColor), ContextAction(context, 1), composer, 0, 6, 1020
            )
            app.evbefen.ui2.B2_2.f(androidx.compose.foundation.layout.b_2.k(modifier, inset, 0.0f, 2), 0.0f, 0L, composer, 6, 6)
            val versionIcon = I3_2.a()
            val versionTitle = Localizer.string("Version", composer)
            val versionManager = VerMgr
            SettingsRow(
                versionIcon, versionTitle, null, versionManager.shortVer, 0, 0L, false, false, 0L, null,
                NavigateAction(navController, 9), composer, 12582912, 0, 1908
            )
            app.evbefen.ui2.B2_2.f(androidx.compose.foundation.layout.b_2.k(modifier, inset, 0.0f, 2), 0.0f, 0L, composer, 6, 6)
            SettingsRow(
                I3_2.a(), Localizer.string("Build", composer), null, versionManager.buildNumber, 0, 0L, false, false,
                0L, null, NavigateAction(navController, 10), composer, 14155776, 0, 1844
            )
        }
    }
}
