package app.holders

typealias ScopedHolder = app.holder.ScopedHolder
