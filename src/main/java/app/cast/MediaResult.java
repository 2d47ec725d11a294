/*
 * Result that also reports success, a message, application metadata and a content id.
 */
package app.cast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Result;

public interface MediaResult extends Result {
    boolean isSuccessful();
    String getMessage();
    ApplicationMetadata getMetadata();
    String getContentId();
}
