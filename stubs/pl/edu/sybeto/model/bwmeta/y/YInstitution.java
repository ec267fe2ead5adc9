/* Stand-in for the Y model's institution; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

public class YInstitution extends YNamed implements YExportable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public YInstitution(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
