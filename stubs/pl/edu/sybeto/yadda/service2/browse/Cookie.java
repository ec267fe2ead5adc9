/* Stand-in for the framework's paging state holder; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse;

import java.io.Serializable;

public interface Cookie extends Serializable {
}
