package jp.co.melmelor.fw.producer.imscript.html.model.encoding;

import org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader;
import org.eclipse.wst.sse.core.internal.model.AbstractStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;

/**
 * Model loader for the imscript content type: HTML models that know their content type.
 */
public class IMHTMLModelLoader extends HTMLModelLoader {

	public IMHTMLModelLoader() {
		super();
	}

	public IStructuredModel createModel() {
		IStructuredModel model = super.createModel();
		((AbstractStructuredModel) model).setContentTypeIdentifier(HtmlPlugin.CONTENT_TYPE_ID);
		return model;
	}
}
