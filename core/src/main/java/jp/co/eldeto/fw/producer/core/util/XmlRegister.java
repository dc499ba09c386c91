package jp.co.eldeto.fw.producer.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An XML file held as a DOM document, read from and written back to disk.
 */
public class XmlRegister {

	/**
	 * Resolves every external entity (a DTD, for example) to empty text, so that parsing never
	 * fetches anything.
	 */
	public static class NullEntityResolver implements EntityResolver {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	}

	private Document document;
	/** Whether the XML declaration is written. */
	private boolean header = true;
	/** Whether comments are written. */
	private boolean comment = false;

	/**
	 * Reads an XML file.
	 * @param path the file path
	 * @throws FileNotFoundException when the file does not exist
	 * @throws IOException when the file can't be read
	 * @throws SAXException when the file is not well-formed XML
	 */
	public XmlRegister(String path) throws IOException, SAXException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		document = newBuilder().parse(file);
	}

	private XmlRegister(Document document) {
		this.document = document;
	}

	/**
	 * Creates an empty document with the given root element.
	 */
	public static XmlRegister newDocument(String root) throws SAXException {
		Document document = newBuilder().newDocument();
		document.appendChild(document.createElement(root));
		return new XmlRegister(document);
	}

	private static DocumentBuilder newBuilder() throws SAXException {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(new NullEntityResolver());
			return builder;
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	/** The document. */
	public Document getDocumet() {
		return document;
	}

	/** The root element. */
	public Node getRoot() {
		return document.getDocumentElement();
	}

	/** The encoding the file declares, UTF-8 when it declares none. */
	public String getEncoding() {
		String encoding = document.getXmlEncoding();
		return (encoding != null) ? encoding : "UTF-8";
	}

	/** Sets whether the XML declaration is written (default true). */
	public void setHeader(boolean header) {
		this.header = header;
	}

	/** Sets whether comments are written (default false). */
	public void showComment(boolean comment) {
		this.comment = comment;
	}

	/**
	 * Returns the document as bytes in the given encoding.
	 */
	public InputStream getInputStream(String encoding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, encoding);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** Writes the document to a file in its own encoding. */
	public void print(File file) throws IOException {
		print(file, getEncoding());
	}

	/** Writes the document to a file path in its own encoding. */
	public void print(String path) throws IOException {
		print(new File(path));
	}

	/** Writes the document to a file in the given encoding. */
	public void print(File file, String encoding) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			write(out, encoding);
		}
	}

	private void write(OutputStream out, String encoding) throws IOException {
		Node node = document;
		if (!comment) {
			node = document.cloneNode(true);
			removeComments(node);
		}
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, header ? "no" : "yes");
			transformer.transform(new DOMSource(node), new StreamResult(out));
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	private static void removeComments(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.COMMENT_NODE) {
				node.removeChild(child);
			} else {
				removeComments(child);
			}
		}
	}
}
