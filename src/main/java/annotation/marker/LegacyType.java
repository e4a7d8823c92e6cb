package annotation.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker annotation for types kept only for compatibility.
 */
@Deprecated
@Documented
@Target(value = {ElementType.TYPE})
public @interface LegacyType {

}
