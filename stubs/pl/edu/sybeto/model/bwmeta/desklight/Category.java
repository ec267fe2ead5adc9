/* Stand-in for the desklight model's subject category; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

public class Category extends Identified {

    private static final long serialVersionUID = 1L;

    private final String code;

    private final String categoryClassExtId;

    private final String parentExtId;

    public Category(String extId, String name, String code, String categoryClassExtId, String parentExtId) {
        super(extId, name);
        this.code = code;
        this.categoryClassExtId = categoryClassExtId;
        this.parentExtId = parentExtId;
    }

    public String getCode() {
        return code;
    }

    public String getCategoryClassExtId() {
        return categoryClassExtId;
    }

    public String getParentExtId() {
        return parentExtId;
    }
}
