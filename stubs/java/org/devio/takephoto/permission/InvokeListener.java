// Stand-in for TakePhoto's InvokeListener (org.devio.takephoto), which Maven Central does not serve:
// asked before each TakePhoto call whether its permissions are there.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
