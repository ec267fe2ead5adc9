/* Stand-in for the framework's catalog object: tags, status, dates and parts; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2;

import java.util.Date;
import java.util.Map;

public class CatalogObject<T> extends CatalogObjectMeta {

    private final String[] tags;

    private final Status status;

    private final Date creationTimestamp;

    private final Date modificationTimestamp;

    private final Map<String, CatalogObjectPart<T>> parts;

    public CatalogObject(YaddaObjectID id, String[] tags, boolean deleted, Date creationTimestamp,
            Date modificationTimestamp, Map<String, CatalogObjectPart<T>> parts) {
        super(id);
        this.tags = tags;
        this.status = new Status(deleted);
        this.creationTimestamp = creationTimestamp;
        this.modificationTimestamp = modificationTimestamp;
        this.parts = parts;
    }

    public String[] getTags() {
        return tags;
    }

    public Status getStatus() {
        return status;
    }

    public Date getCreationTimestamp() {
        return creationTimestamp;
    }

    public Date getModificationTimestamp() {
        return modificationTimestamp;
    }

    public Map<String, CatalogObjectPart<T>> getParts() {
        return parts;
    }

    /** Null when the object holds no part of this type. */
    public CatalogObjectPart<T> getPart(String type) {
        return parts.get(type);
    }

    public static class Status {

        private final boolean deleted;

        Status(boolean deleted) {
            this.deleted = deleted;
        }

        public boolean isDeleted() {
            return deleted;
        }
    }
}
