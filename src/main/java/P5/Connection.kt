package P5

import okhttp3.Response
import okhttp3.internal.connection.RealCall

// R8's names in okhttp3.internal.connection, joined to the real classes.

/** RealCall(client, request, forWebSocket); j_2 in one naming generation, i in the other. */
typealias j_2 = RealCall
typealias i = RealCall

/** RealCall.execute(). */
fun RealCall.e(): Response = execute()

/** RealConnection: its handshake (e). */
typealias l_2 = okhttp3.internal.connection.RealConnection

val l_2.e: okhttp3.Handshake? get() = handshake()

/** Handshake.peerCertificates. */
fun okhttp3.Handshake.a(): List<java.security.cert.Certificate> = peerCertificates
