/*
 * A text editor for IM-Script sources. It reads settings from the plug-in's preference store,
 * backed by the general editor preferences, colours text through a line style listener, and adds
 * Format and Toggle Comment actions under a Source submenu. One listener redraws the text widget
 * whenever the plug-in preferences or the keyword set change; it is registered in
 * createPartControl and removed in dispose.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.comment.ToggleSingleCommentAction;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.format.FormatAction;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.highlight.IMScriptLineStyleListener;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.LanguageKeywords;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * IM-Scriptエディタ
 */
public class IMScriptEditor extends TextEditor {

	/** Format Documentアクションのキー */
	public static final String ACTION_FORMAT = "Format";

	/** Toggle Commentアクションのキー */
	public static final String ACTION_TOGGLE_COMMENT = "ToggleComment";

	/** キーバインドのスコープ */
	public static final String EDITOR_SCOPE = "jp.co.melmelor.fw.producer.imscript.javascript.editorScope";

	/**
	 * Created with the part control and attached to its text widget, where it supplies the colour
	 * ranges for each line.
	 */
	private IMScriptLineStyleListener lineStyleListener;

	/** 色・キーワードの変更で再描画するリスナー */
	private final IPropertyChangeListener redrawListener = new IPropertyChangeListener() {
		// The redraw is queued on the widget's display thread, and disposal is checked again when
		// it runs, since the editor may close in between.
		public void propertyChange(PropertyChangeEvent event) {
			StyledText widget = getSourceViewer() == null ? null : getSourceViewer().getTextWidget();
			if (widget != null && !widget.isDisposed()) {
				widget.getDisplay().asyncExec(() -> {
					if (!widget.isDisposed()) {
						widget.redraw();
					}
				});
			}
		}
	};

	protected void initializeEditor() {
		super.initializeEditor();
		// Lookups try the plug-in store first and fall back to the workbench editor store.
		IPreferenceStore store = new ChainedPreferenceStore(new IPreferenceStore[] {
				JavaScriptPlugin.getDefault().getPreferenceStore(), EditorsUI.getPreferenceStore() });
		setPreferenceStore(store);
		setSourceViewerConfiguration(new IMScriptConfiguration(this, store));
	}

	protected void initializeKeyBindingScopes() {
		setKeyBindingScopes(new String[] { EDITOR_SCOPE });
	}

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		lineStyleListener = new IMScriptLineStyleListener();
		// The source viewer exists only after super.createPartControl has run.
		getSourceViewer().getTextWidget().addLineStyleListener(lineStyleListener);
		JavaScriptPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(redrawListener);
		LanguageKeywords.getInstance().addPropertyChangeListener(redrawListener);
	}

	protected void createActions() {
		super.createActions();
		setAction(ACTION_FORMAT, new FormatAction(this));
		setAction(ACTION_TOGGLE_COMMENT, new ToggleSingleCommentAction(this));
	}

	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
		IMenuManager source = new MenuManager("Source", "source");
		menu.appendToGroup(ITextEditorActionConstants.GROUP_EDIT, source);
		source.add(getAction(ACTION_FORMAT));
		source.add(getAction(ACTION_TOGGLE_COMMENT));
	}

	/**
	 * Also answers IDocument with the document of the editor input.
	 */
	public <T> T getAdapter(Class<T> adapter) {
		// IDocument is answered straight from the document provider for the current input; every
		// other type goes to the superclass.
		if (adapter == IDocument.class && getDocumentProvider() != null) {
			return adapter.cast(getDocumentProvider().getDocument(getEditorInput()));
		}
		return super.getAdapter(adapter);
	}

	public void dispose() {
		// Removes the listener from both sources it was added to, so preference or keyword changes
		// no longer reach a closed editor.
		JavaScriptPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(redrawListener);
		LanguageKeywords.getInstance().removePropertyChangeListener(redrawListener);
		super.dispose();
	}
}
