/*
 * An enum of fixed composable slots, each of which draws one icon or the "Plugins" text when
 * invoked. ZERO and FOUR both show the settings icon, and TWO and FIVE both show IconThree. None
 * of the icons sets a content description.
 */
package app.evbefen.ui8

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import icons.IconThree
import icons.IconTwo
import icons.SettingsIcon

import url.StringResources

enum class PluginComposables {
    ZERO {
        @Composable
        override operator fun invoke() {
            Icon(SettingsIcon.icon, null)
        }
    },
    ONE {
        @Composable
        override operator fun invoke() {
            Icon(IconTwo.icon, null)
        }
    },
    TWO {
        @Composable
        override operator fun invoke() {
            Icon(IconThree.icon, null)
        }
    },
    THREE {
        @Composable
        override operator fun invoke() {
            // The label is looked up through StringResources each time this entry is composed.
            Text(StringResources.get("Plugins"))
        }
    },
    FOUR {
        @Composable
        override operator fun invoke() {
            Icon(SettingsIcon.icon, null)
        }
    },
    FIVE {
        @Composable
        override operator fun invoke() {
            Icon(IconThree.icon, null)
        }
    };

    @Composable
    abstract operator fun invoke()
}
