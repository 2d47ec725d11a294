// Stand-in for Play services Cast's internal CastUtils (renamed): null-safe equality.
package castcore;

import java.util.Objects;

public final class CastUtils {
    private CastUtils() {}

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
