/* Stand-in for the framework's configuration service, handed in by the caller; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.services.configuration;

public interface ConfigurationService {

    /** The parameter's value, or null when it is not set. */
    String getParameter(String name) throws ConfigurationServiceException;
}
