package r4

// androidx.compose.animation, as R8 named it (r4). Only the names the code reads.

/** SplineBasedFloatDecayAnimationSpec(density). */
typealias c_2 = androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
