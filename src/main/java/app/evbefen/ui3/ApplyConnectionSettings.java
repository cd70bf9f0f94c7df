/*
 * Applies a host, user name, optional nickname and group list to a FactoryResetViewModel from a
 * coroutine body that finishes in one pass, with no suspension point. create rebuilds the lambda
 * with the same five captured values for a new continuation, and invoke chains create and
 * invokeSuspend, which does the work. Nothing is written unless host and username are both
 * non-null and not blank. Once that holds, the groups flow is updated on every run, with
 * EmptyItems.INSTANCE when no group text is given.
 */
package app.evbefen.ui3;

import app.evbefen.flows.MutableFlag;
import app.evbefen.util.EmptyItems;
import app.evbefen.util.Lists;
import B5.StringUtils;
import app.evbefen.viewmodels.FactoryResetViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;

public final class ApplyConnectionSettings extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String host;
    public final String username;
    public final FactoryResetViewModel profile;
    public final String label;
    public final String groupsText;

    public ApplyConnectionSettings(String host, String username, FactoryResetViewModel profile, String label, String groupsText, Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.username = username;
        this.profile = profile;
        this.label = label;
        this.groupsText = groupsText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.label;
        String str2 = this.groupsText;
        return new ApplyConnectionSettings(this.host, this.username, this.profile, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyConnectionSettings) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        String str = this.host;
        // A null or blank host ends the body with no changes; for example, a host of "  " leaves
        // the view model untouched even when username is set.
        if (str != null && !StringUtils.isBlank(str)) {
            String str2 = this.username;
            // Username gets the same guard, so both values must be present before any field of the
            // view model is written.
            if (str2 != null && !StringUtils.isBlank(str2)) {
                String str3 = this.label;
                // "-" stands for no nickname
                if (str3 == null || str3.equals("-")) {
                    str3 = null;
                }
                FactoryResetViewModel factoryResetViewModel = this.profile;
                // Both conditions already hold from the outer guard, so host always goes through
                // setHost and username is assigned directly to the field.
                if (!StringUtils.isBlank(str)) {
                    factoryResetViewModel.setHost(str);
                }
                if (!StringUtils.isBlank(str2)) {
                    factoryResetViewModel.username = str2;
                }
                // A null, "-" or blank label leaves the existing nickname as it was; this body
                // never clears it.
                if (str3 != null && !StringUtils.isBlank(str3)) {
                    factoryResetViewModel.nickname = str3;
                }
                String str4 = this.groupsText;
                // Null or blank group text keeps EmptyItems.INSTANCE, and any other text is parsed
                // by Lists.parseList; for example, null and "   " both give the EmptyItems list.
                List list = EmptyItems.INSTANCE;
                if (str4 != null) {
                    if (StringUtils.isBlank(str4)) {
                        str4 = null;
                    }
                    if (str4 != null) {
                        list = Lists.parseList(str4);
                    }
                }
                MutableFlag mutableFlag = factoryResetViewModel.groupsFlow;
                mutableFlag.getClass();
                // update receives null as its first argument and the chosen list, and it runs even
                // when no group text was supplied.
                mutableFlag.update(null, list);
            }
        }
        return Unit.INSTANCE;
    }
}
