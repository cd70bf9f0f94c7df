@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package t3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NoEncryption
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import r0.bridge
import r0.or

// Material icon getters R8 moved into this holder package (map/obfuscated.md §2, `t3`): each `a()` is the
// icon its call sites name (content description, label or state beside it). Where a holder's static field
// `a` is read and written by the call sites, that field is the getter's build-once cache, kept as a field.

/** Email (alias of type "email"). */
object A3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Email }

/** Back. */
object B2_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack }

/** Cache of the AutoMirrored.Filled.Article vector the call site builds. */
object C2_2 { @JvmField var a: ImageVector? = null }

/** Feedback; the field caches the vector a plugin error view builds. */
object C3_2 {
    @JvmField var a: ImageVector? = null
    @JvmStatic fun a(): ImageVector = Icons.Filled.Feedback
}

/** Warning (banners, backup of another safe id, error state). */
object C4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Warning }

/** Leaving a shared item ("Exit Share"). */
object D2_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.ExitToApp }

/** Cache of the Filled.ExpandMore vector the call site builds. */
object D3_2 { @JvmField var a: ImageVector? = null }

/** Plugin. */
object E3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Extension }

/** Import Backup (opens a file). */
object G3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.FileOpen }

/** About, Version, Build and info log rows. */
object I3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Info }

/** Send. */
object J2_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.Send }

/** Cache of the Filled.FolderZip vector the call site builds. */
object J3_2 { @JvmField var a: ImageVector? = null }

/** Plus / add. */
object K2_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Add }

/** Revision history. */
object K3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.History }

/** Info banner and backup heading. */
object L3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Info }

/** Password and secret fields (generation A; the generation-B "Website" row names Language itself). */
object M3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Key }

/** Add. */
object N2_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Add }

/** Move Down. */
object N3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.KeyboardArrowDown }

/** Move Up. */
object O3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.KeyboardArrowUp }

/** Cache of the ArrowDownward vector the call site builds. */
object P2_2 { @JvmField var a: ImageVector? = null }

/** Website. */
object P3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Language }

/** Locked account, read-only share. */
object R3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Lock }

/** Blocked user (generation B); the field caches the Autorenew vector a generation-A call site builds. */
object S2_2 {
    @JvmField var a: ImageVector? = null
    @JvmStatic fun a(): ImageVector = Icons.Filled.Block
}

/** Failed to decrypt content. */
object S3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.NoEncryption }

/** Cache of the vectors (debug-log row, Backup) the call sites build. */
object T2_2 { @JvmField var a: ImageVector? = null }

/** User in share rows and details. */
object V2_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.AccountCircle }

/** Account section. */
object X3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.AccountCircle }

/** Success log rows, no blocked users. */
object Z2_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.CheckCircle }

/** Create Account. */
object Z3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.PersonAdd }

/** Username. */
object a4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Person }

/** Cache of the phone vector. */
object b4 { @JvmField var a: ImageVector? = null }

/** Verified, success, empty lists. */
object c3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.CheckCircle }

/** Selected-tag check mark. */
object f3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Check }

/** Row chevron. */
object h3_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight }

/** No backups yet. */
object n3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Backup }

/** Restore. */
object n4 { @JvmStatic fun a(): ImageVector = Icons.Filled.Restore }

/** Grace period, timestamps. */
object o4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Schedule }

/** Copy. */
object q3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.ContentCopy }

/** Delete dialog, Start Fresh (Delete All Data). */
object s3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.DeleteForever }

/** Delete. */
object t3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Delete }

/** Notes. */
object w3_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.Notes }

/** Error log rows. */
object y3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Error }

/** Danger Zone, warning log rows. */
object z4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Warning }

// Readable names RecoveryContent gives the recovery-method status icons and their caches.

/** Cache of the Filled.Cancel vector the call site builds. */
object CancelIcon { @JvmField var cached: ImageVector? = null }

/** Cache of the Filled.Cloud vector the call site builds. */
object CloudIcon { @JvmField var cached: ImageVector? = null }

/** A configured recovery method. */
object ConfiguredIcon { @JvmStatic fun get(): ImageVector = Icons.Filled.CheckCircle }

/** Row chevron. */
object TrailingIcon { @JvmStatic fun get(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight }

// The other statics R8 moved into this holder: kotlin (compareValues, enumEntries,
// createCoroutineUnintercepted) and navigation-compose (NavHost, rememberNavController, DialogHost).

/** compareValues(a, b). */
object u_2 { @JvmStatic fun a(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b) }

/** enumEntries(values), the `entries` of an enum class. */
object I2_2 { @JvmStatic fun <E : Enum<E>> a(values: Array<E>): kotlin.enums.EnumEntries<E> = kotlin.enums.enumEntries(values) }

/**
 * NavHostControllerKt and DialogHostKt: b() = rememberNavController(), a(context) = a controller with the
 * compose and dialog navigators (as the saver restores one), a(dialogNavigator, composer, changed) = DialogHost.
 */
object y_2 {
    @Composable @JvmStatic fun b(): NavHostController = rememberNavController()

    @JvmStatic
    fun a(context: android.content.Context): NavHostController = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }

    @JvmStatic
    fun a(dialogNavigator: DialogNavigator, composer: Composer, changed: Int) = composer.bridge { DialogHost(dialogNavigator) }
}

/**
 * NavHost(navController, startDestination, modifier, builder); the five slots between (alignment, route,
 * transitions) are always left at their defaults and R8 dropped the rest.
 */
object C_2 {
    @JvmStatic
    fun b(
        navController: Any, startDestination: String, modifier: Modifier?, contentAlignment: Any?, route: Any?, enter: Any?,
        exit: Any?, sizeTransform: Any?, builder: Any, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        NavHost(navController as NavHostController, startDestination, modifier.or(defaults, 2), builder = r0.function1(builder).let { f -> { f.invoke(this) } })
    }
}

/** NavHost under its generation-B name, compiled or source form. */
object z_2 {
    @JvmStatic
    fun b(
        navController: Any, startDestination: String, modifier: Modifier?, contentAlignment: Any?, route: Any?, enter: Any?,
        exit: Any?, sizeTransform: Any?, builder: Any, composer: Composer, changed: Int, defaults: Int,
    ) = C_2.b(navController, startDestination, modifier, contentAlignment, route, enter, exit, sizeTransform, builder, composer, changed, defaults)

    @Composable
    fun b(navController: Any, startDestination: String, builder: Any) =
        NavHost(navController as NavHostController, startDestination, builder = r0.function1(builder).let { f -> { f.invoke(this) } })
}

/** People (the shared-note badge and shared-by row of SharedUserRow). */
object Y3_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.People }


// Icons of the ui3 screens (helper s6). Neither name is in the maps; each is chosen from its call sites.
/** The red icon of the "Empty Trash" dialog (SupportScreenLambda 22) and the profile's secondary icon. */
object v3 { @JvmStatic fun a(): ImageVector = androidx.compose.material.icons.Icons.Filled.DeleteSweep }

/** The small clear/remove icon (recipient label, "Clear Filter" row, settings and support screens). */
object l3_2 { @JvmStatic fun a(): ImageVector = androidx.compose.material.icons.Icons.Filled.Clear }

/** The profile's alias card icon for an alias that is neither an email nor a phone number (s6). */
object M2_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Person }


/** Filled.Shield: the decryption request card's icon. */
object u4 { @JvmStatic fun a(): ImageVector = Icons.Filled.Shield }

/** Filled.Shield: the access-scope row and the labelled-value card (ui3.ComposeContentLambda 6 and 16). */
object r4_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Shield }
