/*
 * Checks NodeChain, which takes a list of processing nodes, points each one at the next through
 * setTargetNode and returns the first. Every node except the last must accept a target; the last
 * may be any processing node.
 */
package pl.edu.sybeto.yadda.client.browser.views.element;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import pl.edu.sybeto.yadda.process.IProcessingNode;
import pl.edu.sybeto.yadda.process.ISingleTargetNode;

public class NodeChainTest {

	/**
	 * Stub that only records the target it was given, so the test can check the links.
	 */
	static class Node implements ISingleTargetNode {
		IProcessingNode target;

		@Override
		public void setTargetNode(IProcessingNode target) {
			this.target = target;
		}
	}

	static class EndNode implements IProcessingNode {
	}

	@Test
	public void linksEachNodeToTheNextAndReturnsTheFirst() throws Exception {
		Node first = new Node();
		Node middle = new Node();
		EndNode last = new EndNode();
		NodeChain chain = new NodeChain();
		chain.setNodes(Arrays.<IProcessingNode>asList(first, middle, last));

		assertSame(first, chain.getObject());
		assertSame(middle, first.target);
		assertSame(last, middle.target);
	}

	@Test(expected = RuntimeException.class)
	public void middleNodeWithoutSingleTargetIsRefused() throws Exception {
		NodeChain chain = new NodeChain();
		// The EndNode in the middle cannot take a target; the expected RuntimeException may come
		// from setNodes or from getObject.
		chain.setNodes(Arrays.<IProcessingNode>asList(new Node(), new EndNode(), new Node()));
		chain.getObject();
	}

	@Test
	public void emptyChainGivesNull() throws Exception {
		NodeChain chain = new NodeChain();
		chain.setNodes(Collections.<IProcessingNode>emptyList());
		// With no nodes there is nothing to return.
		assertNull(chain.getObject());
	}
}
