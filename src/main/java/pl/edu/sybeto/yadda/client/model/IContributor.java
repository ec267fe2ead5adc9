/*
 * A read-only view of a contributor stored on an ancestor entry: role, id, display text, split
 * names and type, serializable along with it.
 */
package pl.edu.sybeto.yadda.client.model;

import java.io.Serializable;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;

/**
 * A contributor as stored with an ancestor.
 */
public interface IContributor extends Serializable {

    String getRole();

    String getExtId();

    String getText();

    String getFirstName();

    String getLastName();

    ContributorType getType();
}
