/* Stand-in for the framework's configuration failure; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.services.configuration;

import pl.edu.sybeto.yadda.common.YaddaException;

public class ConfigurationServiceException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public ConfigurationServiceException(String message) {
        super(message);
    }
}
