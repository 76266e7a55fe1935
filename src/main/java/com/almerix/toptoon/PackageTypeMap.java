/*
 * Holds two int arrays, each sized to PackageType's constant count and indexed by ordinal; the
 * static block sets only the PACKAGE_TYPE_GOOGLE slot of each to 1, leaving the others 0.
 */
package com.almerix.toptoon;

import com.almerix.toptoon.common.PackageType;

public final class PackageTypeMap {
  public static final int[] $SwitchMap$com$almerix$toptoon$common$PackageType = new int[PackageType.values().length];

  public static final int[] $SwitchMap$com$almerix$toptoon$common$PackageType$;

  static {
    $SwitchMap$com$almerix$toptoon$common$PackageType[PackageType.PACKAGE_TYPE_GOOGLE.ordinal()] = 1;
    $SwitchMap$com$almerix$toptoon$common$PackageType$ = new int[PackageType.values().length];
    $SwitchMap$com$almerix$toptoon$common$PackageType$[PackageType.PACKAGE_TYPE_GOOGLE.ordinal()] = 1;
  }

  public PackageTypeMap() {
  }
}
