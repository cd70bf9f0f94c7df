package concurrency

// concurrency = kotlinx.coroutines under a package name a rewrite gave it.

/** CoroutineScope (what rememberCoroutineScope gives a screen to launch in). */
typealias LaunchScope = kotlinx.coroutines.CoroutineScope
