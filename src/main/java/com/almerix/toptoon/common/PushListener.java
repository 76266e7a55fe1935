package com.almerix.toptoon.common;

/**
 * Callbacks from the web views' JavaScript bridges and clients; getDeviceId is the only member
 * that returns a value.
 */
public interface PushListener {
  String getDeviceId();

  void onPopupRequested(String url);

  void onBadgeCountChanged(int count);

  void onSessionRestoreRequested(String url);

  void onPaymentRequested(String productCode, String orderId);

  void onInnerWebviewRequested(String url);

  void onErrorModalRequested(int errorCode, String description, String failingUrl);

  void onRefreshRequested(String url);

  void onHomePageLoaded();

  void onCustomTabRequested(String url);
}
