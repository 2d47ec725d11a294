// Stand-in for kotlin-reflect's protobuf InvalidProtocolBufferException (kotlin-reflect is not on
// the class path); a holds the partly parsed message.
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public Object a;

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
