/* Stand-in for the framework's relation description: name, columns and tags; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.relation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RelationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final List<Field> fields;

    private String[] tags = new String[0];

    public RelationInfo(String name, Field[] fields) {
        this(name, Arrays.asList(fields));
    }

    public RelationInfo(String name, List<Field> fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
