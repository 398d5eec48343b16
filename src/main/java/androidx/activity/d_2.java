package androidx.activity;

/**
 * The launcher's delayed-task dispatcher: {@code new d_2(target, code)} runs the action its code names.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int code;

    public d_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            default:
                break;
        }
    }
}
