package pl.edu.sybeto.yadda.client.hierarchy;

/**
 * One ancestor on an element's path: id, name and level.
 */
public class InfoEntry {

	private String extId;

	private String name;

	/** Read directly by ServicesInfoService. */
	String level;

	public InfoEntry() {
	}

	public InfoEntry(String extId, String name, String level) {
		this.extId = extId;
		this.name = name;
		this.level = level;
	}

	public String getExtId() {
		return extId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}
}
