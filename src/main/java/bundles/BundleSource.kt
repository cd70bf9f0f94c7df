package bundles

// bundles: a package name a rewrite gave a library class that app/layout/LayoutUtils.kt names.

/** What gives its options as a Bundle (toBundle), as ActivityOptions does. */
typealias BundleSource = android.app.ActivityOptions
