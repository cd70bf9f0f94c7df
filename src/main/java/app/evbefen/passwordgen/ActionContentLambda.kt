/*
 * Supplies reusable composable content blocks as objects. Each ActionContentLambda holds an
 * integer id, and invoking it runs a when over that id to emit one fixed icon, label or nested
 * composable. The companion exposes prebuilt instances for ids 0 through 6, so callers can pass
 * the same object to any content slot that expects a composable lambda. Ids 7, 8 and the fallback
 * branch have no prebuilt instance here and need a direct constructor call.
 */
package app.evbefen.passwordgen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import url.StringResources

/**
 * The class implements the composable function type itself, so an instance can be passed straight
 * in as a content parameter. classId is fixed at construction and selects the branch on every
 * invocation.
 */
class ActionContentLambda(private val classId: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Ids 0 to 8 each map to one branch. Any other value, negative ones included, reaches the
        // else branch and draws ConnectionStatusDot.
        when (classId) {
            0 -> {
                // Ids 0 and 1 give their icons a content description and primary tint, so
                // accessibility services announce them. Ids 2, 3 and 6 pass null and are treated
                // as decorative.
                Icon(
                    t3.q3_2.a(),
                    StringResources("Copy"),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            1 -> {
                Icon(
                    t3.i4_2.a(),
                    StringResources("Regenerate"),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            2 -> {
                // Half-alpha onSurfaceVariant dims this icon. It differs from id 3 only in its
                // icon and its size, 20 dp against 18 dp.
                val tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                Icon(
                    t3.p4_2.a(),
                    null,
                    Modifier.size(20.dp),
                    tint,
                )
            }
            3 -> {
                val tint2 = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                Icon(
                    t3.l3_2.a(),
                    null,
                    Modifier.size(18.dp),
                    tint2,
                )
            }
            4 -> {
                Text(text = StringResources("Clear Filter"))
            }
            5 -> {
                // White 8 sp bold text with small padding and no background of its own, so its
                // contrast depends on the enclosing container.
                Text(
                    text = "Dev",
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                    color = Color.White,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            6 -> {
                Icon(
                    t3.g4_2.a(),
                    null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            7 -> {
                ColorOnOpacityPresent()
            }
            8 -> {
                TagFilterBar()
            }
            else -> {
                ConnectionStatusDot()
            }
        }
    }

    companion object {
        @JvmField
        val copyAction = ActionContentLambda(0)

        @JvmField
        val regenerateAction = ActionContentLambda(1)

        @JvmField
        val iconLarge = ActionContentLambda(2)

        @JvmField
        val iconSmall = ActionContentLambda(3)

        @JvmField
        val clearFilterLabel = ActionContentLambda(4)

        @JvmField
        val devLabel = ActionContentLambda(5)

        @JvmField
        val clearIcon = ActionContentLambda(6)
    }
}
