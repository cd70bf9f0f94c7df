package G0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function3;

/** ComposedModifierKt (androidx.compose.ui); the R8 forms put the modifier first and the composer last. */
public final class a_2 {
    private a_2() {
    }

    /** Modifier.composed(factory), inspector info dropped. */
    @SuppressWarnings("unchecked")
    public static Modifier a(Modifier modifier, Function3<?, ?, ?, ?> factory) {
        return ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(),
                (Function3<? super Modifier, ? super Composer, ? super Integer, ? extends Modifier>) factory);
    }

    /**
     * The same call where the factory's modifier is already built (a joined factory such as
     * androidx.compose.foundation.f_2 returns the modifier itself): modifier.then(other).
     */
    public static Modifier a(Modifier modifier, Modifier other) {
        return modifier.then(other);
    }

    /** materialize(composer, modifier), which the library runs as materializeWithCompositionLocalInjectionInternal. */
    public static Modifier b(Modifier modifier, Composer composer) {
        return ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
    }

    /** materializeModifier(composer, modifier), the step before each layout node is emitted. */
    public static Modifier c(Modifier modifier, Composer composer) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
