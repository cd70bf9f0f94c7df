package w2

// The app's own lambda class that R8 put in package w2: a confirm callback that takes the chosen
// items as a list (i0.ActionLambda kind 16 calls it).
typealias u_2 = (List<Any?>) -> Unit
