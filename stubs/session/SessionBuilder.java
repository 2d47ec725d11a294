// Stand-in for Play services Cast's Cast.CastOptions.Builder (renamed): the options it collects.
package session;

/**
 * Bare fields; Cast's builder takes the device and listener in its constructor and has
 * setDataBundle and build().
 */
public class SessionBuilder {
    public Object device;
    public Object clientListener;
    public Object extras;
}
