/*
 * Stand-in for the WTP HTML core bundle (org.eclipse.wst.html.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.html.core.internal.encoding;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;

/**
 * Finds the charset an HTML page names in a meta tag.
 */
public class HTMLDocumentCharsetDetector implements IDocumentCharsetDetector {
	private static final Pattern CHARSET = Pattern.compile("<meta[^>]*charset\\s*=\\s*[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

	public HTMLDocumentCharsetDetector() {
		super();
	}

	public String getEncoding(InputStream contents) throws IOException {
		byte[] head = contents.readNBytes(8192);
		Matcher matcher = CHARSET.matcher(new String(head, StandardCharsets.ISO_8859_1));
		return matcher.find() ? matcher.group(1) : null;
	}
}
