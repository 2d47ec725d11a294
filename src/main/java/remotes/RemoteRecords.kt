package remotes

/** The saved remote and its category under the names ActionLambda kind 13 uses. */
typealias DataRecordStub = RemoteWrapper
typealias FeatureStub = RemoteCategory
