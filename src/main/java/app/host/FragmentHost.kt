package app.host

/** An activity whose content area swaps fragments (the remote screen). */
interface FragmentHost
