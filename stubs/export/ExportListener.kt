// Stand-in for Mp4Composer's export listener (bundled, not served).
package export

fun interface ExportListener {
    fun onExported(file: java.io.File)
}
