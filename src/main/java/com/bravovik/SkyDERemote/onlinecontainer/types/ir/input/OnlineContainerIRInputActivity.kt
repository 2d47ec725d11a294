package com.bravovik.SkyDERemote.onlinecontainer.types.ir.input

import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity

/** The remote screen of the INPUT mode (a phone without the IR feature set). */
class OnlineContainerIRInputActivity : OnlineContainerIRActivity()
