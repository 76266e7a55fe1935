// Stand-in for the logger's format settings under their short name: whether to show the thread,
// how many caller frames to show, and the log tag.
package b.d.a;

public final class i {
    final boolean showThread;
    final int methodCount;
    final String tag;

    private i(Builder builder) {
        this.showThread = builder.showThread;
        this.methodCount = builder.methodCount;
        this.tag = builder.tag;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private boolean showThread = true;
        private int methodCount = 2;
        private String tag = "LOG";

        public Builder a(boolean showThread) {
            this.showThread = showThread;
            return this;
        }

        public Builder a(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public i a() {
            return new i(this);
        }
    }
}
