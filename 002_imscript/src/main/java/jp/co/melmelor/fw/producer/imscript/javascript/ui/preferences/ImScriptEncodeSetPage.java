/*
 * Builds a preference page in a four-column grid with two widget groups: the debug server path
 * (DebugServerPathConfig) and the encoding and charset choices (EncodingAndCharset). Both receive
 * this page as their Listener. The encoding and charset are preselected from CorePlugin's
 * defaults. OK stores only the chosen encoding and charset back as those defaults; the debug
 * server path is read only through its getter.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.project.manager.DebugServerPathConfig;
import jp.co.melmelor.fw.producer.imscript.project.manager.EncodingAndCharset;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * デバッグサーバのパスと文字コードを設定するプリファレンスページです。
 *
 */
public class ImScriptEncodeSetPage extends PreferencePage
		implements IWorkbenchPreferencePage, Listener {
	private DebugServerPathConfig debugServerPath;
	private EncodingAndCharset ecCombo;

	/**
	 * コンストラクタ
	 */
	public ImScriptEncodeSetPage() {
		super();
		setDescription(ImScriptInternational.ImScriptEncodeSetPagePreferenceDescription);
	}

	/**
	 * コンストラクタ
	 * @param title
	 * @param image
	 */
	public ImScriptEncodeSetPage(String title, ImageDescriptor image) {
		super(title, image);
	}

	/**
	 * コンストラクタ
	 * @param title
	 */
	public ImScriptEncodeSetPage(String title) {
		super(title);
	}

	/**
	 * ページの表示コントロールを生成します。
	 * @param parent
	 * @return 生成したコンポジット
	 */
	protected Control createContents(Composite parent) {
		// Each helper receives the column count so its rows fit the same grid, and the spacer
		// label spans all four columns.
		int compositeColumns = 4;
		Composite composite = new Composite(parent, SWT.NONE);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = compositeColumns;
	    composite.setLayout(layout);
	    composite.setLayoutData(new GridData(GridData.FILL_BOTH));

	    // The page is passed as the Listener, and its handleEvent does nothing.
	    debugServerPath = new DebugServerPathConfig(composite,this, compositeColumns);
	    ecCombo = new EncodingAndCharset(composite,this,compositeColumns);

		Label space = new Label(composite, SWT.NULL);
	    space.setLayoutData(createHorizontalSpanData(compositeColumns));

		// Preselection must follow the creation of ecCombo, which holds the combos.
		ecCombo.setSelectedEncoding(CorePlugin.getDefaultEncoding());
		ecCombo.setSelectedCharset(CorePlugin.getDefaultCharset());

		return composite;
	}

	/**
	 * デバッグサーバのパスを取得します。
	 */
	public String getDebugServerPath(){
		// The widget fields are set in createContents, so these getters need the page contents to
		// exist first.
		return debugServerPath.getText();
	}

	/**
	 * 選択されたエンコードを返します。
	 *
	 */
	public String getSelectedEncoding(){
		return ecCombo.getSelectedEncoding();
	}

	/**
	 * 選択されたキャラセットを返します。
	 *
	 */
	public String getSelectedCharset(){
		return ecCombo.getSelectedCharset();
	}

	public void init(IWorkbench workbench) {}

	/**
	 * 選択されたエンコードとキャラセットを、新規プロジェクトの既定値として保存します。
	 */
	public boolean performOk() {
		// Reads the combos through the getters, so this runs after createContents.
		CorePlugin.setDefaultEncodingAndCharset(getSelectedEncoding(), getSelectedCharset());
		return true;
	}

	/**
	 * イベントを受け取ります。
	 */
	public void handleEvent(Event event) {
	}

//  ****************************************
//  * 以下、private メソッド
//  ****************************************
	// Create a GridData that spans the given number of columns
	private GridData createHorizontalSpanData(int columns) {
	    return createHorizontalSpanData(columns, -1);
	}

	/**
	 * A negative style means a default GridData; e.g. (4, -1) gives new GridData() with
	 * horizontalSpan 4.
	 */
	private GridData createHorizontalSpanData(int columns, int style) {
	    GridData gridData;
	    if(style < 0) {
	    	gridData = new GridData();
	    }else{
	    	gridData = new GridData(style);
	    }
	    gridData.horizontalSpan = columns;
	    return gridData;
	}

}
