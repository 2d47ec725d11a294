package screens

/** The app's base activity under the name ActionLambda kind 9 (back) uses. */
typealias BackNavigableActivity = base.BaseActivity
