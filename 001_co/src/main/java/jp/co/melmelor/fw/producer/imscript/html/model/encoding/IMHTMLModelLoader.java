package jp.co.melmelor.fw.producer.imscript.html.model.encoding;

import org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader;

/**
 * Model loader for the imscript content type: HTML models.
 */
public class IMHTMLModelLoader extends HTMLModelLoader {

	public IMHTMLModelLoader() {
		super();
	}
}
