/* Stand-in for the search model's contributor of an element; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.search.model;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;

public class SElementContributor {

    private String name;

    private String role;

    private String contributorId;

    private String firstName;

    private String lastName;

    private ContributorType personalityType;

    private String lastNameFirstNameSortKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContributorId() {
        return contributorId;
    }

    public void setContributorId(String contributorId) {
        this.contributorId = contributorId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public ContributorType getPersonalityType() {
        return personalityType;
    }

    public void setPersonalityType(ContributorType personalityType) {
        this.personalityType = personalityType;
    }

    public String getLastNameFirstNameSortKey() {
        return lastNameFirstNameSortKey;
    }

    public void setLastNameFirstNameSortKey(String lastNameFirstNameSortKey) {
        this.lastNameFirstNameSortKey = lastNameFirstNameSortKey;
    }
}
