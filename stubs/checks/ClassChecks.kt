// Stand-in for a kotlin-reflect class descriptor check (renamed); it checks nothing.
package checks

import descriptors.ClassNode

object ClassChecks {
    fun verify(classNode: ClassNode) {}
}
