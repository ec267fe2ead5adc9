package pl.edu.sybeto.yadda.client.browser.views.element;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;

import pl.edu.sybeto.yadda.process.IProcessingNode;
import pl.edu.sybeto.yadda.process.ISingleTargetNode;

/**
 * Node chain is a top level processing node - always the first one in chain. It
 * must have all nodes as ISingleTargetNode with exception of last node that can
 * be other type.
 * 
 * 
 */
public class NodeChain implements FactoryBean {

    /**
     * List order defines the chain: each node is given the next one as its target.
     */
    protected List<IProcessingNode> nodes;

    public List<IProcessingNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<IProcessingNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * Links every node to its successor and returns the head. nodes must be set first. Every node
     * except the last must be an ISingleTargetNode, or a RuntimeException is thrown.
     */
    @Override
    public Object getObject() throws Exception {
        // operate on list
        Iterator<IProcessingNode> it = nodes.iterator();
        // empty chain has no top level node
        if (!it.hasNext())
            return null;
        IProcessingNode first = it.next();
        IProcessingNode previous = first;
        while (it.hasNext()) {
            IProcessingNode next = it.next();
            if (!(previous instanceof ISingleTargetNode))
                throw new RuntimeException("Only last node of chain can be other than "
                        + ISingleTargetNode.class.getSimpleName() + " (" + previous.getClass().toString() + ")");

            ((ISingleTargetNode) previous).setTargetNode(next);
            previous = next;
        }
        return first;
    }

    @Override
    public Class getObjectType() {
        return IProcessingNode.class;
    }

    @Override
    public boolean isSingleton() {
        // Not a singleton, so every lookup calls getObject again and re-links the same node
        // instances.
        return false;
    }

}
