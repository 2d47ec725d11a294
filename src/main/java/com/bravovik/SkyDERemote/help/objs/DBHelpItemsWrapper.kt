package com.bravovik.SkyDERemote.help.objs

/** The stored help items as loaded. */
class DBHelpItemsWrapper(val items: List<DBHelpItem>?)
