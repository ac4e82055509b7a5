// Stand-in for XXPermissions, old OnPermission API (com.hjq:xxpermissions, not served by any registry here):
// told which of the asked permissions are granted and which are denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
