package S1

import android.view.accessibility.AccessibilityManager

// R8's API-level outline class S1.c_2: i() casts to a listener type of API 33.
object c_2 {
    @JvmStatic
    fun i(listener: Any?): AccessibilityManager.AccessibilityServicesStateChangeListener =
        listener as AccessibilityManager.AccessibilityServicesStateChangeListener
}
