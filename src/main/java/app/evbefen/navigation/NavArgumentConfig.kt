package app.evbefen.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

/** popUpTo 時連同目標頁一併移除 */
val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}

/** 字串路由參數 */
val stringArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
}

/** 預設為空字串的字串路由參數 */
val stringArgumentWithEmptyDefault: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = ""
}

/** 可為 null 且預設為 null 的字串路由參數 */
val nullableStringArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
    defaultValue = null
}
