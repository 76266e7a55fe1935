// Stand-in for the One store payment request under its short name: app id, product id, order id.
package b.e.a.a;

public final class e_2 {
    public final String appId;
    public final String productId;
    public final String orderId;

    private e_2(a_2 builder) {
        this.appId = builder.appId;
        this.productId = builder.productId;
        this.orderId = builder.orderId;
    }

    public static final class a_2 {
        private final String appId;
        private final String productId;
        private String orderId;

        public a_2(String appId, String productId) {
            this.appId = appId;
            this.productId = productId;
        }

        public a_2 a(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
