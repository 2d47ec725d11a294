// Stand-ins for kotlin-reflect's type enhancement internals (renamed): scope, attributes, raw type.
package typeenhance

import types.TypeNode

class EnhancementScope

class EnhancementAttrs

class RawTypeNode : TypeNode(emptyList())
