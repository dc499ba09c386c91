/*
 * Supplies the structured-model handler for the imscript content type, with its id and content
 * type fixed in the constructor. Each getter returns a new object on every call. The model loader
 * is IMHTMLModelLoader, while the charset detector and document loader are the stock HTML ones
 * from the WST HTML core.
 */
package jp.co.melmelor.fw.producer.imscript.html.model.modelHandler;

import jp.co.melmelor.fw.producer.imscript.html.model.encoding.IMHTMLModelLoader;

import org.eclipse.wst.html.core.internal.encoding.HTMLDocumentCharsetDetector;
import org.eclipse.wst.html.core.internal.encoding.HTMLDocumentLoader;
import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;

public class IMModelHandler extends AbstractModelHandler implements IModelHandler {

	// imscript用のcontentID
	static String AssociatedContentTypeID = "jp.co.melmelor.fw.producer.imscript.html.imsource";
	/**
	 * Handler id passed to setId; it is the fully qualified name of this class.
	 */
	private static String ModelHandlerID_HTML = "jp.co.melmelor.fw.producer.imscript.html.model.modelHandler.IMModelHandler";

	/**
	 * Constructor for IMModelHandler.
	 */
	public IMModelHandler() {
		// The superclass constructor runs first, and then the id and content type are set on the
		// instance it set up.
		super();
		setId(ModelHandlerID_HTML);
		setAssociatedContentTypeId(AssociatedContentTypeID);
	}

	/**
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler#getModelLoader()
	 */
	public IModelLoader getModelLoader() {
		// A new loader is made on each call, so no loader state is shared between models.
		return new IMHTMLModelLoader();
	}

	/**
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getEncodingDetector()
	 */
	public IDocumentCharsetDetector getEncodingDetector() {
		return new HTMLDocumentCharsetDetector();
	}

	/**
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getDocumentLoader()
	 */
	public IDocumentLoader getDocumentLoader() {
		return new HTMLDocumentLoader();
	}
}
