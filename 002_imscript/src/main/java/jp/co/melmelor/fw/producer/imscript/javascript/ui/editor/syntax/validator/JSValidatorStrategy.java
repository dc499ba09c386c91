/*
 * Validates the editor's document with validators listed by metadata and reports through a
 * workbench reporter against the file being edited. Every reconcile call, incremental or not, and
 * the initial reconcile run the same full validation. Validator instances are created by
 * reflection on first use and cached by validator id, so each id is built once per strategy.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation.JavaScriptValidator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.reconciler.IReconcilingStrategyExtension;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.ui.internal.reconcile.validator.ValidatorMetaData;
import org.eclipse.wst.validation.internal.operations.WorkbenchReporter;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;

/**
 * エディタのドキュメントを、登録されたバリデータで検証し、結果をファイルのマーカーにします。
 */
public class JSValidatorStrategy implements IReconcilingStrategy, IReconcilingStrategyExtension {

	private final IEditorPart editor;

	private final String contentTypeId;

	private final List metaData = new ArrayList();

	/**
	 * Maps each validator id to the instance made for it.
	 */
	private final Map validators = new HashMap();

	private final IReporter reporter = new WorkbenchReporter();

	private IDocument document;

	/**
	 * @param editor the editor whose file gets the messages; without one nothing is validated
	 * @param contentTypeId the content type of the documents
	 */
	public JSValidatorStrategy(IEditorPart editor, String contentTypeId) {
		this.editor = editor;
		this.contentTypeId = contentTypeId;
	}

	public void addValidatorMetaData(ValidatorMetaData vmd) {
		metaData.add(vmd);
	}

	public void setDocument(IDocument document) {
		this.document = document;
	}

	public void reconcile(DirtyRegion dirtyRegion, IRegion subRegion) {
		validate();
	}

	public void reconcile(IRegion partition) {
		validate();
	}

	public void setProgressMonitor(IProgressMonitor monitor) {
	}

	public void initialReconcile() {
		validate();
	}

	/**
	 * Runs each validator that handles the content type over the whole document.
	 */
	private void validate() {
		IDocument doc = document;
		// Needs a document and an editor whose input is a workspace file; otherwise nothing runs.
		if (doc == null || editor == null || !(editor.getEditorInput() instanceof IFileEditorInput)) {
			return;
		}
		IFile file = ((IFileEditorInput) editor.getEditorInput()).getFile();
		for (int i = 0; i < metaData.size(); i++) {
			ValidatorMetaData vmd = (ValidatorMetaData) metaData.get(i);
			// Skips metadata whose validators do not handle this strategy's content type.
			if (!vmd.canHandleContentType(contentTypeId)) {
				continue;
			}
			try {
				IValidator validator = getValidator(vmd);
				// Only JavaScriptValidator instances are run, since they take the document
				// directly; other validators are created but not called.
				if (validator instanceof JavaScriptValidator) {
					((JavaScriptValidator) validator).validate(reporter, file, file.getName(), doc);
				}
			} catch (Exception e) {
				// A failure in one validator is logged, and the loop moves on to the next.
				JavaScriptPlugin.logError(e);
			}
		}
	}

	private IValidator getValidator(ValidatorMetaData vmd) throws Exception {
		IValidator validator = (IValidator) validators.get(vmd.getValidatorId());
		if (validator == null) {
			// Needs a no-argument constructor on the named class; any failure surfaces as an
			// exception caught in validate.
			validator = (IValidator) Class.forName(vmd.getValidatorClass()).getDeclaredConstructor().newInstance();
			validators.put(vmd.getValidatorId(), validator);
		}
		return validator;
	}
}
