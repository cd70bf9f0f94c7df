/*
 * Renders a short medium-weight label in the given color, with 6 dp horizontal and 2 dp vertical
 * padding, and chooses the text size by mode.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** mode 0-1 以 M3 Typography 的 labelSmall 產生文字樣式，其他 mode 使用直接字號 */
@Composable
fun StyledTextComposable(mode: Int, text: String, color: Color) {
    when (mode) {
        // copy keeps labelSmall's size, line height and letter spacing from the current theme and
        // changes only the weight. Any other mode, e.g. 2 or -1, gets a fixed 11 sp instead.
        0, 1 -> {
            val typo = MaterialTheme.typography
            Text(
                text = text,
                style = typo.labelSmall.copy(fontWeight = FontWeight.Medium),
                color = color,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
        else -> {
            Text(
                text = text,
                color = color,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }
}
