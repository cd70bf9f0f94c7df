/*
 * Holds the same five f1.j_2 function values as ComposeNodeConstants under other field names, such
 * as constructor, setCompositionLocals and setCompositeKeyHash. Both classes read them from the
 * same f1.j_2 fields.
 */
package node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode.Companion's factory and setters (as f1.j_2), under the names a rewrite gave them in
 * package node (androidx.compose.ui.node).
 */
public final class NodeSetters {
    private NodeSetters() {
    }

    /**
     * A no-argument function returning a ComposeUiNode, the node type that each of the four
     * setters below takes as its first argument.
     */
    public static final Function0<ComposeUiNode> constructor = f1.j_2.b;
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = f1.j_2.f;
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionLocals = f1.j_2.e;
    public static final Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = f1.j_2.g;
    public static final Function2<ComposeUiNode, Modifier, Unit> setModifier = f1.j_2.d;
}
