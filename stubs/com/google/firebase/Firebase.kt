// Stand-in for the Firebase entry object of firebase-common, which the app uses only through
// its crash-report and other stand-ins here.
package com.google.firebase

object Firebase
