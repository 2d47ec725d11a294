/*
 * Receives the loader that failed together with its error.
 */
package app.brarolor

import errors.SourceError
import loading.SourceLoader

/** Hears that input sources could not be loaded. */
interface LoadCallback {
    fun onLoadFailed(loader: SourceLoader, error: SourceError)
}
