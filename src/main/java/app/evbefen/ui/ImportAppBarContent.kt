package app.evbefen.ui
import u0.*

import i18n.Localizer
import app.evbefen.ui2.V3_2
import r0.b

class ImportAppBarContent(private val flagState: u0.W_2<Boolean>, private val items: u0.W_2<List<*>>, private val flag: Int) : Function3<b0.n0, u0.p_2, Int, Unit> {
    override fun invoke(scope: b0.n0, composer: u0.p_2, changed: Int): Unit {
    // Flag 0 draws the import action; any other value draws either the r0.z2_2 content or the
    // count title.
    when (flag) {
            0 -> {
      // Skip when the inputs are unchanged and the composer is skipping.
      if ((changed and 0x51) == 16 && composer.x()) {
        composer.K()
      } else if (!(items).value.isEmpty()) {
        composer.R(404857543)
        val stateChanged = composer.f(flagState)
        var onClick = composer.G()
        // Recreate the click handler only when the state changed or nothing is remembered yet.
        if (stateChanged || onClick === u0.m_2.a) {
          onClick = ScreenActions(flagState, 4)
          composer.a0(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        composer.p(false)
        app.evbefen.ui2.B2_2.g(action, null, false, null, ImportIcons.action, composer, 196608, 30)
      }
    }
    else -> {
    // Skip when the inputs are unchanged and the composer is skipping.
    if ((changed and 0x51) == 16 && composer.x()) {
        composer.K()
    } else if (flagState.value) {
        composer.R(975764088)
        r0.z2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 20f), composer.k(r0.d0_2.a).b, 2f, 0L, 0, composer, 390, 24)
        composer.p(false)
    } else {
        composer.R(975764375)
        // The count is the list size, so three items format as "Import 3 Items".
        V3_2.b(Localizer.format("Import %d Items", arrayOf<Any>(items.value.size), composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        composer.p(false)
    }
      }
    }
  }
}
