// Stand-in for Firestore's AbstractStream.StreamObserver (renamed): the stream it reports for.
package streams

class TaggedHolder(val stream: Any)
