package app.samsung.remote

import com.bumptech.glide.c_2

/** The Samsung TV link state while the TV shows its allow prompt and the user has not answered. */
object WaitingForPairing : c_2()
