package app.jalvovio

/** Takes the result that the suspended [frame] holds (its b_2), once back on the main thread. */
fun loadPrefetch(frame: f0.j_2): Any? = frame.b_2
