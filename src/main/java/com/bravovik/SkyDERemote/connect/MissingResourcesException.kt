package com.bravovik.SkyDERemote.connect

/** A connection can't go on: the remote model it needs is missing. */
class MissingResourcesException(message: String) : Exception(message)
