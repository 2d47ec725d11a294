// Stand-in for Firebase Remote Config's value (not served here): a value read as a string.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
