/*
 * A java.util.function.Predicate that chooses one of two static checks by kind and passes each its
 * stored Function1 and the tested object.
 */
package app.evbefen.services;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Function1 target;

    public FilterPredicate(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Kind 0 goes to DecReqMgr. Every other value, not only 1, falls to
        // DelegatedSSOReqStore.shouldPurge.
        switch (this.kind) {
            case 0:
                return DecReqMgr.testPurgePredicate(this.target, obj);
            default:
                return DelegatedSSOReqStore.shouldPurge(this.target, obj);
        }
    }
}
