/*
 * Zero-argument navigation callbacks where kind picks either o() on the navigator or a call to
 * E_2.n with a fixed route string, null and 6. Kinds with no route listed, and any unknown kind,
 * fall through to o(). Kind 26 alone uses m with the "welcome" route and then shows a banner.
 */
package app.evbefen.ui

import android.content.Context

import app.evbefen.passwordgen.BannerManager
import app.evbefen.banner.BannerType
import app.evbefen.i18n.Translator
import app.evbefen.ui7.WelcomeNavLambda
import app.evbefen.ui6.AppContextHolder

import kotlin.jvm.internal.Lambda
import j2.*

// Navigation actions: `kind` selects either a fixed route to open or a step back.
class NavRouteAction(val navigator:j2.E_2,val kind:Int):Lambda<Unit>(0),()->Unit{override fun invoke(){when(kind){
0->navigator.o()
1->navigator.o()
2->j2.E_2.n(navigator,"qr_scanner",null,6)
3->j2.E_2.n(navigator,"account_recovery",null,6)
4->j2.E_2.n(navigator,"account_recovery",null,6)
5->navigator.o()
6->j2.E_2.n(navigator,"recovery_physical_options",null,6)
7->navigator.o()
8->j2.E_2.n(navigator,"qr_scanner_local",null,6)
9->navigator.o()
10->navigator.o()
11->j2.E_2.n(navigator,"qr_scanner_local",null,6)
12->navigator.o()
13->j2.E_2.n(navigator,"recovery_qr_code",null,6)
14->j2.E_2.n(navigator,"recovery_text_key",null,6)
15->navigator.o()
16->j2.E_2.n(navigator,"recovery_confirm/qrcode",null,6)
17->navigator.o()
18->j2.E_2.n(navigator,"recovery_confirm/text",null,6)
19->navigator.o()
20->j2.E_2.n(navigator,"recovery_setup",null,6)
21->navigator.o()
22->navigator.o()
23->navigator.o()
24->navigator.o()
25->navigator.o()
// The banner text is translated only when AppContextHolder has a context. Otherwise the English
// text is shown as is, as an INFO banner.
26->{navigator.m("welcome",WelcomeNavLambda.navigateWelcomeSecond);val context:Context?=AppContextHolder.context;BannerManager.show(if(context!=null)Translator.translate(context,"Verification expired. Please verify your alias again.") else "Verification expired. Please verify your alias again.",BannerType.INFO)}
27->navigator.o()
28->navigator.o()
else->navigator.o()}}}
