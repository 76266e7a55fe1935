// Stand-in for the One store billing client under its short name (a billing service: not
// rebuilt). A payment request answers unpaid: a result whose code is not "0000". Only a test's own
// call to answerPaid(true) makes it answer paid, with a purchase built from the request.
package b.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.a.a.e_2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b_2 {
    static final String PAID = "0000";
    static final String USER_CANCELED = "0001";
    private static boolean answerPaid = false;

    private final String mode;

    private b_2(String mode) {
        this.mode = mode;
    }

    /** For tests only: whether the next requests answer paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static b_2 a(Context context, String mode) {
        return new b_2(mode);
    }

    /** Disposes the client. */
    public void a() {
    }

    /** Asks for the payment; the answer comes to the callback on the main thread. */
    public void a(a_2 callback, e_2 payment) {
        b.e.a.b.a_2 result = answerPaid ? purchase(payment) : new b.e.a.b.a_2(USER_CANCELED, null, null, null);
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }

    private b.e.a.b.a_2 purchase(e_2 payment) {
        String signedData = "appId=" + payment.appId + "&productId=" + payment.productId
                + "&orderId=" + payment.orderId + "&mode=" + mode;
        try {
            StringBuilder signature = new StringBuilder();
            // This signature is only a SHA-256 hex digest made on the device. A real store
            // purchase is signed with the store's key, so the app can check it.
            for (byte value : MessageDigest.getInstance("SHA-256").digest(signedData.getBytes(StandardCharsets.UTF_8))) {
                signature.append(String.format("%02x", value));
            }
            return new b.e.a.b.a_2(PAID, signature.toString(), signedData, payment.productId);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer to a payment request. */
    public abstract static class a_2 {
        protected abstract void a(b.e.a.b.a_2 result);

        public abstract void a(String requestId, String code, String message);
    }
}
