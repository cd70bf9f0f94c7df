/*
 * Configures a navigation argument as a NavArgumentBuilder function, with caseIndex picking the
 * variant. Indices 2, 3, 9 and 14 make the argument nullable with a default of "", and every other
 * index makes it nullable only. The companion holds ready-made instances SPEC_0 through SPEC_16.
 */
package app.evbefen.screens

import androidx.navigation.NavArgumentBuilder

/**
 * Argument builders for navigation routes.
 * Every argument is nullable; some also default to an empty string.
 */
class NavArgDefinition(val caseIndex: Int) : (NavArgumentBuilder) -> Unit {
    companion object {
        val SPEC_0 = NavArgDefinition(0)
        val SPEC_1 = NavArgDefinition(1)
        val SPEC_2 = NavArgDefinition(2)
        val SPEC_3 = NavArgDefinition(3)
        val SPEC_4 = NavArgDefinition(4)
        val SPEC_5 = NavArgDefinition(5)
        val SPEC_6 = NavArgDefinition(6)
        val SPEC_7 = NavArgDefinition(7)
        val SPEC_8 = NavArgDefinition(8)
        val SPEC_9 = NavArgDefinition(9)
        val SPEC_10 = NavArgDefinition(10)
        val SPEC_11 = NavArgDefinition(11)
        val SPEC_12 = NavArgDefinition(12)
        val SPEC_13 = NavArgDefinition(13)
        val SPEC_14 = NavArgDefinition(14)
        val SPEC_15 = NavArgDefinition(15)
        val SPEC_16 = NavArgDefinition(16)
    }

    override fun invoke(argument: NavArgumentBuilder) {
        when (caseIndex) {
            // With the "" default, an absent argument reads as an empty string. The else branch
            // sets no default, so an absent argument there reads as null.
            2 -> {
                argument.nullable = true; argument.defaultValue = ""
            }
            3 -> {
                argument.nullable = true; argument.defaultValue = ""
            }
            9 -> {
                argument.nullable = true; argument.defaultValue = ""
            }
            14 -> {
                argument.nullable = true; argument.defaultValue = ""
            }
            else -> { argument.nullable = true }
        }
    }
}
