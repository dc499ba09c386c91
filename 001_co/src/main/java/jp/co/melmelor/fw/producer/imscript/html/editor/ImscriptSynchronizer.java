/*
 * Converts an HTML page between the text kept in the source editor and a rewritten form that the
 * browser-based design view renders, and back again. addAdditionalContent first rewrites the whole
 * structured document with setNSForElement, then makes sure a HEAD element exists and inserts HTC
 * import instructions, a charset meta tag, CSS links and scripts right after its start tag.
 * removeAdditionalContent undoes this through removeNSForElement, removal of
 * processing-instruction nodes and processModel. Both directions share the container, whose
 * tag-name map is filled while adding and read while removing, and the lower-cased tag tables that
 * processDesignAndSource uses to pick per-attribute conversions. Attribute values written without
 * quotes count as variables and carry a %= marker through the design text, and
 * computeIndexBySourceDocument maps a character count in the rendered page back to a source
 * offset.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.synchronization.SynchContainer;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.tagvisiable.ImscriptTagFactory;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.document.AttrImpl;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Synchronizes the source and the design view of the imScript HTML editor.
 */
@SuppressWarnings("restriction")
public class ImscriptSynchronizer extends AbstractSynchronizer {
	/**
	 * One container per synchronizer. It keeps the HTC import list built on the first
	 * addHeadChildElement call and the map of upper-cased prefixed tag names to their original
	 * spelling, which setNSForElement writes and removeNSForElement reads.
	 */
	private SynchContainer container;

	/**
	 * Inserted into the head by addCommonScript, so every form shows a red dotted border in the
	 * design view.
	 */
	private static String formStyle = "<style>form{border: 1px dotted;border-color: red;}</style> ";

	/**
	 * Prefix of the charset meta tag; addCommonScript appends charsetString and the closing quote
	 * and bracket to it.
	 */
	private static String META_TYPE = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=";
	/**
	 * Filled by addCommonScript from the file's charset, or else from the project's charset. If
	 * neither is found, the value from an earlier call, or the empty string, is kept.
	 */
	private String charsetString = "";
	/**
	 * Created on the first getModelForFormat call and reused afterwards; only its text is replaced
	 * on each call.
	 */
	private IStructuredModel browserModelForFormat;
	private StructuredTextEditor textEditor;
	/**
	 * Stack of the IMART start-tag regions still open while setNSForElement walks the document; a
	 * fresh list is made on each call.
	 */
	private ArrayList tagValueCache;

	/**
	 * Depth of the tagValueCache stack. setNSForElement sets it back to zero when tags are left
	 * open, so it starts each call at zero.
	 */
	private int tagCacheCounter;

	private ImscriptEditorManager manager;

	/**
	 * Keys are lower-cased tag names that processDesignAndSource matches against. Only whether a
	 * key is present is tested; the stored values are never read.
	 */
	Hashtable styleTags = new Hashtable();

	Hashtable iconTags = new Hashtable();

	Hashtable srcTags = new Hashtable();

	Hashtable hrefTags = new Hashtable();

	/**
	 * processDesignAndSource's first check leaves this table out, so a title entry takes effect
	 * only for a tag also listed in one of the other five tables. Both tags listed here are.
	 */
	Hashtable titleTags = new Hashtable();

	/**
	 * Tags whose id attribute is quoted when returning to the source; the "add" direction leaves
	 * id unchanged.
	 */
	Hashtable<String, String> idTags = new Hashtable<String, String>();

	/**
	 * @param manager
	 */
	public ImscriptSynchronizer(ImscriptEditorManager manager) {
		super(manager);
		container = new SynchContainer();
		// Kept for computeIndexBySourceDocument, which reads this editor's structured document on
		// every lookup.
		textEditor = manager.getSourceEditor();
		this.manager = manager;
		// The tables must be filled before the first conversion, because setNSForElement and
		// processDesignAndSource only look entries up and never add them.
		initialNeedSpecialProcessTag();
	}

	/**
	 * Adds the content needed for the design view (namespaces, HTC imports,
	 * meta type, CSS and common scripts).
	 */
	public void addAdditionalContent() {
		IDOMModel sourceModel = (IDOMModel) getBrowser().getModel();

		// The whole document text is replaced here, before HEAD is looked up, so the lookup and
		// the offsets used later refer to the rewritten markup.
		setNSForElement(sourceModel.getStructuredDocument(),
				ImscriptTagFactory.getImscriptTagNameList());
		IDOMDocument document = sourceModel.getDocument();
		// <html> tag

		Element root = document.getDocumentElement();

		// <head> tag
		Element headElement = null;
		// When the page has no HEAD element, one holding only a CRLF text node is created as the
		// first child of the root. This gives the later insertions a start tag to follow.
		NodeList nodeList = document.getElementsByTagName("HEAD");
		if ((nodeList == null) || (nodeList.getLength() == 0)) {
			// Create head tag.
			headElement = document.createElement("HEAD");

			Text clcrElement = document.createTextNode("\r\n");

			// Add attributes, children.
			headElement.appendChild(clcrElement);
			// If the root has no children, getFirstChild returns null and insertBefore then
			// appends, so the new HEAD still lands inside the root.
			root.insertBefore(headElement, root.getFirstChild());
		} else {
			headElement = (Element) nodeList.item(0);
		}
		// The space-separated list forms one attribute name, not several declarations. It is
		// removed whenever the root has attributes and then set again with a null value.
		String rootAttr = "xmlns:jsp xmlns:imart xmlns:imarttag xmlns:imscript xmlns:imartj2ee xmlns:imtag xmlns:imchart";
		if (root.getAttributes().getLength() > 0) {
			root.removeAttribute(rootAttr);
		}
		root.setAttribute(rootAttr, null);
		// The HTC imports and the common head content are written as text into the structured
		// document at the end of the HEAD start tag, not as DOM nodes.
		addHeadChildElement(document, headElement);
	}

	/**
	 * Removes the content added for the design view.
	 */
	public void removeAdditionalContent() {
		IDOMModel sourceModel = (IDOMModel) getBrowser().getModel();
		try {
			IStructuredDocument sdocument = sourceModel.getStructuredDocument();
			// removeNSForElement replaces the full text first. The processing-instruction removal
			// and processModel run after it, on the DOM rebuilt from that text.
			removeNSForElement(sdocument, StringUtil.JSP20Namespaces);
			IDOMDocument document = sourceModel.getDocument();

			removeImportHTCForElement(document);
			processModel(sourceModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the HTC imports and the common scripts into the head element.
	 */
	protected void addHeadChildElement(IDOMDocument document, Element headElement) {
		String htcURL = null, htcPrefix = null, importStr = null;
		String[] tagNameArray = ImscriptTagFactory.getImscriptTagNameArray();
		StringBuffer htcBuffer = new StringBuffer();
		PreferenceStore store = null;
		try {

			// Settings for which tags get an HTC import. When the file is missing, store stays
			// null.
			IPath path = Util.getPluginOSPath(HtmlPlugin.getDefault())
					.append("tagVisiable.properties");
			if (path.toFile().exists()) {
				store = new PreferenceStore(path.toString());
				store.load();
			}
			// 最初の処理
			if (container.getHTCImportList() == null) {
				List renderList = ImscriptTagFactory
						.getImscriptRenderPathList();
				List tagPrefixList = ImscriptTagFactory
						.getImscriptTagPrefixList();
				List list = new ArrayList();
				for (int i = 0; i < renderList.size(); i++) {
					if (renderList.get(i) != null) {
						htcURL = "file:///" + (String) renderList.get(i);
						htcPrefix = (String) tagPrefixList.get(i);
					}
					importStr = "<?import namespace = \"" + htcPrefix
							+ "\" implementation = \"" + htcURL + "\">";
					list.add(importStr);
					try {
						htcBuffer.append(importStr);
					} catch (NullPointerException e) {

					}
				}
				container.setHTCImportList(list);
			} else {
				// only the imports of the tags enabled in tagVisiable.properties
				List importList = container.getHTCImportList();
				// Entry i of the import list is matched with tag name i, so both lists must keep
				// the factory's order. If store is null, each NullPointerException is caught and
				// no import is added.
				for (int i = 0; i < importList.size(); i++) {
					try {
						if (store.getBoolean(tagNameArray[i]))
							htcBuffer.append((String) importList.get(i));
					} catch (NullPointerException e) {

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			VisualEditorPlugin.getDefault().log(e);
		}

		// Offset just past the HEAD start tag. Inserting with length zero puts the text directly
		// after <HEAD>.
		int headStartEnd = ((ElementImpl) headElement).getStartEndOffset();
		try {
			document.getStructuredDocument().replace(headStartEnd, 0,
					htcBuffer.toString());
		} catch (BadLocationException e) {

			e.printStackTrace();
		}

		// addCommonScript inserts at the same offset after this point, so its meta tag, style and
		// scripts end up in front of the HTC imports.
		addCommonScript(document, headElement);
	}

	@SuppressWarnings("unused")
	private void moveContent(IDOMDocument document) {

	}

	/**
	 * Inserts the meta type, the design CSS and the common scripts into the
	 * head element.
	 */
	private void addCommonScript(IDOMDocument document, Element headElement) {
		// The plugin directory serves both as the base of common.js and as the value of a
		// JavaScript variable that the design-view scripts can read.
		String pluginURL = Util
				.getPluginOSPathString(VisualEditorPlugin.getDefault());
		String commonJSURL = pluginURL + "/js/common.js";
		int headStartEnd = ((ElementImpl) headElement).getStartEndOffset();

		IProject project = manager.getSourceEditor().getFileInEditor()
				.getProject();
		try {
			if (manager.getSourceEditor().getFileInEditor().getCharset() != null) {
				charsetString = manager.getSourceEditor().getFileInEditor()
						.getCharset();
			} else {
				ImScriptCoreProject coreProject = ImScriptCoreProject
						.getCoreProject(project);
				// instanceof is false for null as well, so a project without a core project leaves
				// charsetString unchanged.
				if (coreProject instanceof ImScriptCoreProject) {
					charsetString = coreProject.getCharset();
				}
			}
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		// With charset UTF-8 the text begins <meta http-equiv="Content-Type" content="text/html;
		// charset=UTF-8">. It goes on with the form style, any design CSS links, the common.js
		// script tag and an inline script defining three path variables.
		String commonJSHtml = META_TYPE + charsetString + "\">" + formStyle
				+ getCssLinkString()
				+ "<script type=\"text/javascript\" src=\"" + commonJSURL
				+ "\"></script>";

		commonJSHtml += "<script type=\"text/javascript\"> var eldeto_jsplugIn =\""
				+ pluginURL + "\";";
		commonJSHtml += "var eldeto_jssplugIn =\""
				+ Util.getPluginOSPathString(HtmlPlugin.getDefault()) + "\";";
		commonJSHtml += "var imart_server_path =\""
				+ getServerPath() + "\";";
		commonJSHtml += "</script>";
		try {
			// Text inserted after the HEAD start tag does not move that tag, so the offset read
			// above is still valid after addHeadChildElement's insertion.
			document.getStructuredDocument().replace(headStartEnd, 0,
					commonJSHtml);
		} catch (BadLocationException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Produces links only when the source editor's document holds an IMART tag of type
	 * imDesignCss. It writes one stylesheet link per file from getDesignCsspath, each followed by
	 * the platform line separator.
	 */
	private String getCssLinkString() {
		String cssLink = "";

		IStructuredDocument sDoc = getTextEditor().getModel()
				.getStructuredDocument();
		IStructuredDocumentRegion region = getimDesignCssTagRegion(sDoc,
				"IMART");
		if (region != null) {
			String[] cssFiles = getDesignCsspath();
			for (int i = 0; i < cssFiles.length; i++) {
				cssLink += "<link rel='stylesheet'   type='text/css'  href ='"
						+ cssFiles[i] + "'>"
						+ System.getProperty("line.separator");
			}
		}
		return cssLink;
	}

	/**
	 * 設計テンプレート対応
	 * 
	 * @return the CSS files of the default color pattern of the server
	 */
	public String[] getDesignCsspath() {
		ArrayList cssFileArray = new ArrayList();
		String debugServerPath = getServerPath();
		// External general and parameter entities are turned off before system.xml is parsed.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The configuration file is looked up as conf\system.xml under the server path of the
		// project.
		String systemXmlPath = debugServerPath + "\\conf\\system.xml";

		String cssPath = "";
		Element colorNode;

		try {
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(systemXmlPath);
			document.normalize();

			// The first default-color-pattern-id element gives the pattern name. The first
			// color-pattern whose color-pattern-id matches it, ignoring case, supplies its
			// color-css-file entries, and the loop stops there. A missing element throws a
			// NullPointerException, which the catches below do not handle.
			NodeList defaultColorNodes = document
					.getElementsByTagName("default-color-pattern-id");
			String defaultColor = defaultColorNodes.item(0).getFirstChild()
					.getNodeValue();

			NodeList colorNodes = document
					.getElementsByTagName("color-pattern");
			for (int i = 0; i < colorNodes.getLength(); i++) {

				colorNode = (Element) colorNodes.item(i);
				NodeList colorpatternList = colorNode
						.getElementsByTagName("color-pattern-id");
				String colorPattern = colorpatternList.item(0).getFirstChild()
						.getNodeValue();

				if (colorPattern.equalsIgnoreCase(defaultColor)) {

					NodeList cssNodeList = colorNode
							.getElementsByTagName("color-css-file");
					for (int j = 0; j < cssNodeList.getLength(); j++) {
						cssPath = cssNodeList.item(j).getFirstChild()
								.getNodeValue();
						cssFileArray.add(cssPath);
					}
					break;
				}

			}

		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		}

		// Each entry is prefixed with the server path and /doc/imart. For example, server path
		// C:/srv and entry /css/a.css give C:/srv/doc/imart/css/a.css. A parse failure leaves the
		// list empty and returns an empty array.
		String[] absolutePath = new String[cssFileArray.size()];
		for (int i = 0; i < cssFileArray.size(); i++) {

			absolutePath[i] = debugServerPath + "/doc/imart"
					+ (String) cssFileArray.get(i);

		}
		return absolutePath;

	}

	/**
	 * Finds the project of the file open in the text editor and calls addNature on its Java
	 * project on every lookup, before the core project is fetched and its server path read.
	 */
	private String getServerPath() {
		IProject project = Util.getProject(((IFileEditorInput) getTextEditor()
				.getEditorInput()).getFile());
		IJavaProject proj = Util.getJavaProject(project);
		ImScriptCoreProject.addNature(proj);
		ImScriptCoreProject cProject = ImScriptCoreProject.getCoreProject(proj);
		return cProject.getServerPath();
	}

	/**
	 * Rewrites the document for the design view: special tags get the
	 * imscript namespace, content before the html element is dropped.
	 */
	protected void setNSForElement(IStructuredDocument document, List tagNames) {

		// Walks every region in document order and builds the new text in content. Tag regions
		// before the first html start tag are dropped; of the other regions before it, only a
		// DOCTYPE is kept.
		IStructuredDocumentRegion region = document
				.getFirstStructuredDocumentRegion();
		StringBuffer contentNeedMove = new StringBuffer();
		StringBuffer content = new StringBuffer();
		tagValueCache = new ArrayList();
		boolean isBeforeHTMLElement = true;
		do {
			if (region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
				String tagName = StringUtil.getTagName2(region);
				// Only the first html start tag switches the state; later html tags are handled
				// like any other unprefixed tag.
				if (isBeforeHTMLElement && (tagName.equalsIgnoreCase("html"))) {
					isBeforeHTMLElement = false;
					content.append(region.getFullText());
					content.append(contentNeedMove.toString());
				} else if (!isBeforeHTMLElement) {
					int i = tagName.indexOf(":");
					if (i < 0) {
						if ((tagName.equalsIgnoreCase("script"))) {
							String tagContent = document.get().substring(
									region.getStartOffset(),
									region.getEndOffset());
							// The tag name is used as a regular expression and only its first
							// match changes. Both <script src=a.js> and </script> are tag regions,
							// so each gets the prefix plus :SCRIPT, and the pair stays balanced.
							String newtagContent = tagContent.replaceFirst(
									tagName, StringUtil.getPrifix() + ":SCRIPT");
							content.append(newtagContent);
						} else if (tagName.equalsIgnoreCase("input")) {
							String type = StringUtil.getPropertyValue(region,
									"type");
							if ((type != null)
									&& type.trim()
											.equalsIgnoreCase("hidden")) {

								String tagContent = document.get().substring(
										region.getStartOffset(),
										region.getEndOffset());
								// Example: <input type="hidden" name=a> becomes the prefixed
								// Hidden start tag followed directly by a generated matching end
								// tag. removeNSForElement relies on that end tag being the next
								// region.
								String newtagContent = tagContent.replaceFirst(
										tagName, StringUtil.getPrifix()
												+ ":Hidden");
								newtagContent = newtagContent + "</"
										+ StringUtil.getPrifix() + ":Hidden"
										+ ">";
								content.append(newtagContent);
							} else {
								content.append(region.getFullText());
							}
						} else if (tagName.equalsIgnoreCase("frame")) {
							String tagContent = document.get().substring(
									region.getStartOffset(),
									region.getEndOffset());
							// Example: <frame src="a.html"> becomes <imscript:frame
							// page="a.html"/>. The closing bracket is rewritten as a self-closing
							// one unless it already is.
							String frameNewContent = tagContent.replaceFirst(
									tagName, "imscript:" + tagName);
							String frameNewContent2 = frameNewContent
									.replaceFirst("src", "page");
							if (frameNewContent2.trim().endsWith(">")
									&& !frameNewContent2.trim().endsWith("/>")) {

								frameNewContent2 = frameNewContent2.substring(
										0, frameNewContent2.lastIndexOf(">"))
										+ "/>";
							}
							content.append(frameNewContent2);
						} else if (tagName.equalsIgnoreCase("imart")) {
							String tagContent;
							String typeValue = StringUtil.getPropertyValue(
									region, "type");
							// Only start tags with a non-empty type other than imDesignCss are
							// rewritten. Start tags without a type or of type imDesignCss, and end
							// tags with no open entry, add nothing, so they are left out of the
							// design text.
							if ((!StringUtil.isEndTag(region))
									&& (typeValue != null)
									&& (typeValue.length() > 0)
									&& !typeValue.equalsIgnoreCase("imDesignCss")) {
								tagContent = addSpec2Region(region);
								String newtagContent = null;

								// Example: <IMART type="button" value=x> becomes, after
								// addSpec2Region, <IMART type="button" value=%=x>, and here
								// <imscript:button type="button" value=%=x>. The tag name is
								// replaced as written in the region.
								newtagContent = tagContent.replaceFirst(tagName,
										"imscript:" + typeValue);
								String style = StringUtil.getPropertyValue(region, "style");
								// The style attribute is renamed to styleType when the new tag
								// name is not a styleTags key. The case-insensitive pattern keeps
								// the blank before it and the equals sign, so ` style="a"` becomes
								// ` styleType="a"`.
								if (!(style == null || style.trim().equals(""))
										&& styleTags.get(("imscript:" + typeValue).toLowerCase()) == null) {
									newtagContent = newtagContent.replaceFirst(
											"(?i)(\\s)style(\\s*=)", "$1styleType$2");
								}
								content.append(newtagContent);

								// The region is pushed so that its matching end tag can be written
								// with the same type. The push and pop in the next branch handle
								// nested IMART tags in last-in, first-out order.
								tagValueCache.add(tagCacheCounter, region);
								tagCacheCounter++;

							} else if (StringUtil.isEndTag(region)
									&& (!tagValueCache.isEmpty())) {
								IStructuredDocumentRegion tagRegion = (IStructuredDocumentRegion) tagValueCache
										.get(tagCacheCounter - 1);
								String tagTypeValue = StringUtil.getPropertyValue(
										tagRegion, "type");
								content.append("</imscript:" + tagTypeValue
										+ ">");
								tagValueCache.remove(tagCacheCounter - 1);
								tagCacheCounter--;
							}
						}

						else {
							content.append(region.getFullText());
						}

					} else if (tagName.equalsIgnoreCase("imarttag:imartItemNameTd")
							|| tagName.equalsIgnoreCase("imarttag:imartInputTd")
							|| tagName.equalsIgnoreCase("imarttag:imartSelectTd")) {

						String tdTagContent = "";
						// A self-closing wrapper tag is wrapped in td as it is. Otherwise the text
						// from the start tag to its end tag is copied unchanged inside one td. The
						// walk then jumps to the end region so the tags in between are not
						// processed again.
						if (region.getLastRegion().getType().equals(
								DOMRegionContext.XML_EMPTY_TAG_CLOSE)) {
							tdTagContent = region.getFullText();
							content.append("<td>" + tdTagContent + "</td>");
						} else {
							IStructuredDocumentRegion endRegion = StringUtil
									.findNextTagIncludeEndTag(region, tagName);
							tdTagContent = document.get().substring(
									region.getStart(), endRegion.getEnd());
							content.append("<td>" + tdTagContent + "</td>");
							region = endRegion;
						}
					} else if (!StringUtil.isImartTag(tagName)) {
						// keep the original tag name to restore it later
						content.append(region.getFullText());
						// The tag text stays as written. Its spelling is recorded under the
						// upper-cased name so removeNSForElement can bring back the original case;
						// a later spelling of the same name replaces an earlier one.
						container.getTagNameMap().put(tagName.toUpperCase(),
								tagName);
					} else {

						content.append(region.getFullText());

					}
				}
			} else if (!region.getType().equals("JSP_DIRECTIVE_NAME")) {
				if (region.getType().equals(
						DOMRegionContext.XML_DOCTYPE_DECLARATION)) {
					content.append(region.getFullText());
				} else if (!region.getType().equals("JSP_COMMENT_TEXT")
						&& !isBeforeHTMLElement) {
					content.append(region.getFullText());
				}
			}
		} while ((region = region.getNext()) != null);
		// unbalanced IMART tags: leave the document unchanged
		if (tagCacheCounter > 0) {
			tagCacheCounter = 0;
			return;
		}
		String resultNS = content.toString();

		document.set(resultNS);
	}

	/**
	 * Restores the source document from the design view: removes the added
	 * namespaces and quotes attribute values.
	 */
	protected void removeNSForElement(IStructuredDocument document,
			String[] tagNames) {
		IStructuredDocumentRegion region = document
				.getFirstStructuredDocumentRegion();
		StringBuffer content = new StringBuffer();
		do {
			// continue in a do-while jumps to the loop condition, so the walk still moves to the
			// next region. The processing instructions, including the HTC imports, are thereby
			// dropped from the text.
			if (region.getType().equals(DOMRegionContext.XML_PI_OPEN)) {
				continue;
			} else if (!region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
				content.append(region.getFullText());
			} else {
				String tagName = StringUtil.getTagName2(region);
				int i = tagName.indexOf(":");
				if (i >= 0) {
					if ((tagName.substring(i + 1)).equalsIgnoreCase("script")) {
						// Example: a prefixed SCRIPT tag with src=a.js comes back as script with
						// src="a.js" followed by a space. Values are quoted only when the prefixed
						// name does not start with imscript.
						String tagContent = addQuotations(region);
						// addQuotations has lower-cased the tag name, so the lower-cased
						// prefixed name is replaced by script; attributes keep their case.
						String newtagContent = tagContent.replaceFirst(tagName
								.toLowerCase(), "script");

						content.append(newtagContent);
					} else if (tagName.equalsIgnoreCase("imarttag:imartTitleBar")
							|| tagName.equalsIgnoreCase("imtag:Column")) {

						// Regions of these two tags are copied region by region without
						// lower-casing or quoting, so their mixed-case names survive.
						String tagContent = addQuotationsNotToLowerCase(region);
						content.append(tagContent);
					} else if (tagName.equalsIgnoreCase(StringUtil.getPrifix()
							+ ":Hidden")) {

						// The tag is restored to input with its values quoted. The one region that
						// follows is then skipped, because the loop's own getNext moves past it.
						String tagContent = addQuotations(region);

						String newtagContent = tagContent.replaceFirst(tagName
								.toLowerCase(), "input");
						content.append(newtagContent);

						// skip the end tag added for the hidden input
						region = region.getNext();

					} else if (tagName.startsWith("imscript")) {
						String tagContent = addQuotations(region);

						String newtagContent = null;

						// Example: <imscript:button type="button" value=%=x> becomes <IMART
						// type="button" value=%=x>. Values stay unquoted here; processModel
						// removes the %= marker afterwards.
						newtagContent = tagContent.replaceFirst(tagName
								.toLowerCase(), "IMART");
						content.append(newtagContent);
					} else if (!StringUtil.isImartTag(tagName)) {
						// Restores the spelling saved by setNSForElement for this upper-cased
						// name.
						String keepedTagName = (String) container
								.getTagNameMap().get(tagName.toUpperCase());

						String text = StringUtil.setTagName(region,
								keepedTagName);

						content.append(text);
					} else {
						content.append(region.getFullText());
					}

				} else {

					// Undoes the td wrapping done by setNSForElement. A closing td is dropped when
					// the nearest preceding tag region is one of the three wrapper tags, and an
					// opening td is dropped when the nearest following one is. All other td tags
					// are kept and quoted.
					if (tagName.equalsIgnoreCase("td")) {

						if (region.getFirstRegion().getType().equals(
								DOMRegionContext.XML_END_TAG_OPEN)) {
							IStructuredDocumentRegion previousRegion = region
									.getPrevious();

							while (!previousRegion.getType().equals(
									DOMRegionContext.XML_TAG_NAME)) {
								previousRegion = previousRegion.getPrevious();
							}
							String previousTagName = StringUtil
									.getTagName2(previousRegion);
							if (!previousTagName
									.equalsIgnoreCase("imarttag:imartItemNameTd")
									&& !previousTagName
											.equalsIgnoreCase("imarttag:imartInputTd")
									&& !previousTagName
											.equalsIgnoreCase("imarttag:imartSelectTd")) {

								content.append(addQuotations(region));
							}
						} else {
							IStructuredDocumentRegion nextRegion = region
									.getNext();
							while (!nextRegion.getType().equals(
									DOMRegionContext.XML_TAG_NAME)) {
								nextRegion = nextRegion.getNext();
							}
							String nextRegionTagName = StringUtil
									.getTagName2(nextRegion);
							if (!nextRegionTagName
									.equalsIgnoreCase("imarttag:imartItemNameTd")
									&& !nextRegionTagName
											.equalsIgnoreCase("imarttag:imartInputTd")
									&& !nextRegionTagName
											.equalsIgnoreCase("imarttag:imartSelectTd")) {

								content.append(addQuotations(region));
							}

						}
					} else {
						// Unprefixed tags other than td are lower-cased and get their unquoted
						// values quoted.
						content.append(addQuotations(region));
					}
				}
			}
		} while ((region = region.getNext()) != null);
		// Every tab character reference left in the text becomes a plain space before the document
		// is replaced.
		String newContent = content.toString().replaceAll("&#9;", " ");
		document.set(newContent);

	}

	/**
	 * Removes the HTC import processing instructions.
	 */
	private String removeImportHTCForElement(IDOMDocument document) {
		// A whatToShow of -1 shows every node type, so processing instructions at any depth are
		// found and removed from their parents.
		NodeIterator it = ((DocumentImpl) document)
				.createNodeIterator(document, -1, null, false);
		Node node;
		for (node = it.nextNode(); node != null; node = it.nextNode()) {
			if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
				node.getParentNode().removeChild(node);
			}
		}
		return document.getSource();
	}

	/**
	 * @return a model holding a copy of the browser document, used for
	 *         formatting
	 */
	public IStructuredModel getModelForFormat() {
		// The same model instance is returned on each call, and its text is overwritten with the
		// current browser text, so a caller still holding it sees the newer text.
		if (browserModelForFormat == null) {
			HTMLModelLoader modelLoader = new HTMLModelLoader();
			browserModelForFormat = modelLoader.createModel();
		}

		browserModelForFormat.getStructuredDocument().set(
				getBrowser().getModel().getStructuredDocument().get());

		return browserModelForFormat;
	}

	/**
	 * Converts an index counted in the browser text into an offset of the
	 * source document.
	 * 
	 * @param indexByText
	 * @param isStart
	 * @return the offset in the source document
	 */
	public int computeIndexBySourceDocument(int indexByText, boolean isStart) {

		// Counts visible units from the first non-blank character after the body start tag until
		// indexByText is reached. A visible tag, an IMART tag not of type imDesignCss, an entity
		// reference and each non-blank character each count one; processing instructions count
		// nothing. A region is skipped as a whole by adding its length and subtracting one to
		// offset the loop's increment.
		int count = 0;
		int i;
		for (i = getBodyStartIndex(); (i < getSourceDocumentString().length())
				&& (count < indexByText); i++) {

			// Example, assuming <b> is not a visible tag: for body text ab<b>c and indexByText 3,
			// a and b count 1 and 2, <b> is jumped over, c counts 3, and the loop ends with i just
			// past c.
			IStructuredDocumentRegion region = this.textEditor.getModel()
					.getStructuredDocument().getRegionAtCharacterOffset(i);

			String regionType = region.getType();

			String tagName = StringUtil.getTagName2(region);
			// This private helper returns the raw value text with its quotes, which is why the
			// quotes are stripped before the comparison below.
			String typeValue = getPropertyValue(region, "type");
			if (regionType.equals(DOMRegionContext.XML_TAG_NAME)) {
				if (StringUtil.isVisibleTag(region)) {
					count++;
				} else if (tagName.equalsIgnoreCase("imart")
						&& typeValue != null
						&& !typeValue.replace("\"", "").replace("'", "").trim()
								.equalsIgnoreCase("imDesignCss"))
					count++;

				i = i + region.getFullText().length();
				i--;
				continue;
			} else if (regionType.equals(DOMRegionContext.XML_ENTITY_REFERENCE)) {
				i = i + region.getFullText().length();
				count++;
				i--;
			}

			else if (region.getType().equals(DOMRegionContext.XML_PI_OPEN)
					|| region.getType().equals(DOMRegionContext.XML_PI_CONTENT)
					|| region.getType().equals(DOMRegionContext.XML_PI_CLOSE)) {
				i = i + region.getFullText().length();
				i--;
			}

			else if (!StringUtil.isWhiteSpace(getSourceDocumentString()
					.charAt(i)))
				count++;
		}

		// When the browser reports focus on a control, the counted offset is returned without any
		// adjustment for blanks.
		if (getBrowser().isFocusOnControl()) {
			return i;
		}

		boolean isFocusAfterWhiteSpace;
		boolean isFocusBeforeWhiteSpace;
		// The start and the end of a selection each have their own pair of focus flags in the
		// browser.
		if (isStart) {
			isFocusAfterWhiteSpace = getBrowser().isFocusOneAfterWhiteSpace();
			isFocusBeforeWhiteSpace = getBrowser().isFocusOneBeforeWhiteTag();
		} else {
			isFocusAfterWhiteSpace = getBrowser().isFocusTwoAfterWhiteSpace();
			isFocusBeforeWhiteSpace = getBrowser().isFocusTwoBeforeWhiteTag();
		}

		// Moves past blanks to the next content. A non-tag region returns at once, and a visible
		// tag returns its start. An invisible tag is skipped unless the before-tag flag is set, in
		// which case the offset in front of it is returned.
		if (isFocusAfterWhiteSpace) {
			do {
				if (StringUtil.isWhiteSpace(getSourceDocumentString()
						.charAt(i))) {
					i++;
					continue;
				}

				IStructuredDocumentRegion region = this.textEditor
						.getModel().getStructuredDocument()
						.getRegionAtCharacterOffset(i);
				String regionType = region.getType();
				if (!regionType.equals(DOMRegionContext.XML_TAG_NAME)) {
					if (regionType.equals(DOMRegionContext.XML_ENTITY_REFERENCE))
						return i;
					return i;
				}
				if (StringUtil.isVisibleTag(region)) {
					i = region.getStart();
					return i;
				}

				if (isFocusBeforeWhiteSpace)
					return i;

				i = i + region.getFullText().length();
			} while (getSourceDocumentString().length() > i);
		}

		return i;
	}

	/**
	 * Offset of the first source character that the browser shows inside body: the end of the body
	 * start tag plus the blank run after it.
	 */
	protected int getBodyStartIndex() {
		IStructuredDocumentRegion region = getRegion("body");
		int startIndexAfterBody = region.getEnd()
				+ getWhiteSpaceLengthAfterBody();
		return startIndexAfterBody;
	}

	/*
	 * The white space after <body> is not shown in the browser, so its length
	 * has to be skipped when converting a browser selection to the source.
	 */
	private int getWhiteSpaceLengthAfterBody() {
		// Example: text "\r\n  Hello" after <body> trims to "Hello", which is found at index 4.
		// All-blank text returns its full length, and a following region that is not content
		// returns 0.
		int firstCharIndex = 0;
		IStructuredDocumentRegion region = getRegion("body");
		IStructuredDocumentRegion firstRegionAfterBody = region.getNext();

		if (firstRegionAfterBody.getType().equals(DOMRegionContext.XML_CONTENT)) {
			String firstRegionAfterBodyText = firstRegionAfterBody.getText();

			String notWhiteSpaceString = firstRegionAfterBodyText.trim();
			if (notWhiteSpaceString.length() == 0) {
				firstCharIndex = firstRegionAfterBodyText.length();
			} else {
				firstCharIndex = firstRegionAfterBodyText
						.indexOf(notWhiteSpaceString);
			}
		}
		return firstCharIndex;
	}

	/**
	 * Adds the design CSS marker only when there is none, by replacing the </head> region with the
	 * marker, a CRLF and the original end-tag text. The marker therefore sits just before </head>.
	 */
	public void addDesignCssToHead() {
		try {
			String tagName = "imart";
			IStructuredDocument sDoc = getTextEditor().getModel()
					.getStructuredDocument();
			IStructuredDocumentRegion region = getimDesignCssTagRegion(sDoc,
					tagName);
			// only one design CSS tag is added
			if (region == null) {
				IStructuredDocumentRegion hRegion = StringUtil.getEndTagRegion(
						sDoc, "head");
				int start = hRegion.getStart();
				int length = hRegion.getLength();
				String cssHtml = "<IMART type=\"imDesignCss\"></IMART>\r\n"
						+ hRegion.getFullText();
				sDoc.replace(start, length, cssHtml);
			}
		} catch (BadLocationException e) {

			e.printStackTrace();
		}
	}

	private IStructuredDocumentRegion getimDesignCssTagRegion(
			IStructuredDocument sdoc, String tagName) {
		// Linear scan over all regions. It returns the first tag region whose name matches
		// tagName, ignoring case, and whose type equals imDesignCss, ignoring case; otherwise it
		// returns null.
		IStructuredDocumentRegionList regionList = sdoc.getRegionList();
		Enumeration e = regionList.elements();
		while (e.hasMoreElements()) {
			IStructuredDocumentRegion region = (IStructuredDocumentRegion) e
					.nextElement();
			String regionType = region.getType();
			if (regionType.equals(DOMRegionContext.XML_TAG_NAME)
					&& StringUtil.getTagName(region).equalsIgnoreCase(tagName)) {
				String tagTypeValue = StringUtil.getPropertyValue(region,
						"type");
				if ("imDesignCss".equalsIgnoreCase(tagTypeValue))
					return region;
			}
		}
		return null;
	}

	private String getPropertyValue(IStructuredDocumentRegion region,
			String propertyName) {
		// Sub-region offsets are relative to the region start, so they index straight into its
		// full text. The value is expected two sub-regions after the name, past the equals sign,
		// and comes back with its quotes, so type="a" yields "a".
		String regionText = region.getFullText();
		ITextRegionList regions = region.getRegions();
		for (int i = 0; i < regions.size(); i++) {

			ITextRegion textRegion = regions.get(i);
			if (textRegion instanceof AttributeNameRegion) {
				AttributeNameRegion nameRegion = (AttributeNameRegion) textRegion;
				String name = regionText.substring(nameRegion.getStart(),
						nameRegion.getEnd());
				if (name.equalsIgnoreCase(propertyName)) {

					ITextRegion textRegion2 = regions.get(i + 2);
					if (textRegion2 instanceof AttributeValueRegion) {
						AttributeValueRegion valueRegion = (AttributeValueRegion) textRegion2;
						String value = regionText.substring(valueRegion
								.getStart(), valueRegion.getEnd());
						return value;
					}
				}
			}
		}
		return null;

	}

	/**
	 * When returning from the design page to the source page, the attribute
	 * values of IMART tags are restored: values marked with "%=" are
	 * variables, values of string type tags are quoted.
	 */
	private void processModel(IDOMModel designModel) {
		NodeList dsNodeList;
		// Only IMART elements under the first body element are visited; both loops end when item
		// returns null.
		dsNodeList = ((ElementImpl) designModel.getDocument()
				.getElementsByTagName("body").item(0))
				.getElementsByTagName("IMART");
		for (int i = 0; dsNodeList.item(i) != null; i++) {

			ElementImpl dsElement = (ElementImpl) dsNodeList.item(i);

			for (int j = 0; dsElement.getAttributes().item(j) != null; j++) {

				AttrImpl soAttr = (AttrImpl) dsElement.getAttributes().item(j);
				String eleValue = soAttr.getValueRegionText();
				// Example: value=%=x has its quotes and markers removed and is written back as
				// value=x, so the variable returns to the source unquoted.
				if (eleValue != null && eleValue.indexOf("%=") >= 0) {

					eleValue = eleValue.replaceAll("\"", "");
					eleValue = eleValue.replaceAll("%=", "");
					soAttr.setValueSource(eleValue);

				} else if (eleValue != null && dsElement.hasAttribute("type")) {

					// matches needs the whole type value to be string. For such a tag, an unquoted
					// value abc is written back as "abc", while a value that already starts with a
					// quote stays as it is.
					if (dsElement.getAttribute("type")
							.matches("string")
							&& !eleValue.startsWith("\"")) {

						soAttr.setValueSource("\"" + eleValue + "\"");

					}
				}
			}
		}
	}

	/**
	 * Marks unquoted attribute values (variables) with "%=".
	 * 
	 * @return the marked text of the region
	 */
	private String addSpec2Region(IStructuredDocumentRegion region) {

		IStructuredDocumentRegion newRegion = region;

		String  regionText = newRegion.getFullText();
		// The split happens at every '='; parts inside a quoted value stay quoted text. Example: <IMART
		// type="string" value=name> becomes <IMART type=string value=%=name>; for string types,
		// quotes are removed from quoted parts.
		String[] attrList = regionText.split("=");

		StringBuffer returnText = new StringBuffer();
		returnText.append(attrList[0]);

		// inQuotes flips whenever a part holds an odd number of double quotes, so an equals sign
		// inside a quoted value does not start a new attribute. Example: value="a=b" x=y splits
		// into "a, b" x and y>; the first two count as quoted, and only y> gets the marker.
		boolean inQuotes = false;
		for (int i = 1; i < attrList.length; i++) {
			
			boolean quoted = inQuotes
					|| attrList[i].substring(0, 1).equalsIgnoreCase("\"");
			if ((attrList[i].length() - attrList[i].replace("\"", "").length()) % 2 == 1) {
				inQuotes = !inQuotes;
			}
			if (quoted) {
				if (StringUtil.getPropertyValue(region, "type").trim().equalsIgnoreCase("string")) {

					attrList[i] = attrList[i].replace("\"", "");
				}
				returnText.append("=" + attrList[i]);
			} else {
				returnText.append("=%=" + attrList[i]);
			}
		}
		return returnText.toString();
	}

	/**
	 * Renames the style attribute of the region to styleType in the document.
	 */
	private void changeStyleToStyleTypeInDocument(
			IStructuredDocument document, IStructuredDocumentRegion region) {
		// Each style attribute name is replaced in the document itself. Five characters starting
		// at the name's absolute offset, the region start plus its relative start, become
		// styleType.
		String style = StringUtil.getPropertyValue(region, "style");
		String regionText = region.getFullText();
		if (!(style == null || style.trim().equals(""))) {
			ITextRegionList regions = region.getRegions();
			for (int j = 0; j < regions.size(); j++) {
				ITextRegion textRegion = regions.get(j);
				if (textRegion instanceof AttributeNameRegion) {
					AttributeNameRegion nameRegion = (AttributeNameRegion) textRegion;
					String name = regionText.substring(
							nameRegion.getStart(), nameRegion.getEnd());
					if (name.equalsIgnoreCase("style")) {

						int replaceStartPosition = nameRegion.getStart();
						try {
							replaceStartPosition = region.getStart()
									+ replaceStartPosition;
							document.replace(replaceStartPosition, 5,
									"styleType");
						} catch (BadLocationException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * Lower-cases the tag name and quotes unquoted attribute values.
	 * 
	 * @param region
	 * @return the new text of the region
	 */
	public static String addQuotations(IStructuredDocumentRegion region) {
		// Rebuilds the region from its sub-regions, so text between them is kept. Example: <INPUT
		// value=abc> becomes <input value="abc" >, since an unquoted value is trimmed, quoted and
		// followed by a space. Tags whose name starts with imscript or equals imart keep their
		// values as written.
		String text = region.getFullText();

		ITextRegionList regions = region.getRegions();
		StringBuffer newText = new StringBuffer();
		for (int i = 0; i < regions.size(); i++) {
			ITextRegion textRegion = regions.get(i);
			if (textRegion instanceof TagNameRegion) {
				TagNameRegion nameRegion = (TagNameRegion) textRegion;
				String value = text.substring(nameRegion.getStart(), nameRegion
						.getEnd());
				value = value.toLowerCase();
				newText.append(value);
			} else if (textRegion instanceof AttributeValueRegion) {
				AttributeValueRegion valueRegion = (AttributeValueRegion) textRegion;
				String value = text.substring(valueRegion.getStart(),
						valueRegion.getEnd());

				if (!(StringUtil.getTagName2(region).startsWith("imscript") || 
						StringUtil.getTagName2(region).equalsIgnoreCase("imart"))) {

					if (!value.startsWith("\"")) {
						value = "\"" + value.trim() + "\" ";
					}
				}
				newText.append(value);

			} else {
				String value = text.substring(textRegion.getStart(),
						textRegion.getEnd());
				newText.append(value);
			}
		}
		return newText.toString();
	}

	/**
	 * Rebuilds the text of the region without changing the tag name case.
	 * 
	 * @param region
	 * @return the text of the region
	 */
	public static String addQuotationsNotToLowerCase(
			IStructuredDocumentRegion region) {
		// Concatenates every sub-region's text unchanged. Attribute values are copied as they are,
		// quoted or not, so the result matches the region text.
		String text = region.getFullText();

		ITextRegionList regions = region.getRegions();
		StringBuffer newText = new StringBuffer();
		for (int i = 0; i < regions.size(); i++) {
			ITextRegion textRegion = regions.get(i);
			if (textRegion instanceof TagNameRegion) {
				TagNameRegion nameRegion = (TagNameRegion) textRegion;
				String value = text.substring(nameRegion.getStart(), nameRegion
						.getEnd());
				newText.append(value);
			} else if (textRegion instanceof AttributeValueRegion) {
				AttributeValueRegion valueRegion = (AttributeValueRegion) textRegion;
				String value = text.substring(valueRegion.getStart(),
						valueRegion.getEnd());
				newText.append(value);
			} else {
				String value = text.substring(textRegion.getStart(),
						textRegion.getEnd());
				newText.append(value);
			}
		}
		return newText.toString();
	}

	/**
	 * Converts the special attributes of the element between design and
	 * source form.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	protected void processDesignAndSource(String OperateType, Element element) {

		// All lookups use the lower-cased tag name. A tag found in none of the five tables is left
		// alone. Otherwise each matching table triggers its conversion in a fixed order: style,
		// icon, src, href, title, id. Since imart is a key in every table but idTags, an IMART
		// element goes through five conversions.
		if (styleTags.get(element.getTagName().toLowerCase()) == null
				&& iconTags.get(element.getTagName().toLowerCase()) == null
				&& srcTags.get(element.getTagName().toLowerCase()) == null
				&& hrefTags.get(element.getTagName().toLowerCase()) == null
				&& idTags.get(element.getTagName().toLowerCase()) == null) {}
		else {

			if (styleTags.get(element.getTagName().toLowerCase()) != null
					&& ((element.getAttribute("style") != null) || (element
							.getAttribute("styleType") != null))) {

				processDesignAndSource_style(OperateType, element);
			}
			if (iconTags.get(element.getTagName().toLowerCase()) != null
					&& (element.getAttribute("icon") != null)) {

				processDesignAndSource_icon(OperateType, element);
			}
			if (srcTags.get(element.getTagName().toLowerCase()) != null
					&& (element.getAttribute("src") != null)) {

				processDesignAndSource_src(OperateType, element);
			}
			if (hrefTags.get(element.getTagName().toLowerCase()) != null
					&& (element.getAttribute("href") != null)) {

				processDesignAndSource_href(OperateType, element);
			}

			if (titleTags.get(element.getTagName().toLowerCase()) != null
					&& (element.getAttribute("title") != null)) {

				processDesignAndSource_title(OperateType, element);
			}
			if (idTags.get(element.getTagName().toLowerCase()) != null
					&& (element.getAttribute("id") != null)) {

				processDesign2Source_ID(OperateType, element);
			}

		}

	}

	/**
	 * Converts between the style and the styleType attribute.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesignAndSource_style(String OperateType,
			Element element) {
		String styleType = "styleType";
		String style = "style";
		// remove: the styleType value goes back into style. It is wrapped in quotes, unless it
		// starts with %=, in which case the markers are stripped so the variable is written
		// unquoted.
		if ("remove".equals(OperateType)) {
			String styleValue = element.getAttribute(styleType);
			element.removeAttribute(styleType);
			if (!styleValue.trim().startsWith("%=")) {
				styleValue = "\"" + styleValue + "\"";
			} else {
				styleValue = styleValue.replaceAll("%=", "");
			}

			element.setAttribute(style, styleValue);

		} else if ("add".equals(OperateType)) {
			// add: isBindVarible reads the source text. A value quoted there is re-quoted, and a
			// value ending in an equals sign counts as empty. An unquoted value is kept as a
			// variable. The result is stored under styleType.
			boolean bindFlag = isBindVarible(element, style);
			String styleValue = element.getAttribute(style);
			element.removeAttribute(style);
			if (!bindFlag) {
				if (styleValue.trim().endsWith("=")) {
					styleValue = "";
				}
				styleValue = "\"" + styleValue + "\"";
			}
			element.setAttribute(styleType, styleValue);
		}

	}

	/**
	 * Quotes the id attribute when returning to the source, unless it is a
	 * variable.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesign2Source_ID(String OperateType, Element element) {
		if (OperateType.equals("remove")) {
			String id = "id";
			String IDValue = element.getAttribute(id);
			// A value not starting with %= is wrapped in quotes; otherwise the value is stored as
			// it is.
			if (!IDValue.trim().startsWith("%=")) {
				IDValue = "\"" + IDValue + "\"";
			}
			element.setAttribute(id, IDValue);
		}
	}

	/**
	 * Converts the icon path between design and source form.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesignAndSource_icon(String OperateType,
			Element element) {
		String iconPath = element.getAttribute("icon");
		if ("remove".equals(OperateType)) {
			// remove: a non-variable path loses the design-time absolute directory and a leading
			// slash, then gets quoted. This mirrors the add branch, which puts a leading slash in
			// front before making the path absolute.
			if (!iconPath.trim().startsWith("%=")) {
				iconPath = reMoveAbsoluteDirForDesignTag("icon", iconPath);
				if (iconPath.startsWith("/"))
					iconPath = iconPath.substring(1);
				iconPath = "\"" + iconPath + "\"";

			} else {
				iconPath = iconPath.replaceAll("%=", "");
			}
			element.setAttribute("icon", iconPath);

		} else if ("add".equals(OperateType)) {
			boolean bindFlag = isBindVarible(element, "icon");
			if (!bindFlag) {
				if (iconPath.trim().endsWith("="))
					iconPath = "";

				// Example: img/a.gif becomes /img/a.gif, and then its absolute design-time form in
				// quotes.
				if (!iconPath.startsWith("/"))
					iconPath = "/" + iconPath;
				iconPath = "\"" + AddAbsoluteDirForDesignTag("icon", iconPath)
						+ "\"";
			}
			element.setAttribute("icon", iconPath);
		}
	}

	/**
	 * Converts the src path between design and source form.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesignAndSource_src(String OperateType, Element element) {
		String srcPath = element.getAttribute("src");
		if ("remove".equals(OperateType)) {
			// Same pattern as icon without the slash handling. A literal path loses its absolute
			// directory and is quoted; a %= variable only loses the marker.
			if (!srcPath.trim().startsWith("%=")) {
				srcPath = "\"" + reMoveAbsoluteDir("src", srcPath) + "\"";

			} else {
				srcPath = srcPath.replaceAll("%=", "");
			}
			element.setAttribute("src", srcPath);

		} else if ("add".equals(OperateType)) {
			boolean bindFlag = isBindVarible(element, "src");
			if (!bindFlag) {
				if (srcPath.trim().endsWith("="))
					srcPath = "";
				srcPath = "\"" + AddAbsoluteDir("src", srcPath) + "\"";

			}
			element.setAttribute("src", srcPath);
		}

	}

	/**
	 * Converts the href path between design and source form.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesignAndSource_href(String OperateType,
			Element element) {
		String hrefPath = element.getAttribute("href");
		IProject project = Util.getProject(((IFileEditorInput) this.manager
				.getSourceEditor().getEditorInput()).getFile());

		String tempFilePath = initTempFilePath();

		String path;
		int index;
		int count;
		String file = "file:///";
		// Project location with forward separators, compared later without regard to case.
		String projectPath = Util.flipPathSeparatorsForward(project
				.getLocation().toOSString());

		if ("remove".equals(OperateType)) {

			tempFilePath = initTempFilePath();
			if (tempFilePath != null) {
				if (hrefPath.indexOf(tempFilePath) != -1) {
					index = hrefPath.indexOf(tempFilePath);
					path = hrefPath.substring(index + tempFilePath.length() + 1);
					element.setAttribute("href", "\"" + path + "\"");
				} else if (hrefPath.indexOf(file) != -1) {
					// make the path relative to the temp file directory
					count = 0;
					path = hrefPath.substring(file.length());

					while (tempFilePath.indexOf("/") != -1) {
						tempFilePath = tempFilePath.substring(0, tempFilePath
								.lastIndexOf("/"));
						count++;

						if (path.indexOf(tempFilePath) != -1) {
							break;

						}
					}
					if (count > 0) {
						path = path.substring(tempFilePath.length() + 1);
					}
					for (int j = 0; j < count; j++) {
						path = "../" + path;
					}
					element.setAttribute("href", "\"" + path + "\"");
				}
			}

			// Checked against the attribute as it stands after the rewrites above. The conversion
			// is applied to hrefPath as first read.
			if (element.getAttribute("href").toLowerCase().indexOf(
					projectPath.toLowerCase()) != -1) {
				hrefPath = "\"" + reMoveAbsoluteDir("href", hrefPath) + "\"";
				element.setAttribute("href", hrefPath);

			}
		} else if ("add".equals(OperateType)) {
			// add: only LINK elements are changed, and only when the href has no colon, so URLs
			// and drive-letter paths are kept as written.
			if (element.getTagName().equalsIgnoreCase("LINK")
					&& element.getAttribute("href").indexOf(":") == -1) {
				boolean bindFlag = isBindVarible(element, "href");
				if (!bindFlag) {
					if (hrefPath.trim().endsWith("="))
						hrefPath = "";
					hrefPath = "\"" + AddAbsoluteDir("href", hrefPath) + "\"";
				}
				element.setAttribute("href", hrefPath);
			}
		}

	}

	/**
	 * Converts the title attribute between design and source form.
	 * 
	 * @param OperateType 'remove' or 'add'
	 * @param element element node
	 */
	private void processDesignAndSource_title(String OperateType,
			Element element) {
		if ("remove".equals(OperateType)) {
			String titleValue = element.getAttribute("title");
			if (!titleValue.trim().startsWith("%=")) {
				titleValue = "\"" + titleValue + "\"";
			} else {
				titleValue = titleValue.replaceAll("%=", "");
			}
			element.setAttribute("title", titleValue);

		} else if ("add".equals(OperateType)) {
			boolean bindFlag = isBindVarible(element, "title");
			String titleValue = element.getAttribute("title");
			if (!bindFlag) {
				if (titleValue.trim().endsWith("="))
					titleValue = "";
				titleValue = "\"" + titleValue + "\"";
			}

			element.setAttribute("title", titleValue);
		}

	}

	/**
	 * Checks whether the attribute value is a variable, i.e. not quoted in
	 * the source.
	 * 
	 * @param propertyName
	 */
	private boolean isBindVarible(Element element, String propertyName) {

		// The value is read from the element's raw source text, not the DOM. It counts as a
		// variable unless it starts with a double quote, so a missing or empty attribute also
		// counts as a variable.
		IStructuredDocumentRegion region = ((ElementImpl) element)
				.getFirstStructuredDocumentRegion();
		boolean isBindVarible = true;
		String attributeValue = getPropertyValueByRegionString(region
				.getFullText(), propertyName);

		if ((attributeValue != null)
				&& (attributeValue.trim().length() > 0)
				&& attributeValue.trim().substring(0, 1).equalsIgnoreCase("\"")) {
			isBindVarible = false;
		}
		return isBindVarible;

	}

	/**
	 * Keys are lower case because processDesignAndSource and setNSForElement lower-case the tag
	 * name before each lookup.
	 */
	private void initialNeedSpecialProcessTag() {
		styleTags.put("imscript:input", "style");
		styleTags.put("imscript:iminputtd", "style");
		styleTags.put("imscript:loginuser", "style");
		styleTags.put("imart", "style");
		styleTags.put("imscript:chart", "style");

		titleTags.put("imscript:imtitlebar", "title");
		titleTags.put("imart", "title");

		iconTags.put("imscript:imicon", "icon");
		iconTags.put("imscript:imtitlebar", "icon");
		iconTags.put("imart", "icon");

		srcTags.put("imscript:picture", "src");
		srcTags.put("img", "src");
		srcTags.put("input", "src");
		srcTags.put("imart", "style");
		hrefTags.put("imscript:picture", "href");
		hrefTags.put("a", "href");
		hrefTags.put("link", "href");
		hrefTags.put("imart", "href");

		idTags.put("imscript:message", "id");
		idTags.put("imscript:upload", "id");
	}

	/**
	 * @return the URL form of the directory of the browser's temp file, or
	 *         null if there is none
	 */
	private String initTempFilePath() {
		String tempFilePath = null;
		try {

			if (manager == null || (manager.getDesigner() == null)
					|| manager.getDesigner().getBrowser().getTempfile() == null)
				return null;

			// Example: temp file C:\tmp\my dir\t.html gives C:\tmp\my dir, then C:/tmp/my dir,
			// then C:/tmp/my%20dir. If getCanonicalPath fails, null is returned.
			tempFilePath = manager.getDesigner().getBrowser().getTempfile()
					.getCanonicalPath();

			tempFilePath = tempFilePath.substring(0, tempFilePath
					.lastIndexOf(java.io.File.separator));
			tempFilePath = tempFilePath.replace('\\', '/');

			tempFilePath = Util.replaceString(tempFilePath, " ", "%20");

		} catch (IOException e) {

			e.printStackTrace();
		}
		return tempFilePath;
	}

	private String getPropertyValueByRegionString(String regionText,
			String propertyName) {

		// Line breaks and tabs become spaces so that splitting at blanks separates names from
		// values.
		regionText = regionText.replace("\r\n\t", " ");
		regionText = regionText.replace("\r\n", " ");
		regionText = regionText.replace("\t", " ");

		// Example: <a href="x.html" title=t> splits into <a href, "x.html" title and t>. For href
		// the next part has two words and "x.html" is returned; for title the next part is a
		// single word ending in > and t> is returned. The name must match exactly, case included.
		String[] attrList = regionText.split("=");
		for (int i = 0; i < attrList.length; i++) {

			String[] keyValue = trimBlank(attrList[i]);
			if (keyValue.length == 2 && keyValue[1].equals(propertyName)) {
				if (attrList.length > i + 1) {

					if (trimBlank(attrList[i + 1]).length == 1) {
						if (attrList[i + 1].trim().endsWith(">")) {
							return trimBlank(attrList[i + 1])[0].trim();
						} else
							return "\"";

					} else
						return trimBlank(attrList[i + 1])[0].trim();
				}
			}
		}
		return null;
	}

	/**
	 * Splits the text between two '=' signs at blanks; with more than two
	 * parts only the first and the last are kept.
	 */
	private String[] trimBlank(String str) {

		// Example: "a b c" gives a and c; "a" gives just a. Callers tell a name part from a single
		// value by the array length.
		String[] newArray = new String[2];
		String[] keyValue = str.trim().split(" ");
		if (keyValue.length > 2) {
			newArray[0] = keyValue[0];
			newArray[1] = keyValue[keyValue.length - 1];
			return newArray;

		} else
			return str.trim().split(" ");

	}

}
