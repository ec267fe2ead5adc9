/*
 * Pairs a value with a date; both references are fixed once constructed.
 */
package pl.edu.sybeto.yadda.model.source.utils;

import java.util.Date;

/**
 * Class to store objects with timestamp
 *
 * @param <T>
 */
public class ObjectWithTimestamp<T> {

    private final T          object;
    private final Date timestamp;
    
    public ObjectWithTimestamp(T object, Date timestamp){
        this.object = object;
        this.timestamp = timestamp;
    }

    public T getObject() {
        return object;
    }

    /**
     * Returns the stored Date itself, so changes to it are shared.
     */
    public Date getTimestamp() {
        return timestamp;
    }
    
    
    
}
