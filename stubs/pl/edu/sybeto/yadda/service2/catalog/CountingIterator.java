/* Stand-in for the framework's iterator that knows its size; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.catalog;

import java.util.Iterator;

public interface CountingIterator<T> extends Iterator<T> {

    int count();
}
