// Stand-ins for two Firebase internal result types (renamed) that a continuation only checks.
package clients

open class ClientListener

open class LazyClassState
