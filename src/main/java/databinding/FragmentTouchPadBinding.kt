package databinding

/** The touch pad's binding: the smart tab's. */
typealias FragmentTouchPadBinding = FragmentSmartBinding
