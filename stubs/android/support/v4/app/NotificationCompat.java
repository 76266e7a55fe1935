// Stand-in for the support library's NotificationCompat: its builder, under the short member names
// the push service calls, hands each value on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Notification.Builder(Context, String) exists only from API 26, so this stub needs
            // that level. The support library's builder accepts a channel id on any level and
            // ignores it below 26.
            builder = new Notification.Builder(context, channelId);
        }

        /** The small icon. */
        public Builder d(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The title. */
        public Builder c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The body text. */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The accent colour. */
        public Builder a(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** The priority, from -2 (min) to 2 (max). */
        public Builder b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Whether a tap dismisses the notification. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** What a tap opens. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** The badge icon type: 0 none, 1 small, 2 large. */
        public Builder c(int badgeIconType) {
            builder.setBadgeIconType(badgeIconType);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
