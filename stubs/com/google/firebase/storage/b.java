// Stand-in for a Firebase Storage task snapshot (obfuscated); Firebase Storage is not served.
package com.google.firebase.storage;

public class b {
}
