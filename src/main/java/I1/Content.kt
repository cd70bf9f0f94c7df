package I1

// I1 = androidx.core.content.

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** ContextCompat. */
object e_2 {
    fun b(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
