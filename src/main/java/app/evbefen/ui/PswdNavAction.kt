package app.evbefen.ui

import app.evbefen.viewmodels.PswdGroup

import android.net.Uri

import kotlin.jvm.internal.Lambda
import j2.*

// kind 0 opens the detail of the group's first item, any other kind opens the group's domain.
class PswdNavAction(val navigator:j2.E_2,val source: PswdGroup,val kind:Int):Lambda<Unit>(0),()->Unit{override fun invoke(){when(kind){
// An empty items list throws here. Uri.encode keeps a '/' inside the id from splitting the route.
0->{val s="pswd_detail/"+Uri.encode(source.items[0].id);j2.E_2.n(navigator,s,null,6)}
else->{val s="pswd_domain/"+Uri.encode(source.rootDomain);j2.E_2.n(navigator,s,null,6)}}}}
