package g2

import androidx.lifecycle.viewmodel.CreationExtras

// R8's names in androidx.lifecycle.viewmodel, joined to the real classes.

/** CreationExtras.Empty (field b). */
object a_2 {
    @JvmField
    val b: CreationExtras = CreationExtras.Empty
}
