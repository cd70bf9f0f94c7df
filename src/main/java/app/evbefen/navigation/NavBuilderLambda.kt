/*
 * Single-argument callbacks chosen by kind: kind 0 casts the argument to I_2 and sets its b to
 * true, other kinds cast it to g_2 and call b(). The companion keeps one instance of each.
 */
package app.evbefen.navigation

import j2.I_2
import j2.g_2
import kotlin.jvm.internal.Lambda
import j2.*

class NavBuilderLambda(arity: Int, val kind: Int) : Lambda<Unit>(arity), Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        if (kind != 0) {
            val argumentBuilder = argument as g_2

            argumentBuilder.b()
        } else {
            val optionsBuilder = argument as I_2;

            optionsBuilder.b = true;
        }
    }

    companion object {
        @JvmField
        val navigateAction = NavBuilderLambda(1, 0);

        @JvmField
        val navArgumentAction = NavBuilderLambda(1, 1);
    }
}
