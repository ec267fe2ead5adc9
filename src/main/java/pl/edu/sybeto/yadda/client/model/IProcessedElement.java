package pl.edu.sybeto.yadda.client.model;

/**
 *  Marker interface for processed element objects.
 */
public interface IProcessedElement {

}
