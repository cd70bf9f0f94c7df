/*
 * Kind 0 casts target to Function1 and calls PendingRemoteWins.generationFor. Any other kind
 * treats target and the argument as Class objects for Structure.computeForClass.
 */
package app.evbefen.services;

import com.sun.jna.Structure;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

// Shared Function implementation; kind selects which call apply forwards to.
public final class DispatchFunction implements Function {

    public final int kind;

    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return PendingRemoteWins.generationFor((Function1) this.target, obj);
            // If kind and target type do not match, the cast throws ClassCastException.
            default:
                return Structure.computeForClass((Class) this.target, (Class) obj);
        }
    }
}
