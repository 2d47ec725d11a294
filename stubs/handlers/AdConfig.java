// Stand-in for a Play services Cast internal task (obfuscated) that an op queues on the session's
// event bus; there is no Cast service here to hand it to.
package handlers;

public final class AdConfig implements Runnable {
    public final Object op;
    public final int kind;

    public AdConfig(Object op, int kind) {
        this.op = op;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
