/* Stand-in for the framework's security entry of an element; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.aal.model2.catalog;

import java.io.Serializable;

public class SecurityEntry implements Serializable {

    private static final long serialVersionUID = 1L;
}
