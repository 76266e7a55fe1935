// Stand-in for the One store billing result under its short name: its data d holds the response
// code b, the signature c, the signed data d and the purchased items f.
package b.e.a.b;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final b_2 d;

    public a_2(String code, String signature, String signedData, String productId) {
        this.d = new b_2(code, signature, signedData, productId);
    }

    public static final class b_2 {
        public final String b;
        public final String c;
        public final String d;
        public final List<c_2> f = new ArrayList<>();

        b_2(String code, String signature, String signedData, String productId) {
            this.b = code;
            this.c = signature;
            this.d = signedData;
            if (productId != null) {
                f.add(new c_2(productId));
            }
        }

        @Override
        public String toString() {
            return "code=" + b + " signedData=" + d;
        }
    }

    /** A purchased item. */
    public static final class c_2 {
        public final String b;

        c_2(String productId) {
            this.b = productId;
        }
    }
}
