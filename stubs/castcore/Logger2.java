// Stand-in for Play services Cast's internal Logger (renamed): a tagged logger.
package castcore;

public final class Logger2 {
    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }
}
