/*
 * ViewModel factory whose kind picks the product: kind 0 builds a PluginDetailViewModel from a
 * Plugin argument, and any other kind builds an SSOAuthViewModel from an ApiRequest argument.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.models.Plugin;

public final class ViewModelFactory2 implements androidx.lifecycle.ViewModelProvider.Factory {
   public final int kind;
   public final Object argument;

   public ViewModelFactory2(int kind, Object argument) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public final ViewModel create(Class modelClass) {
      switch (this.kind) {
         case 0:
            // The check passes when the requested class is the built class or one of its
            // supertypes, e.g. ViewModel.class; any other request throws IllegalArgumentException.
            if (!modelClass.isAssignableFrom(PluginDetailViewModel.class)) {
               throw new IllegalArgumentException("Unknown ViewModel class: ".concat(modelClass.getName()));
            }
            return new PluginDetailViewModel((Plugin) this.argument);
         default:
            if (!modelClass.isAssignableFrom(SSOAuthViewModel.class)) {
               throw new IllegalArgumentException("Unknown ViewModel class: ".concat(modelClass.getName()));
            }
            return new SSOAuthViewModel((ApiRequest) this.argument);
      }
   }
}
