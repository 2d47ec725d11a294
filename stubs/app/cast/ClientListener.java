// Stand-in for Play services Cast's Cast.Listener (renamed).
package app.cast;

public class ClientListener {
}
