package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.List;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;

/**
 * Lists the elements an institution publishes.
 */
public interface PublisherHierarchyService {

	List<ElementInfo> getPublishedElements(String institutionId) throws ServiceException;
}
