/*
 * A single mutable list of ports shared app-wide; it starts with 9 and 7.
 */
package app.ports

/** The UDP ports that Wake-on-LAN magic packets are sent to. */
object WakeOnLanPorts {
    val ports: MutableList<Int> = mutableListOf(9, 7)
}
