/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.ltk.modelhandler;

/**
 * Keeps the id and content type id of a model handler.
 */
public abstract class AbstractModelHandler implements IModelHandler {
	private String id;
	private String associatedContentTypeId;

	public AbstractModelHandler() {
		super();
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	public String getAssociatedContentTypeId() {
		return associatedContentTypeId;
	}

	protected void setAssociatedContentTypeId(String contentTypeId) {
		this.associatedContentTypeId = contentTypeId;
	}
}
