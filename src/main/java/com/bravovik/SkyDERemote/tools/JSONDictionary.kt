package com.bravovik.SkyDERemote.tools

/** The backend's connection document: the request dictionary under "dict". */
class JSONDictionary(val dict: Map<String, String>?)
