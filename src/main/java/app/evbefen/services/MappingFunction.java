/*
 * A java.util.function.Function that picks one of two mappings by kind and treats target as either
 * a Function1 or a Class to match.
 */
package app.evbefen.services;

import com.sun.jna.Structure;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class MappingFunction implements Function {
    public final int kind;
    public final Object target;

    public MappingFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Kind 0 casts target to Function1 for PendingRemoteWins.computeGeneration. Any other kind
        // casts both target and the input to Class for Structure.a, so a target of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return PendingRemoteWins.computeGeneration((Function1) this.target, obj);
            default:
                return Structure.a((Class) this.target, (Class) obj);
        }
    }
}
