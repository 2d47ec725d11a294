// Stand-in for Firebase's ComponentContainer (renamed): every registered instance of a type.
package components

interface DependencyContainer {
    fun <T> allOf(type: Class<T>): Set<T>
}
