// Stand-in for OkHttp's Address (obfuscated ta.Address), a type of the connection-pool part
// bundled inside app.connection.TvConnection; `i` is the host name.
package ta

class Address(@JvmField val i: String)
