/*
 * Names three package types; PackageTypeMap indexes its arrays by their ordinals.
 */
package com.almerix.toptoon.common;

public enum PackageType {
  PACKAGE_TYPE_ORIGIN,
  PACKAGE_TYPE_GOOGLE,
  PACKAGE_TYPE_ONESTORE;
}
