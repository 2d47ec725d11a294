package base

/** The app's base activity under the name ActionLambda uses. */
typealias BaseActivityStub = BaseActivity
