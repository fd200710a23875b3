/*
 * Stand-in for XXPermissions' (com.hjq:xxpermissions, the old OnPermission API) OnPermission: the
 * outcome of a permission request. hasPermission gets the granted ones (isAll when none is
 * missing); noPermission gets the denied ones (quick when one of them is denied for good, so asking
 * again shows no dialog).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
