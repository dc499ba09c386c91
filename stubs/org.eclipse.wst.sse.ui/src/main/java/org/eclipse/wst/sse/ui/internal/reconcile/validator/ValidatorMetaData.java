/*
 * Stand-in for WST SSE UI (org.eclipse.wst.sse.ui), which is not served: only the members this
 * project calls.
 */
package org.eclipse.wst.sse.ui.internal.reconcile.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * A source validator: its id, its class and the content types it handles.
 */
public class ValidatorMetaData {

	private final String validatorId;

	private final String validatorClass;

	private final List contentTypeIds = new ArrayList();

	public ValidatorMetaData(String validatorId, String validatorClass) {
		this.validatorId = validatorId;
		this.validatorClass = validatorClass;
	}

	public String getValidatorId() {
		return validatorId;
	}

	/** The class name of the validator. */
	public String getValidatorClass() {
		return validatorClass;
	}

	public void addContentTypeId(String contentTypeId) {
		contentTypeIds.add(contentTypeId);
	}

	public boolean canHandleContentType(String contentTypeId) {
		return contentTypeIds.contains(contentTypeId);
	}
}
