package app.cast;

import com.google.android.gms.common.api.q_2;

/**
 * Result with playback details. FailedResult answers every one of them with false or null.
 */
public interface MediaResult extends q_2 {
    boolean isSuccessful();
    String getMessage();
    BottomChoiceDialog getMetadata();
    String getContentId();
}
