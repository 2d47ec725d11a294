// Stand-in for kotlin-reflect's VersionRequirementTable holder (obfuscated v9.f).
package v9

class f
