// Stand-in for an obfuscated string helper (R8-outlined concatenation).
package android.support.v4.media;

public final class a_2 {
    private a_2() {}

    public static String l(String a, String b, String c) {
        return a + b + c;
    }

    public static String k(String a, String b) {
        return a + b;
    }
}
