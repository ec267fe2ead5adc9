/* Stand-in for the framework's tag search criteria; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.catalog.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MatchCriteria {

    private final List<String> tags = new ArrayList<String>();

    private final List<String> tagPrefixes = new ArrayList<String>();

    public MatchCriteria tags(Collection<String> tags) {
        this.tags.addAll(tags);
        return this;
    }

    public MatchCriteria tagPrefixes(String[] prefixes) {
        this.tagPrefixes.addAll(Arrays.asList(prefixes));
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTagPrefixes() {
        return tagPrefixes;
    }
}
