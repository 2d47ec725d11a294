// Stand-in for kotlin-reflect's Java type enhancer (renamed): strict mode and its context.
package enhancement

class TypeEnhancer(val strict: Boolean, val context: Any?)
