/*
 * Finds the first direct child of a DOM element whose node name equals the given name; it returns
 * null for a non-element source or when no child matches, and throws NullPointerException for a
 * null source.
 */
package com.dravefen.link.wrapper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * It is the utility class for XML
 * <p> Title : ILinkHelperUtil
 */

class ILinkHelperUtil
{
	public static Node getNode(Node source,String name)
	{
		if(source == null) throw new NullPointerException("source is null.");

		if(source.getNodeType() != Node.ELEMENT_NODE) return null;
	
		NodeList childNode = source.getChildNodes();
		for(int i=0;i<childNode.getLength();i++)
		{
			Node item = childNode.item(i);
			if(item.getNodeName().equals(name)) return item;
		}
		return null;
	}
}
