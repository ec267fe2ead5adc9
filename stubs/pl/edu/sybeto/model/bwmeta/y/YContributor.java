/* Stand-in for the Y model's contributor; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

public class YContributor extends YNamed {

    private static final long serialVersionUID = 1L;

    public static final String PERSON = "person";

    public static final String INSTITUTION = "institution";

    private final String role;

    private final String identity;

    /** @param identity PERSON, INSTITUTION or null when unknown */
    public YContributor(String role, String identity) {
        this.role = role;
        this.identity = identity;
    }

    public String getRole() {
        return role;
    }

    public boolean isPerson() {
        return PERSON.equals(identity);
    }

    public boolean isInstitution() {
        return INSTITUTION.equals(identity);
    }
}
