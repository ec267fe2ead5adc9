/* Stand-in for the framework's paged reader of relation rows; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.facade;

public interface Fetcher {

    /** The current page; the same page on each call. */
    ResultPage getPage();

    /** Moves to the next page; past the last row the page is empty. */
    void nextPage();
}
