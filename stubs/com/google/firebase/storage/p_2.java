// Stand-in for a Firebase Storage internal listener (obfuscated); Firebase Storage is not served.
package com.google.firebase.storage;

public interface p_2<A, B> {
    void b(A target, B result);
}
