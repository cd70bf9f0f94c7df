package state

// state: a package name a rewrite gave a class that app/layout/LayoutUtils.kt names. Its only use
// (requireBundle) checks it for null and reads nothing of it, so it stands for any object.

typealias Subject = Any
