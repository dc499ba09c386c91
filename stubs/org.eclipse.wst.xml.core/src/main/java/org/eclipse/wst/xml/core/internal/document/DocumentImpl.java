/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;

/**
 * The DOM document of a model, built from the regions of the model's text.
 */
public class DocumentImpl extends NodeImpl implements IDOMDocument, DocumentTraversal {
	private final DOMModelImpl model;
	private boolean building;

	DocumentImpl(DOMModelImpl model) {
		super(null);
		this.model = model;
	}

	/**
	 * Builds the tree again from the regions of the text.
	 */
	void rebuild() {
		building = true;
		try {
			for (NodeImpl child : children) {
				child.parent = null;
			}
			children.clear();
			List<NodeImpl> stack = new ArrayList<NodeImpl>();
			stack.add(this);
			IStructuredDocument structuredDocument = getStructuredDocument();
			for (IStructuredDocumentRegion region = structuredDocument.getFirstStructuredDocumentRegion(); region != null; region = region.getNext()) {
				NodeImpl current = stack.get(stack.size() - 1);
				String type = region.getType();
				if (type.equals(DOMRegionContext.XML_TAG_NAME)) {
					String name = tagName(region);
					if (region.getFirstRegion().getType().equals(DOMRegionContext.XML_END_TAG_OPEN)) {
						int i = stack.size() - 1;
						while (i > 0 && !((ElementImpl) stack.get(i)).getTagName().equalsIgnoreCase(name)) {
							i--;
						}
						if (i > 0) {
							ElementImpl element = (ElementImpl) stack.get(i);
							element.setEndTagSource(region.getFullText());
							element.setOffsets(element.getStartOffset(), element.getStartEndOffset(), region.getEnd());
							while (stack.size() > i) {
								ElementImpl open = (ElementImpl) stack.remove(stack.size() - 1);
								if (open != element) {
									open.setOffsets(open.getStartOffset(), open.getStartEndOffset(), region.getStart());
								}
							}
						} else {
							add(current, new TextImpl(this, region.getFullText()));
						}
					} else {
						ElementImpl element = new ElementImpl(this, name, true);
						boolean empty = DOMRegionContext.XML_EMPTY_TAG_CLOSE.equals(region.getLastRegion().getType());
						element.setSource(region.getFullText(), empty);
						addAttributes(element, region);
						element.setOffsets(region.getStart(), region.getEnd(), region.getEnd());
						add(current, element);
						if (!empty && !ElementImpl.isEmptyElement(name)) {
							stack.add(element);
						}
					}
				} else if (type.equals(DOMRegionContext.XML_PI_OPEN)) {
					String content = (region.getRegions().size() > 1) ? region.getText(region.getRegions().get(1)).trim() : "";
					int space = content.indexOf(' ');
					String target = (space < 0) ? content : content.substring(0, space);
					String data = (space < 0) ? "" : content.substring(space + 1).trim();
					add(current, new ProcessingInstructionImpl(this, target, data, region.getFullText()));
				} else if (type.equals(DOMRegionContext.XML_COMMENT_TEXT) || type.equals(DOMRegionContext.XML_DOCTYPE_DECLARATION)) {
					add(current, new CommentImpl(this, region.getFullText()));
				} else {
					// CDATA sections end up here as text nodes whose data keeps the delimiters,
					// whereas WTP builds CDATASection nodes for them.
					add(current, new TextImpl(this, region.getFullText()));
				}
			}
			int end = structuredDocument.getLength();
			for (int i = stack.size() - 1; i > 0; i--) {
				ElementImpl open = (ElementImpl) stack.get(i);
				open.setOffsets(open.getStartOffset(), open.getStartEndOffset(), end);
			}
		} finally {
			building = false;
		}
	}

	private static void add(NodeImpl parent, NodeImpl child) {
		child.parent = parent;
		parent.children.add(child);
	}

	private static String tagName(IStructuredDocumentRegion region) {
		ITextRegionList regions = region.getRegions();
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i) instanceof TagNameRegion) {
				return region.getText(regions.get(i));
			}
		}
		return "";
	}

	private void addAttributes(ElementImpl element, IStructuredDocumentRegion region) {
		ITextRegionList regions = region.getRegions();
		for (int i = 0; i < regions.size(); i++) {
			ITextRegion r = regions.get(i);
			if (r instanceof AttributeNameRegion) {
				String value = null;
				if (i + 2 < regions.size() && regions.get(i + 1).getType().equals(DOMRegionContext.XML_TAG_ATTRIBUTE_EQUALS) && regions.get(i + 2) instanceof AttributeValueRegion) {
					value = region.getText(regions.get(i + 2));
				}
				element.addParsedAttribute(new AttrImpl(this, region.getText(r), value));
			}
		}
	}

	/**
	 * The tree has changed: its markup is written back into the text.
	 */
	void treeChanged() {
		if (building) {
			return;
		}
		model.writeBack(getSource());
	}

	void write(StringBuilder buffer) {
		writeChildren(buffer);
	}

	DocumentImpl document() {
		return this;
	}

	public String getSource() {
		StringBuilder buffer = new StringBuilder();
		write(buffer);
		return buffer.toString();
	}

	public IStructuredDocument getStructuredDocument() {
		return model.getStructuredDocument();
	}

	public IDOMModel getModel() {
		return model;
	}

	public String getNodeName() {
		return "#document";
	}

	public short getNodeType() {
		return DOCUMENT_NODE;
	}

	/**
	 * Always null in this stub, even when the text holds a doctype, which rebuild keeps as a
	 * comment node; WTP's document returns a DocumentType node built from the declaration.
	 */
	public DocumentType getDoctype() {
		return null;
	}

	public DOMImplementation getImplementation() {
		return null;
	}

	public Element getDocumentElement() {
		for (NodeImpl child : children) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	public Element createElement(String tagName) throws DOMException {
		return new ElementImpl(this, tagName, false);
	}

	public DocumentFragment createDocumentFragment() {
		throw unsupported();
	}

	public Text createTextNode(String data) {
		return new TextImpl(this, data);
	}

	public Comment createComment(String data) {
		return new CommentImpl(this, "<!--" + data + "-->");
	}

	public CDATASection createCDATASection(String data) throws DOMException {
		throw unsupported();
	}

	public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
		return new ProcessingInstructionImpl(this, target, data, null);
	}

	public Attr createAttribute(String name) throws DOMException {
		return new AttrImpl(this, name, null);
	}

	public EntityReference createEntityReference(String name) throws DOMException {
		throw unsupported();
	}

	public NodeList getElementsByTagName(String tagname) {
		List<Node> list = new ArrayList<Node>();
		collectElements(tagname, list);
		return new NodeListImpl(list);
	}

	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		throw unsupported();
	}

	/**
	 * The namespace URI is dropped here, so the new element has none. Under the DOM Document
	 * contract, the element created by createElementNS reports that URI from getNamespaceURI.
	 */
	public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
		return createElement(qualifiedName);
	}

	public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
		return createAttribute(qualifiedName);
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		return getElementsByTagName(localName);
	}

	public Element getElementById(String elementId) {
		NodeList all = getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if (elementId.equals(element.getAttribute("id"))) {
				return element;
			}
		}
		return null;
	}

	public String getInputEncoding() {
		return null;
	}

	public String getXmlEncoding() {
		return null;
	}

	public boolean getXmlStandalone() {
		return false;
	}

	public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
	}

	public String getXmlVersion() {
		return null;
	}

	public void setXmlVersion(String xmlVersion) throws DOMException {
	}

	public boolean getStrictErrorChecking() {
		return false;
	}

	public void setStrictErrorChecking(boolean strictErrorChecking) {
	}

	public String getDocumentURI() {
		return null;
	}

	public void setDocumentURI(String documentURI) {
	}

	public Node adoptNode(Node source) throws DOMException {
		throw unsupported();
	}

	public DOMConfiguration getDomConfig() {
		return null;
	}

	public void normalizeDocument() {
	}

	public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
		throw unsupported();
	}

	/**
	 * Iterates over a snapshot of the subtree in document order, so nodes may be removed while
	 * iterating.
	 */
	public NodeIterator createNodeIterator(final Node root, final int whatToShow, final NodeFilter filter, final boolean entityReferenceExpansion) throws DOMException {
		final List<Node> nodes = new ArrayList<Node>();
		collect(root, whatToShow, filter, nodes);
		return new NodeIterator() {
			private int next = 0;

			public Node getRoot() {
				return root;
			}

			public int getWhatToShow() {
				return whatToShow;
			}

			public NodeFilter getFilter() {
				return filter;
			}

			public boolean getExpandEntityReferences() {
				return entityReferenceExpansion;
			}

			public Node nextNode() throws DOMException {
				return (next < nodes.size()) ? nodes.get(next++) : null;
			}

			public Node previousNode() throws DOMException {
				return (next > 0) ? nodes.get(--next) : null;
			}

			public void detach() {
			}
		};
	}

	private static void collect(Node node, int whatToShow, NodeFilter filter, List<Node> nodes) {
		if ((whatToShow & (1 << (node.getNodeType() - 1))) != 0 && (filter == null || filter.acceptNode(node) == NodeFilter.FILTER_ACCEPT)) {
			nodes.add(node);
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			collect(child, whatToShow, filter, nodes);
		}
	}

	public TreeWalker createTreeWalker(Node root, int whatToShow, NodeFilter filter, boolean entityReferenceExpansion) throws DOMException {
		throw unsupported();
	}
}
