// Stand-in for Firebase's GlobalLibraryVersionRegistrar (renamed): the one shared registry of
// library versions, created lazily by its callers.
package versions;

import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
    public static volatile VersionRegistry instance;

    public final int kind;
    public final Set<VersionEntry> versions = new HashSet<>();

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
