/*
 * Turns a DOM node and everything under it into XML text on the given Writer, recursing through
 * write and writeChildren. write chooses the output by node type. A document gets the XML
 * declaration, an element gets a start tag with escaped attribute values and a separate end tag,
 * and text is escaped. CDATA is copied unescaped inside its markers, and any other node type, such
 * as a comment, writes only its children. print flushes once, after the whole tree, so nothing
 * need reach the Writer before then.
 */
package com.dravefen.util.xml;

import java.io.PrintWriter;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes a DOM tree as XML text, with no added whitespace. A Document starts with an XML
 * declaration.
 */
public class DOMWriter {

	private PrintWriter m_out;

	public DOMWriter(Writer writer) {
		m_out = new PrintWriter(writer);
	}

	public void print(Node node) {
		write(node);
		m_out.flush();
	}

	private void write(Node node) {
		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE:
			m_out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writeChildren(node);
			break;
		case Node.ELEMENT_NODE:
			m_out.print('<');
			m_out.print(node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			// Attributes come out in the order of the NamedNodeMap, which DOM does not tie to the
			// order of the source.
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr attr = (Attr) attrs.item(i);
				m_out.print(' ');
				m_out.print(attr.getNodeName());
				m_out.print("=\"");
				m_out.print(escape(attr.getNodeValue()));
				m_out.print('"');
			}
			m_out.print('>');
			writeChildren(node);
			m_out.print("</");
			m_out.print(node.getNodeName());
			m_out.print('>');
			break;
		case Node.TEXT_NODE:
			// createTextNode(null) gives a text node without a value: it writes nothing.
			if (node.getNodeValue() != null) {
				m_out.print(escape(node.getNodeValue()));
			}
			break;
		case Node.CDATA_SECTION_NODE:
			m_out.print("<![CDATA[");
			m_out.print(node.getNodeValue());
			m_out.print("]]>");
			break;
		default:
			writeChildren(node);
		}
	}

	private void writeChildren(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			write(children.item(i));
		}
	}

	private static String escape(String text) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only these four characters change, e.g. a<b & "c" becomes a&lt;b &amp;
			// &quot;c&quot;, while an apostrophe passes through.
			if (c == '&') buffer.append("&amp;");
			else if (c == '<') buffer.append("&lt;");
			else if (c == '>') buffer.append("&gt;");
			else if (c == '"') buffer.append("&quot;");
			else buffer.append(c);
		}
		return buffer.toString();
	}
}
