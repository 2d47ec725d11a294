package downloadlist

/** The download list's adapter (the slideshow issue). */
class DownloadAdapter
