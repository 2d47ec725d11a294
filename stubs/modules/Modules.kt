// Stand-ins for kotlin-reflect module internals (renamed): module data, package view, value
// parameter and the launcher class key, with only the members app.ui2.ActionLambda calls.
package modules

import names.QualifiedName

class ModuleData(val storageHandler: Any?)

class PackageViewNode(val module: ModuleData, val fqName: QualifiedName, val storage: Any?)

class ValueParameterNode(val index: Int, val type: Any?)

class CoroutineLauncherStub
