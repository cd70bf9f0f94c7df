package t2

// The app's own change types that R8 put in package t2, as i0.ActionLambda (kind 9) reads them:
// a change hands its subject (a) to a callback together with whether it is still unconsumed (c).
// Their readable classes are not in the tree; these carry only what the code reads.

/** A change and its subject (a). */
open class z_2(@JvmField val a: Any?)

/** A change that also records whether it was consumed (c). */
class p_2(a: Any?, @JvmField val c: Boolean) : z_2(a)
