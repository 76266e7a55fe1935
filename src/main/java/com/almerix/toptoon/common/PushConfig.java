/*
 * Keeps one process-wide PushConfig that wraps a private SharedPreferences file named after the
 * given package, along with the key names stored in it. The first getInstance(context,
 * packageName) builds the instance under a lock on the class and calls init to open the
 * preferences. It then publishes the instance in the volatile field, and later callers read it
 * through getInstance() or requireInstance(). Each put writes one key and commits synchronously.
 * The getters fall back to false or an empty string for absent keys.
 */
package com.almerix.toptoon.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class PushConfig {
  private static final String BADGE_COUNT_KEY = "badgeCount";

  /**
   * The lock-free null check in Companion.getInstance relies on volatile, so a thread that sees a
   * non-null instance also sees the preferences set before it was published.
   */
  private static volatile PushConfig instance;

  public static final PushConfig.Companion Companion = new PushConfig.Companion();

  private static final String PUSH_ACTION_KEY = "push_action";

  /**
   * These key fields are public and not final, so an assignment anywhere changes the key that
   * every matching getter returns from then on.
   */
  public static String urlKey = "url";

  public static String isDebugKey = "isDebug";

  public static String gaidKey = "gaid";

  private static String pushTokenKey = "push_token";

  private static String appVersionKey = "appVersion";

  public static String isDebugSnakeKey = "is_debug";

  public static String quickShowKey = "is_quick_show";

  private static final String permissionNotificationKey = "permission_notification";

  private static final String pushPermitNotiHideKey = "push_permit_noti_hide";

  private static final String pushEnableKey = "push_enable";

  private SharedPreferences sharedPreferences;

  private Context context;

  /**
   * With a null context the preferences stay unset, and every put and get then fails; MODE_PRIVATE
   * keeps the file private to the app.
   */
  private final void initPrefs(Context context, String packageName) {
    this.context = context;
    if (context != null) {
      this.sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }
  }

  public static final String getIsDebugKey() {
    return isDebugKey;
  }

  /**
   * Each put opens its own editor and commit blocks until that one key is written, so several puts
   * in a row are separate disk writes.
   */
  public final void putInt(String keyName, int value) {
    Editor editor = this.sharedPreferences.edit();
    editor.putInt(keyName, value);
    editor.commit();
  }

  public final void putString(String keyName, String string) {
    Editor editor = this.sharedPreferences.edit();
    editor.putString(keyName, string);
    editor.commit();
  }

  public final void putBoolean(String keyName, boolean value) {
    Editor editor = this.sharedPreferences.edit();
    editor.putBoolean(keyName, value);
    editor.commit();
  }

  public final boolean getBoolean(String keyName) {
    return this.sharedPreferences.getBoolean(keyName, false);
  }

  /**
   * An absent key gives an empty string, so callers cannot tell a missing value from a stored
   * empty one.
   */
  public final String getString(String keyName) {
    return this.sharedPreferences.getString(keyName, "");
  }

  public static final String getUrlKey() {
    return urlKey;
  }

  public static final String getGaidKey() {
    return gaidKey;
  }

  public static final String getIsDebugSnakeKey() {
    return isDebugSnakeKey;
  }

  public static final String getQuickShowKey() {
    return quickShowKey;
  }

  public static final String getPushTokenKey() {
    return pushTokenKey;
  }

  public static final String getAppVersionKey() {
    return appVersionKey;
  }

  public static final PushConfig getInstance() {
    return instance;
  }

  /**
   * context and packageName matter only on the first call; once an instance exists they are
   * ignored, so a later call with another package name still returns the first file.
   */
  public static final PushConfig getInstance(Context context, String packageName) {
    return Companion.getInstance(context, packageName);
  }

  public static final PushConfig requireInstance() {
    return Companion.requireInstance();
  }

  /**
   * Replaces the singleton without locking or calling init; passing null lets the next
   * getInstance(context, packageName) build a fresh instance.
   */
  public static final void setInstance(PushConfig config) {
    instance = config;
  }

  public static final void init(PushConfig config, Context context, String packageName) {
    config.initPrefs(context, packageName);
  }

  public static final class Companion {
    private Companion() {
    }

    private final void setInstance(PushConfig instance) {
      PushConfig.setInstance(instance);
    }

    public final PushConfig getInstance(Context context, String packageName) {
      // Double-checked: the outer test skips the lock once the instance is built, and the inner
      // test stops two threads that both saw null from building two instances.
      if (PushConfig.getInstance() == null) {
        synchronized(PushConfig.class) {
          if (PushConfig.getInstance() == null) {
            PushConfig instance = new PushConfig();
            PushConfig.init(instance, context, packageName);
            PushConfig.Companion.setInstance(instance);
          }
        }
      }

      return PushConfig.getInstance();
    }

    /**
     * For callers that must not create the instance; throws if getInstance(context, packageName)
     * has not run yet.
     */
    public final PushConfig requireInstance() {
      if (PushConfig.getInstance() == null) {
        throw new IllegalStateException("Must Initialize GlobalConfig before using appConfig");
      } else {
        return PushConfig.getInstance();
      }
    }

    public final PushConfig getInstance() {
      return PushConfig.getInstance();
    }

    public final String getIsDebugKey() {
      return PushConfig.getIsDebugKey();
    }

    public final String getAppVersionKey() {
      return PushConfig.getAppVersionKey();
    }

    public final String getGaidKey() {
      return PushConfig.getGaidKey();
    }

    public final String getIsDebugSnakeKey() {
      return PushConfig.getIsDebugSnakeKey();
    }

    public final String getUrlKey() {
      return PushConfig.getUrlKey();
    }

    public final String getQuickShowKey() {
      return PushConfig.getQuickShowKey();
    }

    public final String getPushTokenKey() {
      return PushConfig.getPushTokenKey();
    }
  }
}
