/*
 * Stores every argument for one InputField call and makes that call each time it is invoked with a
 * u0.o_2; the Int argument var2 is never read.
 */
package app.evbefen.ui3
import u0.*

import app.evbefen.common.InputField

class AliasFieldLambda(
    val `$icon`: T0.f_2,
    val `$text`: String,
    val `$title`: String,
    val `$hint`: String,
    val `$mode`: Int,
    val `$tint`: Long,
    val `$enabled`: Boolean,
    val `$selected`: Boolean,
    val `$background`: Long,
    val `$textColor`: androidx.compose.ui.graphics.Color?,
    val `$onClick`: () -> Unit,
    val `$$changed`: Int,
    val `$$changed1`: Int,
    val `$$default`: Int
) : (u0.o_2, Int) -> Unit {
    override fun invoke(var1: u0.o_2, var2: Int) {
        // Bit 0 of $$changed is set before it goes through u0.d_2.X, while $$changed1 goes through
        // unchanged. $$default is passed as stored.
        val changedFlags = u0.d_2.X(`$$changed` or 1)
        val changedFlags1 = u0.d_2.X(`$$changed1`)
        InputField(`$icon`, `$text`, `$title`, `$hint`, `$mode`, `$tint`, `$enabled`, `$selected`, `$background`,
            `$textColor`, `$onClick`, var1, changedFlags, changedFlags1, `$$default`)
    }
}
