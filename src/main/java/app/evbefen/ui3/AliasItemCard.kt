/*
 * Draws one alias as a row: an icon chosen by the item's type, its mask text, and a select button
 * that appears only under certain conditions. Row setup follows a fixed order. First a measure
 * policy is built, then a node is created or reused. Next the measure policy, the local map, the
 * key hash and the materialized modifier are set on var2, and only then are the children emitted.
 * The select button's action is kept across calls through var2.G and var2.a0, and is rebuilt only
 * when its inputs change. Enabling the button reads the `$showLoading` and `$busy` states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3
import u0.*
import A.*

import G0.j
import T0.c
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.models.AliasList
import r0.X3_2
import r0.e4_2
import r0.f4_2
import t3.A3_2
import t3.b4
import r0.j
import r0.s

/** Card row for one alias: type icon, masked value and, when more than one alias is actionable, a select button. */
class AliasItemCard(
   val `$item`: AliasList.Item,
   val `$input`: u0.V_2<*>,
   val `$selected`: u0.V_2<*>,
   val `$aliases`: u0.V_2<*>,
   val `$showLoading`: u0.V_2<*>,
   val `$busy`: u0.V_2<*>
) : (b0.w, u0.o_2, Int) -> Unit {
   override fun invoke(var1: b0.w, var2: u0.o_2, var3: Int) {
      // 81 masks bits 0, 4 and 6. The row is drawn unless only bit 4 is set among those bits and
      // var2.x() returns true. In that case only var2.K() runs.
      if ((var3 and 81) != 16 || !var2.x()) {
         val modifier = G0.m_2.a
         val weight = 1.0f
         val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
         val spacing = 12f
         // The padded modifier starts from the full-width modifier, so the row fills the width and
         // then takes 16 and 12 as padding values.
         val padded = androidx.compose.foundation.layout.b_2.j(fillWidth, 16f, spacing)
         val verticalAlignment = G0.b_2.U
         val measurePolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, var2, 48)
         val compositeKeyHash = var2.P
         val localMap = var2.m()
         val materialized = G0.a_2.c(padded, var2)
         val constructor = f1.j_2.b
         var2.U()
         // When var2.O is true a new node is made from f1.j_2.b; otherwise var2.d0() runs instead.
         if (var2.O) {
            var2.l(constructor)
         } else {
            var2.d0()
         }
         u0.d_2.T(measurePolicy, f1.j_2.f, var2)
         u0.d_2.T(localMap, f1.j_2.e, var2)
         val setCompositeKeyHash = f1.j_2.g
         // The key hash setter runs only for a new node or when the stored value differs, so an
         // unchanged hash is not written again.
         if (var2.O || var2.G() != compositeKeyHash) {
            A.e_2.u(compositeKeyHash, var2, compositeKeyHash, setCompositeKeyHash)
         }
         u0.d_2.T(materialized, f1.j_2.d, var2)
         val item = `$item`
         val type = item.type
         val var4: T0.f_2
         // The icon depends on the type string. "email" uses A3_2.a(), "mobile" uses the phone
         // vector cached in b4.a, and any other value, including an unknown type, falls back to
         // t3.M2_2.a().
         if (type == "email") {
            var4 = A3_2.a()
         } else if (type == "mobile") {
            var phoneIcon = b4.a
            if (phoneIcon == null) {
               // Builds the phone icon once and caches it
               val builder = T0.e_2("Filled.Phone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
               val fill = N0.S_2(N0.u_2.b)
               val path = app.layout.G_2.d(6.62f, 10.79f)
               path.d(1.44f, 2.83f, 3.76f, 5.14f, 6.59f, 6.59f)
               path.i(2.2f, -2.2f)
               path.d(0.27f, -0.27f, 0.67f, -0.36f, 1.02f, -0.24f)
               path.d(1.12f, 0.37f, 2.33f, 0.57f, 3.57f, 0.57f)
               path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
               path.n(20.0f)
               path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
               path.d(-9.39f, 0.0f, -17.0f, -7.61f, -17.0f, -17.0f)
               path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
               path.g(3.5f)
               path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
               path.d(0.0f, 1.25f, 0.2f, 2.45f, 0.57f, 3.57f)
               path.d(0.11f, 0.35f, 0.03f, 0.74f, -0.25f, 1.02f)
               path.i(-2.2f, 2.2f)
               path.a()
               T0.e_2.b(builder, path.a, 0, fill, 14336)
               phoneIcon = builder.c()
               b4.a = phoneIcon
            }
            var4 = phoneIcon
         } else {
            var4 = t3.M2_2.a()
         }

         // The icon is sized 20 and tinted with the s colour of the r0.c0_2 value read from var2.
         r0.Y0_2.a(var4, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), (var2.k(r0.e0_2.a) as r0.c0_2).s, var2, 432, 0)
         b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, spacing), var2)
         val mask = item.mask
         val textStyle = (var2.k(f4_2.a) as e4_2).j
         // The weight is the constant 1.0, so this check always passes. A future weight of zero or
         // below would make require throw IllegalArgumentException.
         require(1.0f > 0.0) { app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero") }
         // With weight 1.0 and fill true, the mask text takes the width left after the icon and
         // the spacer. coerceAtMost leaves 1.0 unchanged.
         X3_2.b(mask, LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
            0, 0, textStyle, var2, 0, 0, 65532)
         // This R call and the p(false) after the if-block both run on every path through here, so
         // they stay matched whether or not a button is drawn.
         var2.R(-1487770424)
         if (item.isActionable) {
            val items = (`$aliases`.getValue() as AliasList).items
            // Only actionable items are counted. For example, with three aliases of which two are
            // actionable, the count is 2 and each actionable card gets a button. With a single
            // actionable alias, no card shows one.
            val actionableCount = items.count { it.isActionable }

            if (actionableCount > 1) {
               var2.R(-1466176911)
               val input = `$input`
               val selected = `$selected`
               // A new SelectAliasAction is built only when f reports a change in input, selected
               // or item, or when G returns the u0.l_2.a marker. Otherwise the stored one is
               // reused.
               val invalid = var2.f(input) or var2.f(selected) or var2.f(item)
               var onSelect = var2.G()
               if (invalid || onSelect === u0.l_2.a) {
                  onSelect = SelectAliasAction(item, input, selected)
                  var2.a0(onSelect)
               }
               @Suppress("UNCHECKED_CAST")
               val var13 = onSelect as () -> Unit
               var2.p(false)
               // Both states are cast to Boolean. The button is enabled only when neither is true,
               // so it is disabled while either one is set.
               val enabled = !(`$showLoading`.getValue() as Boolean) && !(`$busy`.getValue() as Boolean)
               r0.E2_2.g(var13, null, enabled, null, AliasCardSingletons.selectButtonContent, var2, 196608, 26)
            }
         }

         var2.p(false)
         var2.p(true)
      } else {
         var2.K()
      }
   }
}
