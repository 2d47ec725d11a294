package devicediscovery

import com.bravovik.SkyDERemote.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import utils.readResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket

/**
 * class to manage the fetching of information from a device on port 9006.
 */

object RemoteInfoFetcher {
    suspend fun fetchInfo(host: String, timeout: Int): Result<JSONObject> {
        return withContext(Dispatchers.IO) {
            // The socket is closed in finally on every path, including failed connects and parse
            // errors.
            val socket = Socket()
            try {
                // Connect to the device on port 9006 (the pref sky_info_port may name another)
                socket.connect(InetSocketAddress(host, App.prefs().getString("sky_info_port", null)?.toIntOrNull() ?: 9006), timeout)
                // The same millisecond value bounds both the connect and each blocking read.
                socket.soTimeout = timeout

                // Prepare to send a request
                val out = PrintWriter(socket.getOutputStream(), true)
                val `in` = BufferedReader(InputStreamReader(socket.getInputStream()))

                // Request: get system information, its lines without the indent and ended by
                // CRLF, with the blank line that ends the headers
                val request = """
                GET /as/system/information HTTP/1.1
                Host: $host:9006
                Accept-Encoding: gzip, deflate
                Accept-Language: en-gb
                Accept: */*
                X-SkyOTT-Territory: GB
                X-SkyOTT-Platform: IOS
                User-Agent: SKYQ:IOS:24.3.1:GB
                X-SkyOTT-Application: SKYQ/24.3.1
                Connection: keep-alive
                X-SkyOTT-Provider: SKY
                X-SkyOTT-Proposition: SKYQ
                X-SkyOTT-Device: TABLET

            """.trimIndent().lines().joinToString("\r\n", postfix = "\r\n")

                out.print(request)
                out.flush()

                // Read the response
                val response = `in`.readResponse(1000L)

                val responseString = response.toString()
                // Any status line and headers before the body are skipped. For "HTTP/1.1 200 OK
                // ... {"a":1}", parsing starts at {"a":1}.
                val jsonStartIndex = responseString.indexOf('{')

                if (jsonStartIndex != -1) {
                    val jsonString = responseString.substring(jsonStartIndex)
                    val jsonResponse = JSONObject(jsonString)
                    Result.success(jsonResponse)
                } else {
                    // This is caught below, so the caller always gets a Result and never an
                    // exception.
                    throw Exception("JSON start character '{' not found in response.")
                }
            } catch (e: Exception) {
                Result.failure(e)
            } finally {
                socket.close()
            }
        }
    }
}
