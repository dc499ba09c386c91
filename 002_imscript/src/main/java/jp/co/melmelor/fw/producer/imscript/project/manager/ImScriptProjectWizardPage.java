/*
 * Wizard page that collects the context path, debug server path, encoding and charset for a new
 * project and checks them on each change event it receives. handleEvent runs validatePage and
 * turns its result or ValidateException into the page's completeness and error message.
 * ImScriptProjectWizard reads the values through the getters and uses wasDisplayedOnce and
 * getContext to set the build path output folder.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import java.text.MessageFormat;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.exception.ValidateException;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * プロジェクトを作成するときに必要な情報を表示するクラス.<br>
 * Imartが実装しているJavaScript言語をプロジェクトで実装する際に必要な情報を取得する.
 *
 */
public class ImScriptProjectWizardPage extends WizardPage implements Listener {

	private Label 				contextLabel;
	private Text 				context;							// コンテキストパスを記述するテキストボックス
	private DebugServerPathConfig		debugServerPath;				// デバッガーサーバパス設定オブジェクト

	private EncodingAndCharset ecCombo;								// エンコーディングを選択するコンボボックス

	/**
	 * Becomes true on the first canFlipToNextPage call and never returns to false.
	 */
	private boolean displayedOnce = false;							// ページが表示された際にtrueになる

	/**
	 * コンストラクタ
	 *
	 * @param pageName
	 * ページ名を表す
	 */
	public ImScriptProjectWizardPage(final String pageName) {
		super(pageName);
		// Next and Finish stay disabled until a change event passes validatePage.
		setPageComplete(false);
	}

	/**
	 * 画面を作成する
	 *
	 * @param parent
	 * このコンポーネントを表示する親コンポーネント
	 */
	public void createControl(final Composite parent) {

		// Four columns: the context label takes one and the text spans the other three.
		int compositeColumns = 4;
		final Composite composite = new Composite(parent, SWT.NONE);
		final GridLayout layout = new GridLayout();
		layout.numColumns = compositeColumns;
		composite.setLayout(layout);

		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// コンテキストパスの表示
		contextLabel = new Label(composite, SWT.NONE);
		contextLabel.setText(CoreConst.WIZARD_PROJECT_CONTEXTPATH_LABEL);
		contextLabel.setEnabled(true);

		context = new Text(composite, SWT.BORDER);				// コンテキストパスを入力するテキストボックスを作成
		context.setText(ImScriptInternational.ImScriptProjectWizardPageWebapp);		// コンテキストパスの初期値を設定	
		// The listener is added after the initial setText, so the default value does not trigger
		// validation by itself.
		context.addListener(SWT.Modify,this);				// 入力変更時にページを検証する
		context.setLayoutData(createHorizontalSpanData(compositeColumns-1, GridData.FILL_HORIZONTAL));
		context.setEditable(false);			// コンテキスト名を変更できないようにしている

		// デバッガーサーバパスを記述するコンポーネントの追加
		debugServerPath = new DebugServerPathConfig(composite, this,compositeColumns);

		// エンコーディング、キャラクタセットを追加
		ecCombo = new EncodingAndCharset(composite, this,compositeColumns);

		final Label space = new Label(composite, SWT.NONE);
		space.setLayoutData(createHorizontalSpanData(compositeColumns));

		// デフォルトのエンコーディング、キャラクタセットを選択
		ecCombo.setSelectedEncoding(CorePlugin.getDefaultEncoding());
		ecCombo.setSelectedCharset(CorePlugin.getDefaultCharset());

		setErrorMessage(null);
		setMessage(null);

		setControl(composite);

	}

	/**
	 * 指定した列数にまたがるGridDataを作成する
	 * @param columns
	 * @param style 負の値の場合はスタイルを指定しない
	 * @return
	 */
	private GridData createHorizontalSpanData(final int columns, final int style) {
		// A negative style selects the no-argument GridData constructor, which
		// createHorizontalSpanData(int) relies on by passing -1.
		final GridData gridData= style < 0 ? new GridData() : new GridData(style);
		gridData.horizontalSpan= columns;
		return gridData;
	}

	/**
	 * 指定した列数にまたがるGridDataをスタイル指定なしで作成する
	 * @param columns
	 * @return
	 */
	private GridData createHorizontalSpanData(final int columns) {
		return createHorizontalSpanData(columns, -1);
	}

	/**
	 * このページが表示されたときに呼び出される
	 * @return フラグ
	 */
	@Override
	public boolean canFlipToNextPage(){
		// The wizard container calls this when it updates its buttons, so the flag records that
		// the page has been evaluated.
		displayedOnce = true;
		return super.canFlipToNextPage();
	}

	/**
	 * このページが表示されたことがあるかを返す
	 * @return
	 */
	public boolean wasDisplayedOnce(){
		return displayedOnce;
	}

	/**
	 * 入力内容を検証し、ページの完了状態を更新する
	 * @param event
	 */
	public void handleEvent(final Event event) {

		try {
			// Any failed check marks the page incomplete and shows the exception message on the
			// page.
			setPageComplete(validatePage());
			// Reached only when every check passes, which clears any earlier message.
			setErrorMessage(null);
		} catch (final ValidateException e) {
			setPageComplete(false);
			setErrorMessage(e.getMessage());
		}

	}

	/**
	 * コンテキストパス、デバッグサーバの選択、エンコード・コードセットが
	 * 設定されているかチェック
	 *
	 * @return
	 * @throws ValidateException
	 */
	private boolean validatePage() throws ValidateException {

		// Checks run in order and the first failure throws, so only one message is shown at a
		// time.
		if (context.getText().trim().length() == 0) {
			throw new ValidateException(MessageFormat.format(CoreConst.INPUT_INFO_MSG, CoreConst.WIZARD_PROJECT_CONTEXTPATH_LABEL));
		}

		// Same server check performFinish repeats before creating the project.
		if (!ImScriptCoreProject.checkDebugServer(new Path(
				debugServerPath.getText()))) {
			throw new ValidateException(
					CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);
		}

		if (ecCombo.getSelectedEncoding().trim().length() == 0) {
			throw new ValidateException(MessageFormat.format(CoreConst.INPUT_INFO_MSG, CoreConst.WIZARD_PROJECT_ENCODING_LABEL));
		}

		if (ecCombo.getSelectedCharset().trim().length() == 0) {
			throw new ValidateException(MessageFormat.format(CoreConst.INPUT_INFO_MSG, CoreConst.WIZARD_PROJECT_CHARSET_LABEL));
		}

		return true;
	}

	/**
	 * Returns the widget itself; the wizard reads its text to build the output folder under the
	 * context path.
	 */
	public Text getContext() {
		return context;
	}

	/**
	 * コンテキスト名の取得
	 */
	public String getContextString(){
		return context.getText();
	}

	/**
	 * デバッガーサーバパスを戻り値とするメソッド
	 * @return　デバッガーサーバパスのString型文字列
	 */
	public String getDebugServerPath() {
		return debugServerPath.getText();
	}

	/**
	 * エンコードを戻り値とするメソッド
	 * @return　エンコードのString型文字列
	 */
	public String getSelectedEncoding(){
		return ecCombo.getSelectedEncoding();
	}

	/**
	 * 文字セットを戻り値とするメソッド
	 * @return　文字セットのString型文字列
	 */
	public String getSelectedCharset(){
		return ecCombo.getSelectedCharset();
	}

}
