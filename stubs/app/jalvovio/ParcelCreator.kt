// Stand-in for AndroidX's SavedStateViewModelFactory under its obfuscated name: hands on to it.
package app.jalvovio

typealias ParcelCreator = androidx.lifecycle.SavedStateViewModelFactory
