/* Stand-in for the framework's relation of tuples; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.facade;

import java.util.UUID;

import pl.edu.sybeto.yadda.service2.browse.BrowseException;
import pl.edu.sybeto.yadda.service2.browse.query.Selection;

public interface Relation {

    Relation withPageSize(int pageSize);

    void setPageSize(int pageSize);

    Fetcher select(Selection selection) throws BrowseException;

    AggregatingView getAggregatingView(String name) throws BrowseException;

    /** Rows of [group value, Long count] over the tuples the selection's condition picks. */
    Fetcher aggregate(UUID aggregatingView, Selection selection) throws BrowseException;
}
