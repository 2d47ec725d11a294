// Stand-in for Mp4Composer's composer (bundled, not served): its compose job is SwitchRunnable
// kind 24. Only the fields that job reads; it is never started in this app's flows.
package composer;

import android.opengl.EGLContext;
import android.util.Size;
import filters.VideoFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import media.ComposerLogger;

public class VideoComposer {
    public static class Source {
        public Object fileDescriptor;
    }

    public static class Listener {
        public Object target;
    }

    public ComposerLogger logger;
    public ComposerEngine engine;
    public Source source;
    public VideoFilter filter;
    public int fillMode;
    public Size outputResolution;
    public float timeScale = 1f;
    public EGLContext eglContext;
    public int bitrate = -1;
    public String destPath;
    public Object audioSetting;
    public Listener listener;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Exception failure;

    public static void notifyFailed(VideoComposer composer, Exception e) {
        // Only records e; in Mp4Composer a failure reaches the listener's onFailed.
        composer.failure = e;
    }
}
