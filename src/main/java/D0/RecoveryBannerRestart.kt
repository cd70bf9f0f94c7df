package D0

import androidx.compose.runtime.Composer
import app.evbefen.passwordgen.RecoveryBanner

/**
 * App lambda a_2 (R8 put it in D0): the restart block that RecoveryBanner.RecoveryBannerContent
 * stores on its scope at each return ([kind] 1 to 3 name the return); it draws the banner again
 * with the same [onClick].
 */
class a_2(private val changed: Int, private val kind: Int, private val onClick: Function0<*>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        RecoveryBanner.RecoveryBannerContent(onClick, composer, u0.d_2.X(changed or 1))
}
