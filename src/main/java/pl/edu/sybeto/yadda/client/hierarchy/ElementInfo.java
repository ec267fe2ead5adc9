/*
 * Holds the display data of one element on top of ObjectInfo's id, tags and extra data. It is a
 * plain mutable bean: each field stays null, and notPresent false, until a service sets it. The
 * setters store lists and maps as given, so the caller and the info share them. ObjectInfo.clone
 * copies these fields shallowly too, so a clone shares the same lists and maps.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What the portal shows of an element. Fields not asked of the services stay null.
 */
public class ElementInfo extends ObjectInfo {

	private String name;

	private String hierarchyId;

	private String levelId;

	/**
	 * The position is kept as free text, not as a number.
	 */
	private String position;

	private List<InfoEntry> ancestorPath;

	private List<ContributorEntry> contributors;

	private List<String> keywords;

	private boolean notPresent;

	private String issn;

	/**
	 * The Date is held as the same mutable object the caller passed.
	 */
	private Date publicationDate;

	private String publicationPlace;

	/**
	 * Abstracts are keyed by String, and defaultAbstract is kept apart from the map.
	 */
	private Map<String, String> abstracts;

	private String defaultAbstract;

	public ElementInfo() {
	}

	/**
	 * The id goes through setExtId because it lives in ObjectInfo; only these four fields are set.
	 */
	public ElementInfo(String name, String extId, String hierarchyId, String levelId) {
		this.name = name;
		setExtId(extId);
		this.hierarchyId = hierarchyId;
		this.levelId = levelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(String hierarchyId) {
		this.hierarchyId = hierarchyId;
	}

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public List<InfoEntry> getAncestorPath() {
		return ancestorPath;
	}

	public void setAncestorPath(List<InfoEntry> ancestorPath) {
		this.ancestorPath = ancestorPath;
	}

	public List<ContributorEntry> getContributors() {
		return contributors;
	}

	public void setContributors(List<ContributorEntry> contributors) {
		this.contributors = contributors;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}

	public boolean isNotPresent() {
		return notPresent;
	}

	public void setNotPresent(boolean notPresent) {
		this.notPresent = notPresent;
	}

	public String getIssn() {
		return issn;
	}

	public void setIssn(String issn) {
		this.issn = issn;
	}

	public Date getPublicationDate() {
		return publicationDate;
	}

	public void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
	}

	public String getPublicationPlace() {
		return publicationPlace;
	}

	public void setPublicationPlace(String publicationPlace) {
		this.publicationPlace = publicationPlace;
	}

	public Map<String, String> getAbstracts() {
		return abstracts;
	}

	public void setAbstracts(Map<String, String> abstracts) {
		this.abstracts = abstracts;
	}

	public String getDefaultAbstract() {
		return defaultAbstract;
	}

	public void setDefaultAbstract(String defaultAbstract) {
		this.defaultAbstract = defaultAbstract;
	}
}
