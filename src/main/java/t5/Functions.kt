package t5

// R8's names in kotlin.jvm.functions, joined to the function interfaces (argument and result
// types erased, as the decompiled code calls them).

typealias a_2 = Function0<Any?>
typealias c_2 = Function1<Any?, Any?>
typealias e_2 = Function2<Any?, Any?, Any?>
typealias f_2 = Function3<Any?, Any?, Any?, Any?>
typealias g_2 = Function4<Any?, Any?, Any?, Any?, Any?>
typealias h_2 = Function5<Any?, Any?, Any?, Any?, Any?, Any?>
typealias i = Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>
