/* Stand-in for the framework's catalog object part; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2;

public class CatalogObjectPart<T> {

    private final String type;

    private final T data;

    public CatalogObjectPart(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
