/*
 * Stand-in for the design view's renderer. The product embeds an Internet-Explorer-style browser
 * (execScript, document.selection, pasteHTML, .htc behaviours); that renderer is not rebuilt.
 * This class keeps the design model and its text, the script flag and the
 * temporary file, and shows the design text plainly. No page script is run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * The design view's browser: shows the design model's text.
 */
public class WebBrowser extends Composite {
	private final StyledText view;
	private IStructuredModel model;
	private File tempfile;
	private boolean scriptExecute;

	public WebBrowser(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		view = new StyledText(this, SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	/**
	 * Sets the design model, a model of its own over a copy of the source text.
	 */
	public void setModel(IStructuredModel model) {
		this.model = model;
	}

	public IStructuredModel getModel() {
		return model;
	}

	/**
	 * @return the text of the design model, or null without a model
	 */
	public String getDocumentString() {
		return (model == null) ? null : model.getStructuredDocument().get();
	}

	/**
	 * Writes the design text into the temporary file and shows it.
	 */
	public void refresh() {
		String text = getDocumentString();
		if (text == null) {
			return;
		}
		try {
			if (tempfile == null) {
				tempfile = File.createTempFile("design", ".html");
				tempfile.deleteOnExit();
			}
			Files.write(tempfile.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			VisualEditorPlugin.getDefault().log(e);
		}
		if (!view.isDisposed()) {
			view.setText(text);
		}
	}

	/**
	 * @return the file the design text was last written to, or null before the first refresh
	 */
	public File getTempfile() {
		return tempfile;
	}

	/**
	 * Deletes the temporary file.
	 */
	public void deleteTempfile() {
		if (tempfile != null) {
			tempfile.delete();
			tempfile = null;
		}
	}

	/**
	 * Would mark the renderer's page for a refresh; the plain view is refreshed by {@link #refresh()}.
	 */
	public void setNeedRefresh(boolean needRefresh) {
	}

	/**
	 * Would enable or disable the undo image of the renderer; the plain view has none.
	 */
	public void processUndoImage(boolean enabled) {
	}

	/**
	 * Would enable or disable the redo image of the renderer; the plain view has none.
	 */
	public void processRedoImage(boolean enabled) {
	}

	/**
	 * @return whether a script has run in the page since the flag was reset
	 */
	public boolean isScriptExecute() {
		return scriptExecute;
	}

	public void resetScriptExecuteFlag() {
		scriptExecute = false;
	}

	public void setScriptHasExecuteFlag() {
		scriptExecute = true;
	}

	/**
	 * @return whether the focus of the page is on a form control; the stand-in has no page focus
	 */
	public boolean isFocusOnControl() {
		return false;
	}

	/** @return whether the selection start follows white space; the stand-in has no selection */
	public boolean isFocusOneAfterWhiteSpace() {
		return false;
	}

	/** @return whether the selection start precedes a tag; the stand-in has no selection */
	public boolean isFocusOneBeforeWhiteTag() {
		return false;
	}

	/** @return whether the selection end follows white space; the stand-in has no selection */
	public boolean isFocusTwoAfterWhiteSpace() {
		return false;
	}

	/** @return whether the selection end precedes a tag; the stand-in has no selection */
	public boolean isFocusTwoBeforeWhiteTag() {
		return false;
	}

	/**
	 * Runs a script in the page; the stand-in runs no page script.
	 */
	public void execute(String script) {
	}

	/**
	 * Sets whether the focus of the page is on a form control; the stand-in has no page focus.
	 */
	public void setFocusOnControl(boolean focusOnControl) {
	}

	/**
	 * Sets the kind of element the page focus is on; the stand-in has no page focus.
	 */
	public void setFocusType(String focusType) {
	}

	/**
	 * Widens the page selection to the outermost element; the stand-in has no selection.
	 */
	public void createRange() {
	}

	/**
	 * Marks the page as changed by the user; the stand-in keeps no page state of its own.
	 */
	public void setDirty(boolean dirty) {
	}
}
