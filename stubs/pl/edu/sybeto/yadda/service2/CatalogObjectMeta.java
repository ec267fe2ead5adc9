/* Stand-in for the framework's catalog object header; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2;

public class CatalogObjectMeta {

    private final YaddaObjectID id;

    public CatalogObjectMeta(YaddaObjectID id) {
        this.id = id;
    }

    public YaddaObjectID getId() {
        return id;
    }
}
