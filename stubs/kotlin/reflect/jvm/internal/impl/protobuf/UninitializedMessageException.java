// Stand-in for kotlin-reflect's protobuf UninitializedMessageException.
package kotlin.reflect.jvm.internal.impl.protobuf;

public class UninitializedMessageException extends RuntimeException {
    /**
     * Takes no message argument, unlike the library's constructor.
     */
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }
}
