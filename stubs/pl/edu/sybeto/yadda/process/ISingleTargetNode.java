/* Stand-in for the framework's node with one successor; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.process;

public interface ISingleTargetNode extends IProcessingNode {

    void setTargetNode(IProcessingNode target);
}
