package app.session

/** Told about a remote session (registered by CallbackLambda's last case). */
interface SessionListener
