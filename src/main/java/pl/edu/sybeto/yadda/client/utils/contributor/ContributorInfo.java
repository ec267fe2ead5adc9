/*
 * Mutable holder for one contributor's role, display text, first and last names, three sort keys,
 * an md5 value and a personality type. Callers fill it through setters, test with isEmpty whether
 * any naming data is present, and turn it into a search-model SElementContributor with
 * convertToSElementContributor.
 */
package pl.edu.sybeto.yadda.client.utils.contributor;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;
import pl.edu.sybeto.yadda.search.model.SElementContributor;

public class ContributorInfo {

    private String                       role;

    private String                       text;

    private String                       firstName;

    private String                       lastName;

    private String                       lastNameSortKey;

    private String                       lastNameFirstNameSortKey;

    private String                       textSortKey;

    /**
     * Carried over as the contributor id when converting to SElementContributor.
     */
    private String                       md5;

    /**
     * Starts as UNKNOWN, so the getter returns a non-null type unless the setter is given null.
     */
    private ContributorType              personalityType = ContributorType.UNKNOWN;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getLastNameSortKey() {
        return lastNameSortKey;
    }

    public void setLastNameSortKey(String lastNameSortKey) {
        this.lastNameSortKey = lastNameSortKey;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTextSortKey() {
        return textSortKey;
    }

    public void setTextSortKey(String textSortKey) {
        this.textSortKey = textSortKey;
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

    /**
     * True only when first name, last name and text are all blank (null, empty or whitespace
     * only), so firstName " ", lastName null and text "" count as empty. Role, sort keys, md5 and
     * type are not checked.
     */
    public boolean isEmpty() {
        return StringUtils.isBlank(firstName) && StringUtils.isBlank(lastName) && StringUtils.isBlank(text);
    }

    /**
     * Builds a new object on each call: text becomes the name and md5 becomes the contributor id.
     * Of the three sort keys, only lastNameFirstNameSortKey is passed on; lastNameSortKey and
     * textSortKey stay on this object.
     */
    public SElementContributor convertToSElementContributor() {
        SElementContributor sElementContributor = new SElementContributor();
        sElementContributor.setName(getText());
        sElementContributor.setRole(getRole());
        sElementContributor.setContributorId(getMd5());
        sElementContributor.setFirstName(getFirstName());
        sElementContributor.setLastName(getLastName());
        sElementContributor.setPersonalityType(getPersonalityType());
        sElementContributor.setLastNameFirstNameSortKey(getLastNameFirstNameSortKey());
        return sElementContributor;
    }
}
