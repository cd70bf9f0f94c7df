package app.navigation

// app.navigation = androidx.navigation under a package name a rewrite gave it.

typealias NavController = androidx.navigation.NavController
