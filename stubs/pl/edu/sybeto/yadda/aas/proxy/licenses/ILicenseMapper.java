/* Stand-in for the framework's licence numbering, handed in by the caller; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.aas.proxy.licenses;

public interface ILicenseMapper {

    /** The licence's index, or -1 when the licence is unknown. */
    int getLicenseIndex(String license);
}
