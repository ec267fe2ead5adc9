/*
 * Casts an object to a requested subtype when it matches.
 */
package pl.edu.sybeto.yadda.model.source.utils;

/**
 * Utilities for filtering.
 *
 */
public class FilterUtils {

    public static <T, E extends T> E filterObject(T object, Class<E> clazz){
        if (clazz.isInstance(object)){
            return clazz.cast(object);
        }
        // A null object also returns null.
        return null;
    }
}
