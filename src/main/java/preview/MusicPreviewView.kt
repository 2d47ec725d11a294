package preview

/** The music preview view: its controller ([callback]) and its refresh. */
interface PreviewViewStub {
    val callback: Any?

    fun refresh()
}
