/*
 * Supplies the name the TV displays and an OkHttp client for a TLS socket to the TV. A new client
 * is built on each call, with a trust manager that accepts any certificate chain and a host name
 * verifier that accepts any name.
 */
package tvconnection

import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import okhttp3.OkHttpClient
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/** What the Samsung TV's socket needs: this device's name and the client that opens the socket. */
object SamsungTvClient {
    /** This device's name as the Samsung TV shows it: the app's name. */
    @JvmStatic
    fun deviceName(): String = App.instance.getString(R.string.app_name)

    /**
     * The client for the Samsung TV's socket. The TV's certificate is its own (self-signed), so
     * this client accepts the certificate and host name the TV presents.
     */
    @JvmStatic
    fun httpClient(): OkHttpClient {
        // The empty check methods throw nothing, so every presented chain passes. The empty
        // accepted-issuers list names no CA for client certificates.
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        // Passing null for the key managers and the random source lets the provider choose its
        // defaults.
        val ssl = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }
        // A new client on each call, so connection pools are not shared between calls.
        return OkHttpClient.Builder()
            .sslSocketFactory(ssl.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .build()
    }
}
