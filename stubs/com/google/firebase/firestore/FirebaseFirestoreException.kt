// Stand-in for Cloud Firestore's FirebaseFirestoreException (a failed query or listen), with its code.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: L3.h = L3.h.UNKNOWN) : Exception(message)
