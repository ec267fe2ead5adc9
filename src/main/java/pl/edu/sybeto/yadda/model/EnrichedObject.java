package pl.edu.sybeto.yadda.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Service response containing enriched information about date of entity's last
 * modification and deletion.
 */
public class EnrichedObject<T> implements Serializable {

    private static final long serialVersionUID = 8809934974531100234L;

    /** Internal object itself */
    private final T object;
    /** Tags linked to entity */
    private final String[] tags;

    /** content timestamp */
    private final Date timestamp;
    /** entity (metadata) timestamp */
    private final Date entityTimestamp;
    /** creation timestamp */
    private final Date creationTimestamp;

    /** flag marking entity as deleted (removed) */
    private final boolean deleted;

    /**
     * The tags array and the Date objects are stored as given, not copied. Later changes made
     * through the caller's references or the getters show through in this object.
     */
    public EnrichedObject(T object, String[] tags, Date timestamp,
	    Date entityTimestamp, Date creationTimestamp, boolean deleted) {
	this.object = object;
	this.tags = tags;
	this.timestamp = timestamp;
	this.entityTimestamp = entityTimestamp;
	this.creationTimestamp = creationTimestamp;
	this.deleted = deleted;
    }

    public T getObject() {
	return object;
    }

    public String[] getTags() {
	return tags;
    }

    public Date getTimestamp() {
	return timestamp;
    }

    public Date getEntityTimestamp() {
	return entityTimestamp;
    }

    public Date getCreationTimestamp() {
	return creationTimestamp;
    }
    
    public boolean isDeleted() {
	return deleted;
    }

}
