package holder

typealias ScopedHolder = app.holder.ScopedHolder
