package pl.edu.sybeto.yadda.client.category;

/**
 * A subject category as its descendants' report rows name it.
 */
public class CategoryInfo {

	private final String extId;

	private final String name;

	private final String code;

	public CategoryInfo(String extId, String name, String code) {
		this.extId = extId;
		this.name = name;
		this.code = code;
	}

	public String getExtId() {
		return extId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
