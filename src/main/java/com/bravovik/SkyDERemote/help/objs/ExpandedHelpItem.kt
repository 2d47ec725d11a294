package com.bravovik.SkyDERemote.help.objs

/** The text a help item opens to, with its action button's text and an icon index. */
class ExpandedHelpItem(val desc: String?, val action: String?, val icon: Int)
