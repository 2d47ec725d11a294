package app.choicegrid

/** The bank's item grid, under the name the section adapter uses. */
typealias ChoiceGridAdapter = app.remote.strip.ChoiceGridAdapter
