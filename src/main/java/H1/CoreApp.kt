package H1

// R8's names in androidx.core.app. j_2 holds creation extras where it is read (the value is a
// view model owner's default CreationExtras or CreationExtras.Empty).

/** CreationExtras. */
typealias j_2 = androidx.lifecycle.viewmodel.CreationExtras
