package com.almerix.toptoon.common;

/**
 * Callbacks for push-related state changes; getPushToken is the only member that returns a value.
 */
public interface PushListener {
  String getPushToken();

  void onAppVersionChanged(String appVersion);

  void onBadgeCountChanged(int count);

  void onDebugChanged(String debug);

  void onEventReceived(String event, String value);

  void onGaidChanged(String gaid);

  void onPushOpened(int type, String title, String url);

  void onPushTokenChanged(String token);

  void onReset();

  void onUrlChanged(String url);
}
