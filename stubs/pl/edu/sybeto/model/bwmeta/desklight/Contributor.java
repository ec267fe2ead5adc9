/* Stand-in for the desklight model's contributor; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;

public class Contributor implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ContributorType {
        UNKNOWN, PERSON, INSTITUTION
    }

    private final String role;

    private final String text;

    private String extId;

    private String firstName;

    private String lastName;

    private ContributorType personalityType = ContributorType.UNKNOWN;

    public Contributor(String role, String text) {
        this.role = role;
        this.text = text;
    }

    public String getRole() {
        return role;
    }

    public String getText() {
        return text;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setNames(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public ContributorType getPersonalityType() {
        return personalityType;
    }

    public void setPersonalityType(ContributorType personalityType) {
        this.personalityType = personalityType;
    }
}
