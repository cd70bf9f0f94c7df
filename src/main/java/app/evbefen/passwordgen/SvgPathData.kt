package app.evbefen.passwordgen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode

/** 單一可繪製 path：節點、填色（未指定或無法解析時為 null）與是否採 evenodd 填色規則。 */
data class SvgPathData(val nodes: List<PathNode>, val fill: Color?, val evenOdd: Boolean)
