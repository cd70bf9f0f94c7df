/*
 * Runs one teardown action chosen at construction: a() switches on the stored kind, casts the
 * stored target to the type that case expects, and releases, resets or unregisters it. Cases 0 to
 * 16 cover Compose and Android UI objects and several app view models and stores, and the default
 * case takes every other kind.
 */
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
     * Values 0 to 16 select their own case; any other value, negatives included, reaches the
     * default NoteEditViewModel2 case.
     */
    public final int kind;
    /**
     * Each case casts this, so a target whose type does not suit the kind fails with
     * ClassCastException when a() runs, not when the object is built.
     */
    public final Object target;

    public ActionRunnable(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                break;
            case 1:
                // Kind 13 repeats these steps: the dialog is dismissed first and its composition
                // disposed afterwards.
                android.app.Dialog dialog = (android.app.Dialog) this.target;
                dialog.dismiss();
                E1.WindowKt.disposeComposition(dialog);
                break;
            case 2:
                androidx.compose.ui.window.PopupLayout composeEffectHolder = (androidx.compose.ui.window.PopupLayout) this.target;
                // The composition is disposed before the view is taken out of the window, and
                // removeViewImmediate removes it synchronously.
                composeEffectHolder.disposeComposition();
                composeEffectHolder.getClass();
                androidx.lifecycle.N_2.j(composeEffectHolder, null);
                E1.WindowKt.getA0(composeEffectHolder).removeViewImmediate(composeEffectHolder);
                break;
            case 3:
                androidx.activity.result.ActivityResultLauncher launcherHolder = d.ActivityComposeKt.getA((androidx.activity.compose.ActivityResultLauncherHolder) this.target);
                // A null launcher makes this case throw IllegalStateException rather than skip the
                // unregister.
                if (launcherHolder != null) {
                    launcherHolder.unregister();
                    break;
                } else {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
            case 4:
                // Kind 5 runs the same loop; each Cancellable in the collection from getB is
                // cancelled, and an empty collection does nothing.
                Iterator it = d.ActivityComposeKt.getB((androidx.activity.OnBackPressedCallback) this.target).iterator();
                while (it.hasNext()) {
                    ((androidx.activity.Cancellable) it.next()).cancel();
                }
                break;
            case 5:
                Iterator it2 = d.ActivityComposeKt.getB((androidx.activity.OnBackPressedCallback) this.target).iterator();
                while (it2.hasNext()) {
                    ((androidx.activity.Cancellable) it2.next()).cancel();
                }
                break;
            case 6:
                e0.v_2.setD(this.target, null);
                break;
            case 7:
                ((androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState) this.target).setPrefetchHandleProvider$foundation_release(null);
                break;
            case 8:
                androidx.compose.ui.layout.PinnableContainer.PinnedHandle effect = (androidx.compose.ui.layout.PinnableContainer.PinnedHandle) this.target;
                // release() runs count times: with a count of 3 it runs three times, and with 0 or
                // a negative count not at all.
                int count = e0.LazyLayoutKt.getD(effect);
                for (int index = 0; index < count; index++) {
                    effect.release();
                }
                break;
            case 9:
                g1.PlatformKt.getA((androidx.compose.ui.platform.DisposableSaveableStateRegistry) this.target).invoke();
                break;
            case 10:
                ((androidx.compose.foundation.text.selection.TextFieldSelectionManager) this.target).hideSelectionToolbar$foundation_release();
                break;
            case 11:
                androidx.compose.foundation.text.selection.SelectionManager holder = (androidx.compose.foundation.text.selection.SelectionManager) this.target;
                // Release happens before focus is dropped.
                holder.onRelease();
                holder.setHasFocus(false);
                break;
            case 12:
                Object observer = this.target;
                // The global layout listener is removed only when K(observer) returns true, after
                // which K(observer, false) is called; the attach state listener is removed either
                // way, so the target must implement both listener interfaces.
                if (r0.E0_2.K(observer)) {
                    r0.E0_2.L(observer).getViewTreeObserver().removeOnGlobalLayoutListener((android.view.ViewTreeObserver.OnGlobalLayoutListener) observer);
                    r0.E0_2.K(observer, false);
                }
                r0.E0_2.L(observer).removeOnAttachStateChangeListener((android.view.View.OnAttachStateChangeListener) observer);
                break;
            case 13:
                android.app.Dialog dialogWrapper = (android.app.Dialog) this.target;
                dialogWrapper.dismiss();
                E1.WindowKt.disposeComposition(dialogWrapper);
                break;
            case 14:
                // Here the target is the String key that DelegatedSSOReqStore removes.
                DelegatedSSOReqStore.INSTANCE.remove((String) this.target);
                break;
            case 15:
                ((VerifyCodeViewModel) this.target).reset();
                break;
            case 16:
                ((WelcomeViewModel) this.target).resetCodeState();
                break;
            default:
                String str = ((NoteEditViewModel2) this.target).noteId;
                // A null noteId means nothing was registered, so nothing is unregistered.
                if (str != null) {
                    EditRegistry.INSTANCE.unregister(str);
                }
                break;
        }
    }
}
