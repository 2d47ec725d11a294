package jalvovio

/** The smart screen's presenter: its [view] (the smart container activity) and its load. */
interface JalvoVioPresenter {
    val view: Any?

    suspend fun load()
}
