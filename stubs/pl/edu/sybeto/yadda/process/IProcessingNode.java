/* Stand-in for the framework's processing node type; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.process;

public interface IProcessingNode {
}
