// Stand-in for EasyPermissions' AfterPermissionGranted (pub.devrel:easypermissions): Maven Central
// serves only the AndroidX-typed 3.0.0. Marks the no-argument method to run again once every
// permission asked for with this request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
