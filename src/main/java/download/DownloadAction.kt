package download

/** What a download row's button does next. */
enum class DownloadAction { DOWNLOAD, PLAY }
