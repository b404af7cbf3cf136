// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper (Forge); only what the mod uses.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    /** Reads a (private) field by its SRG name; the stand-in keeps SRG names as field names. */
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String fieldName) {
        try {
            Field f = classToAccess.getDeclaredField(fieldName);
            f.setAccessible(true);
            return (T) f.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to access field " + fieldName + " on " + classToAccess.getName(), e);
        }
    }
}
