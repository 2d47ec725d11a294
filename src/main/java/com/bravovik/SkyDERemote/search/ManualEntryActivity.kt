package com.bravovik.SkyDERemote.search

/** The search opens the manual IP entry under this name. */
typealias ManualEntryActivity = com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
