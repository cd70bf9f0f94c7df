/*
 * ViewModel factory that builds a PluginDetailViewModel when kind is 0 and an SSOAuthViewModel for
 * any other kind, casting arg to the type that constructor takes.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.evbefen.models.Plugin;

public final class DetailViewModelFactory implements ViewModelProvider.Factory {
   public final int kind;
   public final Object arg;

   public DetailViewModelFactory(int kind, Object arg) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final ViewModel create(Class modelClass) {
      switch (this.kind) {
         case 0:
            // isAssignableFrom passes when the requested class is the built class or one of its
            // supertypes, so asking for ViewModel itself also succeeds; an unrelated class throws
            // IllegalArgumentException.
            if (!modelClass.isAssignableFrom(PluginDetailViewModel.class)) {
               throw new IllegalArgumentException("Unknown ViewModel class: ".concat(modelClass.getName()));
            } else {
               return new PluginDetailViewModel((Plugin) this.arg);
            }
         default:
            if (!modelClass.isAssignableFrom(SSOAuthViewModel.class)) {
               throw new IllegalArgumentException("Unknown ViewModel class: ".concat(modelClass.getName()));
            } else {
               return new SSOAuthViewModel((ApiRequest) this.arg);
            }
      }
   }
}
