package pl.edu.sybeto.yadda.client.contributor;

import pl.edu.sybeto.yadda.tools.content.IAuthorParser;

/**
 * Holds the author parser the services prepare contributor names with.
 */
public class ContributorUtil {

	private final IAuthorParser authorParser;

	public ContributorUtil(IAuthorParser authorParser) {
		this.authorParser = authorParser;
	}

	public IAuthorParser getAuthorParser() {
		return authorParser;
	}
}
