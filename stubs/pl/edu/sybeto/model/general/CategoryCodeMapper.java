/* Stand-in for the framework's category code mapper; no member of it is called here. See README, "Stand-ins". */
package pl.edu.sybeto.model.general;

public interface CategoryCodeMapper {
}
