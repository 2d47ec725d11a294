package app.util

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The HTTP client the Fire TV requests go through. */
fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(5, TimeUnit.SECONDS)
    .readTimeout(5, TimeUnit.SECONDS)
    .build()

/** The dictionary's value for key; a missing key throws, which callers report as an error. */
fun requireString(key: String, map: Map<String, String>): String =
    map[key] ?: throw IllegalStateException("Error: missing $key")
