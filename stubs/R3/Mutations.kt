// Stand-ins for Firestore's MutationBatch (i_2: [d] its mutations) and Mutation (h: [a] its key), obfuscated names.
package R3

class i_2(val d: List<Any>)
class h(val a: Any?)
