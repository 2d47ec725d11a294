// Stand-in for Firestore's auth.User (renamed): a user id.
package users

data class UserKey(val uid: String?)
