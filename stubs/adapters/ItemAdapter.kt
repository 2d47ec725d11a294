// Stand-in for Firebase's ComponentFactory (renamed): builds a component from its container.
package adapters

import components.DependencyContainer

interface ItemAdapter {
    fun create(context: DependencyContainer): Any?
}
