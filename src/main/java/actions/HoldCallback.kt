package actions

/** The settings hold callback is ActionLambda (kind 28 opens remove ads). */
typealias HoldCallback = app.ui2.ActionLambda
