package app.items

/** A music track of the slideshow, downloaded to play with it; shown by its title. */
class DownloadItem(val title: String)
