package pl.edu.sybeto.yadda.client.publishingprocess;

/**
 * Narrows a publishing status query by element name and editor.
 */
public interface PublishingFilter {
}
