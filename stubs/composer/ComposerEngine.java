// Stand-in for Mp4Composer's engine (bundled, not served): composes nothing here.
package composer;

import android.opengl.EGLContext;
import android.util.Size;
import filters.VideoFilter;
import media.ComposerLogger;

public class ComposerEngine {
    public final ComposerLogger logger;
    public Object progressCallback;
    public boolean canceled;

    public ComposerEngine(ComposerLogger logger) {
        this.logger = logger;
    }

    public void compose(VideoComposer.Source source, String destPath, Size outputResolution, VideoFilter filter,
                        int bitrate, int rotation, Size inputResolution, int fillMode, float timeScale,
                        Object audioSetting, EGLContext eglContext) {
        // Always throws; Mp4Composer's engine writes the transcoded MP4 to destPath.
        throw new UnsupportedOperationException("No video composing here");
    }
}
