/* Stand-in for the framework's browse collection; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.facade;

import pl.edu.sybeto.yadda.service2.browse.model.BrowseFilter;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFormat;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResults;

public interface IBrowse {

    /** The window of the format over the rows that match the filter, sorted. */
    BrowseResults select(BrowseFilter filter, BrowseFormat format);
}
