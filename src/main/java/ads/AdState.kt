package ads

typealias AdState = app.ads.AdState
