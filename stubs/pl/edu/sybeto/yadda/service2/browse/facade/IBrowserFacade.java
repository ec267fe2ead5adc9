/* Stand-in for the framework's browse service; see README, "Stand-ins". InMemoryBrowserFacade implements it. */
package pl.edu.sybeto.yadda.service2.browse.facade;

public interface IBrowserFacade {

    IBrowse forCollection(String name);

    Relation relation(String name);

    /** The relation in the version the tags name. */
    Relation relation(String name, String[] tags);
}
