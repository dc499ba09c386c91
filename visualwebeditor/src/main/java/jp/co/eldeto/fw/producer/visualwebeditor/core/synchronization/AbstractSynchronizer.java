package jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.Position;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Keeps the design model of a visual page editor in step with its source.
 * <p>
 * Source to design: the design model gets the source text, the subclass adds what the design view
 * needs ({@link #addAdditionalContent()}), then each element is converted to its design form
 * ({@link #processDesignAndSource(String, Element)} with "add"). Design to source: the text the
 * additional content inserted is taken out again, the subclass restores the source form
 * ({@link #removeAdditionalContent()}), each element is converted back ("remove"), the IMART tags
 * the design form leaves out are put back, and the result (formatted, if asked) replaces the source
 * text where it differs.
 */
public abstract class AbstractSynchronizer {
	/** Operation of {@link #processDesignAndSource(String, Element)}: to the design form. */
	protected static final String ADD = "add";
	/** Operation of {@link #processDesignAndSource(String, Element)}: back to the source form. */
	protected static final String REMOVE = "remove";

	private final AbstractVisualWebEditorManager manager;

	/** Texts inserted into the design text by addAdditionalContent. */
	private final List<String> insertedContents = new ArrayList<String>();

	/** Where each of insertedContents lies in the design text, kept up to date by the document. */
	private final List<Position> insertedPositions = new ArrayList<Position>();

	/** Attributes addAdditionalContent put on the root element. */
	private final List<String> addedRootAttributes = new ArrayList<String>();

	public AbstractSynchronizer(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	/**
	 * Adds to the design model what the design view needs.
	 */
	public abstract void addAdditionalContent();

	/**
	 * Takes out of the design model what {@link #addAdditionalContent()} added and restores the
	 * source form of its tags.
	 */
	public abstract void removeAdditionalContent();

	/**
	 * @return a model holding a copy of the design text, to be formatted
	 */
	public abstract IStructuredModel getModelForFormat();

	/**
	 * Converts the attributes of an element to their design form ("add") or back ("remove").
	 */
	protected abstract void processDesignAndSource(String operateType, Element element);

	public WebBrowser getBrowser() {
		return manager.getDesigner().getBrowser();
	}

	public StructuredTextEditor getTextEditor() {
		return manager.getSourceEditor();
	}

	/**
	 * @return the text of the source document
	 */
	protected String getSourceDocumentString() {
		return getSourceDocument().get();
	}

	private IStructuredDocument getSourceDocument() {
		return getTextEditor().getModel().getStructuredDocument();
	}

	/**
	 * @return the first start tag of that name in the source, or null
	 */
	protected IStructuredDocumentRegion getRegion(String tagName) {
		for (IStructuredDocumentRegion region = getSourceDocument().getFirstStructuredDocumentRegion(); region != null; region = region.getNext()) {
			if (region.getType().equals(DOMRegionContext.XML_TAG_NAME) && !StringUtil.isEndTag(region) && StringUtil.getTagName2(region).equalsIgnoreCase(tagName)) {
				return region;
			}
		}
		return null;
	}

	/**
	 * Shows the source in the design view.
	 */
	public void sourceToDesign() {
		WebBrowser browser = getBrowser();
		IStructuredModel model = (browser == null) ? null : browser.getModel();
		if (model == null) {
			return;
		}
		final IStructuredDocument document = model.getStructuredDocument();
		for (Position position : insertedPositions) {
			document.removePosition(position);
		}
		insertedPositions.clear();
		document.set(getSourceDocumentString());
		List<String> sourceAttributes = getRootAttributeNames(model);
		insertedContents.clear();
		IDocumentListener recorder = new IDocumentListener() {
			public void documentAboutToBeChanged(DocumentEvent event) {
			}

			public void documentChanged(DocumentEvent event) {
				if (event.getLength() == 0 && event.getText() != null && event.getText().length() > 0) {
					Position position = new Position(event.getOffset(), event.getText().length());
					try {
						document.addPosition(position);
					} catch (BadLocationException e) {
						throw new IllegalStateException(e);
					}
					insertedContents.add(event.getText());
					insertedPositions.add(position);
				}
			}
		};
		document.addDocumentListener(recorder);
		try {
			addAdditionalContent();
		} finally {
			document.removeDocumentListener(recorder);
		}
		addedRootAttributes.clear();
		addedRootAttributes.addAll(getRootAttributeNames(model));
		addedRootAttributes.removeAll(sourceAttributes);
		processElements(ADD, model);
		browser.refresh();
	}

	private static List<String> getRootAttributeNames(IStructuredModel model) {
		List<String> names = new ArrayList<String>();
		Element root = ((IDOMModel) model).getDocument().getDocumentElement();
		if (root != null) {
			NamedNodeMap attributes = root.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				names.add(attributes.item(i).getNodeName().toLowerCase());
			}
		}
		return names;
	}

	private void processElements(String operateType, IStructuredModel model) {
		NodeList elements = ((IDOMModel) model).getDocument().getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			processDesignAndSource(operateType, (Element) elements.item(i));
		}
	}

	/**
	 * Writes the design view back into the source.
	 */
	public void designToSource() {
		writeToSource(false);
	}

	/**
	 * Writes the design view back into the source (before saving).
	 */
	public void designToSource2() {
		writeToSource(false);
	}

	/**
	 * Writes the design view back into the source, formatted.
	 */
	public void designToSourceWithFormat() {
		writeToSource(true);
	}

	private void writeToSource(boolean format) {
		WebBrowser browser = getBrowser();
		IStructuredModel model = (browser == null) ? null : browser.getModel();
		if (model == null) {
			return;
		}
		IStructuredDocument document = model.getStructuredDocument();
		try {
			for (int i = 0; i < insertedContents.size() && i < insertedPositions.size(); i++) {
				String inserted = insertedContents.get(i);
				Position position = insertedPositions.get(i);
				if (!position.isDeleted() && position.getLength() == inserted.length() && document.get(position.getOffset(), position.getLength()).equals(inserted)) {
					document.replace(position.getOffset(), inserted.length(), "");
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		Element root = ((IDOMModel) model).getDocument().getDocumentElement();
		for (String name : addedRootAttributes) {
			if (root != null && root.hasAttribute(name)) {
				root.removeAttribute(name);
			}
		}
		removeAdditionalContent();
		processElements(REMOVE, model);
		restoreTagsLeftOut(document);
		String text;
		if (format && manager.getFormatProcessor() != null) {
			IStructuredModel formatModel = getModelForFormat();
			manager.getFormatProcessor().formatModel(formatModel);
			text = formatModel.getStructuredDocument().get();
		} else {
			text = document.get();
		}
		replaceChanged(getSourceDocument(), text);
		sourceToDesign();
	}

	/**
	 * Puts back into the design text, now in source form, the IMART tags of the source that the
	 * design form leaves out (without a type, or of type imDesignCss) with their end tags: each
	 * behind the design counterpart of the source tag before it, after the same text as in the
	 * source.
	 */
	private void restoreTagsLeftOut(IStructuredDocument document) {
		IStructuredDocumentRegion first = getSourceDocument().getFirstStructuredDocumentRegion();
		List<IStructuredDocumentRegion> leftOut = new ArrayList<IStructuredDocumentRegion>();
		for (IStructuredDocumentRegion region = first; region != null; region = region.getNext()) {
			if (region.getType().equals(DOMRegionContext.XML_TAG_NAME) && !StringUtil.isEndTag(region) && StringUtil.getTagName2(region).equalsIgnoreCase("imart")) {
				String type = StringUtil.getPropertyValue(region, "type");
				if (type == null || type.length() == 0 || type.equalsIgnoreCase("imDesignCss")) {
					leftOut.add(region);
					leftOut.add(StringUtil.findNextTagIncludeEndTag(region, "imart"));
				}
			}
		}
		StringBuffer text = new StringBuffer(document.get());
		IStructuredDocumentRegion next = document.getFirstStructuredDocumentRegion();
		int sourceEnd = 0;
		int textEnd = 0;
		int inserted = 0;
		for (IStructuredDocumentRegion region = first; region != null; region = region.getNext()) {
			if (leftOut.contains(region)) {
				text.insert(Math.min(textEnd + region.getStart() - sourceEnd, text.length()), region.getFullText());
				inserted += region.getLength();
			} else if (region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
				IStructuredDocumentRegion match = next;
				while (match != null && !(match.getType().equals(DOMRegionContext.XML_TAG_NAME) && StringUtil.isEndTag(match) == StringUtil.isEndTag(region)
						&& StringUtil.getTagName2(match).equalsIgnoreCase(StringUtil.getTagName2(region)))) {
					match = match.getNext();
				}
				if (match != null) {
					sourceEnd = region.getEnd();
					textEnd = match.getEnd() + inserted;
					next = match.getNext();
				}
			}
		}
		document.set(text.toString());
	}

	/**
	 * Replaces the part of the document's text that differs from the text.
	 */
	private static void replaceChanged(IDocument document, String text) {
		String old = document.get();
		if (old.equals(text)) {
			return;
		}
		int prefix = 0;
		int max = Math.min(old.length(), text.length());
		while (prefix < max && old.charAt(prefix) == text.charAt(prefix)) {
			prefix++;
		}
		int suffix = 0;
		while (suffix < max - prefix && old.charAt(old.length() - 1 - suffix) == text.charAt(text.length() - 1 - suffix)) {
			suffix++;
		}
		try {
			document.replace(prefix, old.length() - prefix - suffix, text.substring(prefix, text.length() - suffix));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the selection of the source editor with the markup.
	 */
	public void modifyTextInSourceEditor(String markup) {
		ITextSelection selection = (ITextSelection) getTextEditor().getSelectionProvider().getSelection();
		try {
			getSourceDocument().replace(selection.getOffset(), selection.getLength(), markup);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Selects the range of the source again.
	 */
	public void recoverOldSelection(int start, int end) {
		getTextEditor().selectAndReveal(start, Math.max(0, end - start));
	}

	/**
	 * Adds the tag that links the design CSS to the source's head; a subclass knows the tag.
	 */
	public void addDesignCssToHead() {
	}

	/**
	 * Adds the tag of the ACM commons (<IMART type="imACMCommons"></IMART>) in front of the
	 * source's head end tag, once only.
	 */
	public void addImACMCommonsToHead() {
		IStructuredDocument document = getSourceDocument();
		for (IStructuredDocumentRegion region = document.getFirstStructuredDocumentRegion(); region != null; region = region.getNext()) {
			if (region.getType().equals(DOMRegionContext.XML_TAG_NAME) && !StringUtil.isEndTag(region) && StringUtil.getTagName2(region).equalsIgnoreCase("imart")
					&& "imACMCommons".equalsIgnoreCase(StringUtil.getPropertyValue(region, "type"))) {
				return;
			}
		}
		IStructuredDocumentRegion headEnd = StringUtil.getEndTagRegion(document, "head");
		if (headEnd == null) {
			return;
		}
		try {
			document.replace(headEnd.getStart(), 0, "<IMART type=\"imACMCommons\"></IMART>\r\n");
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the path made absolute against the folder of the edited file; absolute paths,
	 *         quoted values and variables unchanged
	 */
	protected String AddAbsoluteDir(String attribute, String path) {
		return toAbsolute(getFileFolder(), path);
	}

	/**
	 * @return the path made relative to the folder of the edited file when it lies in it
	 */
	protected String reMoveAbsoluteDir(String attribute, String path) {
		return toRelative(getFileFolder(), path);
	}

	/**
	 * @return the project-rooted path ("/a/b.gif") made absolute against the project folder
	 */
	protected String AddAbsoluteDirForDesignTag(String attribute, String path) {
		String root = getProjectFolder();
		if (root == null || path.length() == 0 || path.startsWith(root) || path.startsWith("\"") || path.startsWith("%=") || path.indexOf(':') >= 0) {
			return path;
		}
		return root + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * @return the absolute path made project-rooted ("/a/b.gif") when it lies in the project
	 *         folder
	 */
	protected String reMoveAbsoluteDirForDesignTag(String attribute, String path) {
		String root = getProjectFolder();
		if (root != null && path.startsWith(root + "/")) {
			return path.substring(root.length());
		}
		return path;
	}

	private static String toAbsolute(String folder, String path) {
		if (folder == null || path.length() == 0 || path.startsWith("/") || path.startsWith("\"") || path.startsWith("'") || path.startsWith("%=") || path.indexOf(':') >= 0) {
			return path;
		}
		return folder + "/" + path;
	}

	private static String toRelative(String folder, String path) {
		if (folder != null && path.startsWith(folder + "/")) {
			return path.substring(folder.length() + 1);
		}
		return path;
	}

	private IFile getFile() {
		return manager.getSourceEditor().getFileInEditor();
	}

	private String getFileFolder() {
		IFile file = getFile();
		return (file == null || file.getParent().getLocation() == null) ? null : file.getParent().getLocation().toString();
	}

	private String getProjectFolder() {
		IFile file = getFile();
		return (file == null || file.getProject().getLocation() == null) ? null : file.getProject().getLocation().toString();
	}
}
