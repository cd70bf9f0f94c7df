/*
 * A no-argument callback that clears the active tag filter by passing null to
 * TagsMgr.setActiveFilter.
 */
package app.evbefen.ui

import app.evbefen.services.TagsMgr
import kotlin.jvm.internal.Lambda

// Clears the active tag filter.
    object ClearTagFilterAction : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            TagsMgr.setActiveFilter(null)
        }
    }
