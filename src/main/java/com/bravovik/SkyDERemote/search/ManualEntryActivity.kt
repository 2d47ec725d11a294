package com.bravovik.SkyDERemote.search

/** The manual IP entry screen, under the name the search screen uses. */
typealias ManualEntryActivity = com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
