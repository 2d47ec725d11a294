package app.language

/** The app's language choice; the language callback (ActionLambda id 1) carries it as its action. */
object LanguageManager
