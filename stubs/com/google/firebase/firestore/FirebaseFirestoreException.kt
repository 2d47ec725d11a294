// Stand-in for Cloud Firestore's FirebaseFirestoreException (a failed query or listen).
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String) : Exception(message)
