// Stand-ins for the bundled TV-control library's media, stream, mirror and control services
// (renamed, not served): their ready callbacks are SwitchRunnable kinds 25–29.
package castservices

import services.ServiceReadyListener

open class MediaService { var listener: ServiceReadyListener? = null }
open class StreamService { var listener: ServiceReadyListener? = null }
open class MirrorService { var listener: ServiceReadyListener? = null }
open class ControlService { var listener: ServiceReadyListener? = null }
class ControlSession(val service: Any)
