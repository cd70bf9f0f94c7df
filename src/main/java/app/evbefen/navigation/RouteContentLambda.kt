/*
 * Renders the destination for one navigation route, picked by kind from 0 to 21, with every other
 * value falling to the last branch. Routes that need arguments read them by key from the value
 * returned by the back stack entry's g(). If that value or any required key is null, the branch
 * emits nothing. Some branches keep a value in the composer: they call G() and compare the result
 * with u0.l_2.a. When it matches, or when f() of the key returns true, they build a new value and
 * pass it to a0. The navigation controller is passed to every screen.
 */
package app.evbefen.navigation
import u0.*

import app.evbefen.services.DelegatedSSOReqStore
import app.evbefen.ui6.EntryDefaults
import app.evbefen.ui6.EntryDetails
import kotlin.jvm.internal.Lambda
import app.evbefen.recovery.RecoveryScreen
import app.evbefen.recovery.SecurityRecoveryScreen
import screens.AboutScreen
import app.evbefen.ui6.AppNavigation
import app.evbefen.ui6.DomainScreen
import screens.EntryScreen
import app.evbefen.ui6.FactoryResetRoute
import app.evbefen.ui6.FilterChip
import app.evbefen.ui6.HashScreen
import app.evbefen.ui6.ItemPickerScreens
import app.evbefen.ui6.KeyInputScreen
import screens.PermissionScreen
import app.evbefen.ui6.PluginsScreen
import screens.PswdDetailScreen
import screens.RecoveryContentScreen
import app.evbefen.ui6.ScreenNavigator
import app.evbefen.ui6.SecretKeyScreen
import app.evbefen.ui6.TableScreen
import app.evbefen.viewmodels.DelegatedRequest
import app.evbefen.viewmodels.LegacyShareKey
import app.evbefen.viewmodels.PluginsViewModel
import j2.*
import app.evbefen.ui6.pickerScreen

// Content of a navigation route; kind selects the destination, arguments come from the back stack entry.
class RouteContentLambda(
    val navController: j2.E_2,
    val kind: Int,
) : Lambda<Unit>(4), Function4<U.g_2, j2.k_2, u0.o_2, Int, Unit> {

    override fun invoke(
        scope: U.g_2,
        naviBackStackEntry: j2.k_2,
        composer: u0.o_2,
        changed: Int,
    ) {
        val composer0 = composer

        val entry = naviBackStackEntry;

        // Kinds without arguments go straight to their screen. The rest unwrap nested null checks
        // and stop quietly at the first missing value.
        when (kind) {
            0 -> {
                PluginsScreen(navController, composer0, 8)
            }

            1 -> {
                // Kind 1 looks up a plugin by the id argument; an unknown id leaves the route
                // empty.
                val bundle = entry.g()

                if (bundle != null) {
                    val string = bundle.getString("id")

                    if (string != null) {
                        val findPluginById = PluginsViewModel.findPluginById(string)

                        if ( findPluginById != null) {
                            PluginScreen(navController, findPluginById, composer0, 72)
                        }
                    }
                }
            }

            2 -> {
                // Needs both fileId and fileType. g() is called again for each key, and each
                // result is null-checked on its own.
                val backStackEntry = naviBackStackEntry.g()

                if ( backStackEntry != null) {
                    val string = backStackEntry.getString("fileId")

                    if ( string != null) {
                        val bundle = naviBackStackEntry.g()

                        if ( bundle != null) {
                            val cryptImmutable = bundle.getString("fileType")

                            if ( cryptImmutable != null) {
                                // A fresh EntryDetails is built from EntryDefaults and handed to
                                // a0 only when G() returns u0.l_2.a. Otherwise the stored object
                                // is cast and reused.
                                var keyX = composer0.G()
                                if (keyX === u0.l_2.a) {
                                    keyX =
                                        EntryDetails(
                                            EntryDefaults.title,
                                            EntryDefaults.content,
                                            EntryDefaults.subtitle,
                                            EntryDefaults.extras
                                        )
                                    composer0.a0(keyX)
                                }

                                val details = keyX as EntryDetails

                                // The details fields are spread into separate arguments after the
                                // two route strings.
                                EntryScreen(
                                    navController, string, cryptImmutable,
                                    details.title,
                                    details.content,
                                    details.subtitle,
                                    details.extras,
                                    composer0,
                                    2129928
                                )
                            }
                        }
                    }
                }
            }

            3 -> {
                val bundle = naviBackStackEntry.g()

                if (bundle != null) {
                    val rootDomain = bundle.getString("rootDomain")

                    if ( rootDomain != null) {
                        DomainScreen(navController, rootDomain, composer0, 8)
                    }
                }
            }

            4 -> {
                val bundle = naviBackStackEntry.g()

                if (bundle != null) {
                    // tmpId is required but returnUri is optional. A missing returnUri, or a null
                    // g() on the second read, gives LegacyShareKey a null second argument.
                    val tmpId = bundle.getString("tmpId")

                    if ( tmpId != null) {
                        val arguments = naviBackStackEntry.g()

                        val composer1 = navController;

                        val requestDetail = LegacyShareKey(
                            tmpId,
                            arguments?.getString("returnUri")
                        )

                        RequestDetailScreen(composer1, requestDetail, composer0, 8)
                    }
                }
            }

            5 -> {
                val requestBundle = naviBackStackEntry.g()

                if (requestBundle != null) {

                    val token = requestBundle.getString("requestToken")
                    if (token != null) {

                        // The request bytes are fetched from DelegatedSSOReqStore again only when
                        // f(token) returns true or G() returns u0.l_2.a. Otherwise the earlier
                        // result, which may be null, is reused.
                        val tokenChanged = composer0.f(token)
                        var rawBytes = composer0.G()

                        if (tokenChanged || rawBytes === u0.l_2.a) {
                            rawBytes = DelegatedSSOReqStore.get(token)
                            composer0.a0(rawBytes)
                        }
                        val byteArr = rawBytes as ByteArray?

                        if (byteArr == null) {
                            // Missing bytes: a group keyed 677591149 wraps u0.d_2.g with the token
                            // and a MissingRequestBlock, and p(false) closes it.
                            composer0.R(677591149)
                            u0.d_2.g(token, MissingRequestBlock(navController, null), composer0)
                            composer0.p(false)
                        } else {
                            composer0.R(677591257)
                            // Present bytes open two groups. The inner one closes right after the
                            // TokenDisposableEffect is remembered, and the outer one after
                            // RequestDetailScreen, so every R here has its p(false).
                            composer0.R(2003913474)
                            val cSubject = composer0.f(token)

                            var oneArgFunKey = composer0.G()

                            if (cSubject || oneArgFunKey === u0.l_2.a) {
                                // TokenDisposableEffect(token, 11) is rebuilt only when f(token)
                                // returns true or the slot is empty, then passed with the token to
                                // u0.d_2.d.
                                oneArgFunKey = TokenDisposableEffect(token, 11)
                                composer0.a0(oneArgFunKey)
                            }

                            val cO = oneArgFunKey as (Any?) -> Any?
                            composer0.p(false)

                            u0.d_2.d(token, cO, composer0)

                            // DelegatedRequest wraps the stored bytes; kind 4 passes a
                            // LegacyShareKey to this same screen instead.
                            RequestDetailScreen(navController, DelegatedRequest(byteArr), composer0, 72)
                            composer0.p(false)
                        }
                    }
                }
            }

            6 -> {
                RecoveryScreen(navController, composer0, 8)
            }

            7 -> {
                // Kind 7 passes no key and true. Kind 14 passes its encPkB64 argument and false,
                // with different trailing ints.
                SecurityRecoveryScreen(navController, null, true, composer0, 392, 2)
            }

            8 -> {
                val composerRawByte2 = naviBackStackEntry.g()

                if ( composerRawByte2 != null) {

                    val string = composerRawByte2.getString("safeId")

                    if (string != null) {
                        val argcoldStore = naviBackStackEntry.g()

                        // nickname is optional and becomes the empty string when g() or the key is
                        // null.
                        val str = argcoldStore?.getString("nickname")
                            ?: ""

                        val argcoldStore2 = naviBackStackEntry.g()

                        if (argcoldStore2 != null) {

                            // encPkB64 is required; without it nothing renders, even if safeId is
                            // present.
                            val string2 = argcoldStore2.getString("encPkB64")

                            if (string2 != null) {
                                // "-" marks missing recovery metadata
                                var arg2 = naviBackStackEntry.g()?.getString("recoveryMetaB64")

                                // recoveryMetaB64 becomes null when it is absent, empty or exactly
                                // "-". Any other non-empty text passes through unchanged.
                                if (arg2 != null && arg2.length > 0 && arg2 != "-") {
                                } else {
                                    arg2 = null
                                }

                                val genSpecLoad = naviBackStackEntry.g()

                                var maskedAlias = genSpecLoad?.getString("maskedAlias")

                                // maskedAlias becomes null when absent or empty. Unlike
                                // recoveryMetaB64, a "-" value is kept.
                                if ( maskedAlias != null && maskedAlias.length > 0) {

                                } else {

                                    maskedAlias = null
                                }

                                // Arguments go in this order: safeId, nickname, encPkB64, recovery
                                // metadata, masked alias.
                                RecoveryContentScreen.RecoveryContent(
                                    navController, string, str, string2, arg2,
                                    maskedAlias, composer0, 8
                                )
                            }
                        }
                    }
                }
            }

            9 -> {
                val bundle = naviBackStackEntry.g()

                if (bundle != null) {
                    val string = bundle.getString("encPkB64")
                    if (string != null) {
                        // Kind 9 needs only the encPkB64 argument.
                        KeyInputScreen.KeyInputContent(navController, string, composer0, 8)
                    }
                }
            }

            10 -> {
                TableScreen.TableContent(navController, composer0, 8)
            }

            11 -> {
                HashScreen.HashContent(navController, composer0, 8)
            }

            12 -> {
                AboutScreen(navController, composer0, 8)
            }

            13 -> {
                val secBundle = naviBackStackEntry.g()

                if (secBundle != null) {
                    val string = secBundle.getString("method")

                    if (string != null) {
                        // Kind 13 needs the method argument; without it nothing renders.
                        SecretKeyScreen.SecretKeyContent(navController, string, composer0, 8)
                    }
                }
            }

            14 -> {
                val crypt1 = naviBackStackEntry.g()

                if (crypt1 != null) {
                    val string = crypt1.getString("encPkB64")

                    if (string != null) {
                        SecurityRecoveryScreen(navController, string, false, composer0, 8, 4)
                    }
                }
            }

            15 -> {
                FactoryResetRoute(navController, composer0, 8)
            }

            16 -> {
                ScreenNavigator.Navigate(navController, composer0, 8)
            }

            17 -> {
                // The two permission routes differ in the boolean and the trailing ints: kind 17
                // passes false, kind 18 passes true.
                PermissionScreen(navController, false, composer0, 8, 2)
            }

            18 -> {
                PermissionScreen(navController, true, composer0, 56, 0)
            }

            19 -> {
                val crypt2 = naviBackStackEntry.g()

                if (crypt2 != null) {
                    val string = crypt2.getString("fileId")

                    if (string != null) {
                        val argsTypeAdapter = naviBackStackEntry.g()

                        if (argsTypeAdapter != null) {

                            val string2 = argsTypeAdapter.getString("fileType")

                            if (string2 != null) {

                                // Same fileId and fileType arguments as kind 2, but sent to the
                                // picker with no remembered details.
                                ItemPickerScreens.pickerScreen(navController, string, string2, composer0, 8)
                            }
                        }
                    }
                }
            }

            20 -> {
                AppNavigation.Content(navController, composer0, 8)
            }

            21 -> {
                val hookArgument = naviBackStackEntry.g()
                if (hookArgument != null) {
                    val string = hookArgument.getString("id")

                    if (string != null) {
                        // Kind 21 needs the id argument; without it nothing renders.
                        PswdDetailScreen(navController, string, composer0, 8)
                    }
                }
            }

            else -> {
                // Any kind outside 0 to 21, negatives included, lands here and shows FilterChip
                // for the id argument.
                val crypt = naviBackStackEntry.g()
                if (crypt != null) {
                    val string = crypt.getString("id")

                    if (string != null) {

                        FilterChip.Show(navController, string, composer0, 8, 4)
                    }
                }
            }
        }
    }
}
