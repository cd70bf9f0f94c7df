/*
 * Re-exports the node factory and setters held by j_2 under readable static names. Each field
 * holds the same function object as its j_2 field, so loading this class also initializes j_2.
 */
package f1;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode.Companion's factory and setters under the readable names some files use (see j_2). */
public final class ComposeUiNode {
    /**
     * Private, so the class serves only as a holder of static fields.
     */
    private ComposeUiNode() {
    }

    public static final Function0<androidx.compose.ui.node.ComposeUiNode> Constructor = j_2.b;
    public static final Function2<androidx.compose.ui.node.ComposeUiNode, Modifier, Unit> SetModifier = j_2.d;
    public static final Function2<androidx.compose.ui.node.ComposeUiNode, CompositionLocalMap, Unit> SetResolvedCompositionLocals = j_2.e;
    public static final Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> SetMeasurePolicy = j_2.f;
    /**
     * The key hash travels as a boxed Integer because Function2 takes object type arguments.
     */
    public static final Function2<androidx.compose.ui.node.ComposeUiNode, Integer, Unit> SetCompositeKeyHash = j_2.g;
}
