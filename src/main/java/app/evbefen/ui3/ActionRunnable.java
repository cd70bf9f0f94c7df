package app.evbefen.ui3;

import app.evbefen.services.DelegatedSSOReqStore;
import app.evbefen.services.EditRegistry;
import app.evbefen.viewmodels.NoteEditViewModel2;
import app.evbefen.viewmodels.VerifyCodeViewModel;
import app.evbefen.viewmodels.WelcomeViewModel;

import java.util.Iterator;

/** Dispose callback whose effect on {@code target} is selected by {@code kind}. */
public final class ActionRunnable implements u0.D_2 {
    /**
     * Selects which branch a() runs. target must be of the type that branch casts to, or a()
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void a() {
        // Any kind outside 0 to 16 falls through to the default branch, which treats target as a
        // NoteEditViewModel2.
        switch (this.kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                break;
            case 1:
                E1.u_2 dialog = (E1.u_2) this.target;
                dialog.dismiss();
                dialog.Q.d();
                break;
            case 2:
                E1.x_2 composeEffectHolder = (E1.x_2) this.target;
                composeEffectHolder.d();
                composeEffectHolder.getClass();
                androidx.lifecycle.N_2.j(composeEffectHolder, null);
                composeEffectHolder.a0.removeViewImmediate(composeEffectHolder);
                break;
            case 3:
                // The holder's field a may still be null here. Disposing before it is set throws
                // instead of silently doing nothing.
                f.h_2 launcherHolder = ((d.a_2) this.target).a;
                if (launcherHolder != null) {
                    launcherHolder.b.d(launcherHolder.c);
                    break;
                } else {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
            case 4:
                Iterator it = ((d.c_2) this.target).b.iterator();
                while (it.hasNext()) {
                    ((androidx.activity.Cancellable) it.next()).cancel();
                }
                break;
            case 5:
                Iterator it2 = ((d.j_2) this.target).b.iterator();
                while (it2.hasNext()) {
                    ((androidx.activity.Cancellable) it2.next()).cancel();
                }
                break;
            case 6:
                ((e0.v_2) this.target).d = null;
                break;
            case 7:
                ((androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState) this.target).setPrefetchHandleProvider$foundation_release(null);
                break;
            case 8:
                e0.E_2 effect = (e0.E_2) this.target;
                // count is read once before the loop, so b() runs exactly that many times even if
                // it changes d.
                int count = effect.d.f();
                for (int index = 0; index < count; index++) {
                    effect.b();
                }
                break;
            case 9:
                ((g1.q0_2) this.target).a.invoke();
                break;
            case 10:
                ((m0.h0_2) this.target).k();
                break;
            case 11:
                m0.Q_2 holder = (m0.Q_2) this.target;
                holder.i();
                holder.i.setValue(Boolean.FALSE);
                break;
            case 12:
                r0.E0_2 observer = (r0.E0_2) this.target;
                // The layout listener is removed only while K says it is registered. Clearing K
                // makes a second dispose skip it. The attach-state listener is always removed.
                if (observer.K) {
                    observer.L.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
                    observer.K = false;
                }
                observer.L.removeOnAttachStateChangeListener(observer);
                break;
            case 13:
                r0.z1_2 dialogWrapper = (r0.z1_2) this.target;
                dialogWrapper.dismiss();
                dialogWrapper.Q.d();
                break;
            case 14:
                // target is the String key in this branch.
                DelegatedSSOReqStore.INSTANCE.remove((String) this.target);
                break;
            case 15:
                ((VerifyCodeViewModel) this.target).reset();
                break;
            case 16:
                ((WelcomeViewModel) this.target).resetCodeState();
                break;
            default:
                String str = ((NoteEditViewModel2) this.target).fileId;
                // A null fileId means nothing was registered, so nothing is unregistered.
                if (str != null) {
                    EditRegistry.INSTANCE.unregister(str);
                }
                break;
        }
    }
}
