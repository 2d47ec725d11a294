// Stand-in for kotlin-reflect's SmartList (obfuscated): a list that callers add to.
package Y9

class g_2 : ArrayList<Any>()
