@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package L5

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import java.io.InputStream

// R8's names in okhttp3, joined to the real classes. (Request.Builder is A.f_2.)

/** OkHttpClient. */
typealias t_2 = OkHttpClient

/** Protocol. */
typealias u_2 = okhttp3.Protocol

/** HttpUrl. */
typealias o_2 = HttpUrl

/** Response. */
typealias A_2 = Response

/** Interceptor. */
typealias q_2 = okhttp3.Interceptor

/** Response.request. */
val Response.K: Request
    get() = request

/** Response.code. */
val Response.N: Int
    get() = code

/** Response.body. */
val Response.Q: ResponseBody?
    get() = body

/** Request.url. */
val Request.c: HttpUrl
    get() = url

/** ResponseBody.contentLength(). */
fun ResponseBody.e(): Long = contentLength()

/** ResponseBody.source(). */
fun ResponseBody.i(): BufferedSource = source()

/** okio's BufferedSource.inputStream(), reached only through a response body here. */
fun BufferedSource.G(): InputStream = inputStream()

/**
 * CertificatePinner and its certificateChainCleaner (b); CertificateChainCleaner.clean(chain,
 * hostname), which R8 gave the hostname first (a).
 */
typealias d_2 = okhttp3.CertificatePinner

val d_2.b: okhttp3.internal.tls.CertificateChainCleaner? get() = certificateChainCleaner

fun okhttp3.internal.tls.CertificateChainCleaner.a(hostname: String, chain: List<java.security.cert.Certificate>) =
    clean(chain, hostname)

/** Handshake.peerCertificates (a()), Address.url (h), HttpUrl.host (d). */
typealias k_2 = okhttp3.Handshake

fun k_2.a(): List<java.security.cert.Certificate> = peerCertificates

typealias a_2 = okhttp3.Address

val a_2.h: HttpUrl get() = url
val HttpUrl.d: String get() = host
