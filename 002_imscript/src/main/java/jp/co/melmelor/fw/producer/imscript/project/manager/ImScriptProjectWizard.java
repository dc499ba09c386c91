/*
 * Creates a web script project through a three-page wizard: the project name page, a detail page
 * for the debug server path, encoding and charset, and a Java build path page. performFinish
 * checks the server path, runs the build path page's runnable to create the Java project, reads
 * the chosen values into fields and switches perspective, then runs this object's run under a
 * progress dialog. run creates the pages and webapp/WEB-INF/lib folders, adds the nature, stores
 * the settings on the core project, copies server config and WEB-INF files and rewrites imart.xml.
 * run relies on the fields performFinish sets, so it must not be called first.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Eclipseのプロジェクト作成Wizardを表すクラス
 * 
 */
public class ImScriptProjectWizard extends BasicNewResourceWizard implements
		IRunnableWithProgress {

	private WizardNewProjectCreationPage 	fMainPage;			// プロジェクト名が指定されるページ
	private ImScriptProjectWizardPage		fDetailPage;		// デバッガーサーバ・エンコーディングを指定するページ
	private NewImScriptConfigWizardPage	fJavaPage;			// JavaBuildPathの設定
	/**
	 * Set by setInitializationData and later handed to updatePerspective in run.
	 */
	private IConfigurationElement 		fConfigElement;		//Wizard固有情報を表す型

	/**
	 * Trimmed detail page value, written by performFinish and read by run, getServerWebInfoFiles
	 * and getServerWebInfoLibs.
	 */
	private String 				serverPath = ""; 			// サーバ設定のパス
	private IJavaProject        prj = null;					// BuildPathの設定されるプロジェクト
	private String 				encoding = "";				// 選択されたエンコーディング
	private String 				charset  = "";				// 選択された文字セット
	private IProject            project = null;				// BuildPathの設定されるプロジェクト(IProject)
	private IWorkbenchPage      page = null;				// プロジェクト作成後に表示されるPage
	private String				debugServer = "";			// デバッガーサーバのパス  
	/**
	 * Stays null until run creates the webapp folders; copyConfigFiles copies into this folder and
	 * localWebInfoFolder, so run must set both before calling it.
	 */
	private IFolder				localLibFolder;				// webapp/WEB-INF/libフォルダ									
	private IFolder				localWebInfoFolder;			// webapp/WEB-INF/フォルダ
	/**
	 * Rebuilt on each updateImartXML call: the four default entries first, then values already in
	 * imart.xml that are not yet present.
	 */
	private ArrayList 			ScriptGeneralDirectory = new ArrayList();	// imart.xmlのgeneralに設定するディレクトリ

	/**
	 * コンストラクタ
	 * 
	 * プログレスバーもタイトルもここでセットしている
	 */
	public ImScriptProjectWizard() {
		// Wizardのウィンドウタイトルを設定
		setWindowTitle(ImScriptInternational.IMScriptCreateProjectWizardWindowTitile);
		// Gives the wizard container a progress area, which getContainer().run in performFinish
		// reports into.
		setNeedsProgressMonitor(true);
	}

	/**
	 * このマスタークラスに登録されているページを追加する
	 */
	@Override
	public void addPages() {

		super.addPages();
		fMainPage = new WizardNewProjectCreationPage("MainPage"); //$NON-NLS-1$
		fMainPage.setTitle(ImScriptInternational.WizardNewProjectCreationPageTitle);
		fMainPage.setDescription(ImScriptInternational.WizardNewProjectCreationPageDescription);
		addPage(fMainPage);
		fDetailPage = new ImScriptProjectWizardPage("DetailPage");
		fDetailPage.setTitle(ImScriptInternational.ImScriptProjectWizardPageTitle);
		fDetailPage.setDescription(ImScriptInternational.ImScriptProjectWizardPageDescription);
		addPage(fDetailPage);

		// JavabuildPathの設定
		IWorkspaceRoot root= ResourcesPlugin.getWorkspace().getRoot();
		// Pages are shown in the order added: project name, detail page, then this build path
		// page.
		fJavaPage= new NewImScriptConfigWizardPage(root, fMainPage);
		addPage(fJavaPage);
	}

	/** {@inheritDoc} */
	public void setInitializationData(final IConfigurationElement cfig,
			final String propertyName, final Object data) {
		fConfigElement = cfig;

	}

	/**
	 * 次のWizardPageを表すメソッド
	 */
	@Override
	public IWizardPage getNextPage(final IWizardPage page) {

		if (page instanceof ImScriptProjectWizardPage) {
			// Passing true recomputes the build path page's output folder every time the user
			// leaves the detail page, whatever wasDisplayedOnce returns.
			pageBaseInit(true);
		}
		return super.getNextPage(page);
	}

	/**
	 * Wizardページのデフォルト画像を設定する
	 */
	@Override
	protected void initializeDefaultPageImageDescriptor() {
		final ImageDescriptor imageDescriptor = JavaScriptPlugin
				.getImageDescriptor("/icons/new_script_wiz.png");
		// When the plugin icon cannot be loaded, the superclass default image is used instead.
		if (imageDescriptor != null) {
			setDefaultPageImageDescriptor(imageDescriptor);
		} else {
			super.initializeDefaultPageImageDescriptor();
		}
	}

	/**
	 * {@inheritDoc}
	 * @throws InvocationTargetException
	 */
	public void run(final IProgressMonitor monitor)
	throws InvocationTargetException, InterruptedException {
		try {
			// The task is sized at 14 units, and each completed step below reports one unit.
			monitor
			.beginTask(
					CoreConst.WIZARD_PROJECT_MONITOR_TASK_CREATE_DESCRIPTION,
					14);

			// pages フォルダの作成
			IFolder folder = project.getFolder("pages");
			// A failure while creating these folders stops the configuration and is reported to
			// the caller.
			try {
				// Each folder is created only when missing, so running this on a project that
				// already has them does not fail.
				if(!folder.exists()){
					folder.create(true, true, null);
				}

				// webapp/WEB-INF フォルダの作成
				folder = project.getFolder("webapp");
				if (!folder.exists()) {
					folder.create(true, true, null);
				}

				if(!folder.getFolder("WEB-INF").exists()){
					folder.getFolder("WEB-INF").create(true, true, null);
				}

				// libフォルダの作成
				this.localWebInfoFolder = folder.getFolder("WEB-INF");
				// Stored as fields because copyConfigFiles, called later, copies the server files
				// into these folders.
				this.localLibFolder = folder.getFolder("WEB-INF").getFolder("lib");
				if(!folder.getFolder("WEB-INF").getFolder("lib").exists()){
					folder.getFolder("WEB-INF").getFolder("lib").create(true, true, null);
				}
			} catch (CoreException e1) {
				throw e1;
			}

			// プロジェクトにNatureの付加
			ImScriptCoreProject.addNature(prj);
			monitor.worked(1);

			// ImScriptCoreProjectの取得
			final ImScriptCoreProject corePrj = ImScriptCoreProject.getCoreProject(prj);
			monitor.worked(1);

			// 設定されたサーバパスの設定
			corePrj.setServerPath(serverPath);
			monitor.worked(1);

			// 設定されたエンコードの設定
			corePrj.setEncoding(encoding);
			monitor.worked(1);

			corePrj.setCharset(charset);
			monitor.worked(1);

			// Runs before addConfiguration, so the classpath container is added once WEB-INF/lib
			// already holds the copied libraries.
			copyConfigFiles(corePrj, monitor);
			monitor.worked(1);

			// クラスパスコンテナの追加（WEB-INF/libのコピー後）
			corePrj.addConfiguration(serverPath, monitor);

			// Perspectiveの変更
			BasicNewProjectResourceWizard.updatePerspective(fConfigElement);
			monitor.worked(1);

			// 選択状態にする
			selectAndReveal(project);
			monitor.worked(1);
			monitor.worked(1);
			monitor.done();
		} catch (final Exception e) {
			e.printStackTrace();
			// Every failure, CoreException included, is wrapped, and performFinish shows the
			// wrapped exception's text in an error dialog.
			throw new InvocationTargetException(e);
		}
	}

	/**
	 *  このWizardのFinishボタンが押された時に呼び出される
	 *
	 * @return
	 * デバッサーサーバフォルダが選択されていない時false<br>
	 * デバッガーサーバフォルダが選択されていれば終了(finish)処理を行う<br>
	 */
	@Override
	public boolean performFinish() {

		// 選択されたサーバパスの取得
		serverPath = fDetailPage.getDebugServerPath().trim();
		// サーバのパスが正しく設定されていなかったら処理を終了する
		if (serverPath.length() == 0
				|| !ImScriptCoreProject.checkDebugServer(new Path(serverPath))) {
			// An empty path or one that fails checkDebugServer shows an error and returns false,
			// which keeps the wizard open.
			MessageDialog.openError(getShell(),
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_TITLE,
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE);
			return false;
		}
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(
				getShell());
		try {
			// Not forked and cancelable; the Java project exists only after this returns, so prj
			// and project are read afterwards.
			getContainer().run(false, true, fJavaPage.getRunnable());
			prj = fJavaPage.getNewJavaProject();
			encoding = fDetailPage.getSelectedEncoding();
			charset = fDetailPage.getSelectedCharset();
			project = fJavaPage.getNewJavaProject().getProject();
			// The perspective is switched before the project is configured. A WorkbenchException
			// here skips project configuration.
			page = showPerspective();
			// run is not forked: it reveals the new project, which needs the UI thread.
			dialog.run(false, true, this);
			// Returning true closes the wizard.
			return true;

		} catch (final InvocationTargetException e1) {
			e1.printStackTrace();
			MessageDialog.openError(getShell(), getWindowTitle(),
					String.valueOf(e1.getTargetException()));
		} catch (final InterruptedException e) {
			// Cancelling returns false and leaves the wizard open.
			return false;
		} catch (final WorkbenchException e1) {
			// A perspective failure is only logged; the method then returns false without
			// configuring the project.
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * JavaBuildPathページを初期化
	 * @param isUpdateOutput
	 */
	private void pageBaseInit(final boolean isUpdateOutput) {
		// Runs when the detail page has never been flipped or when isUpdateOutput is true; for a
		// context text of webapp the output folder becomes /<project>/webapp/WEB-INF/classes.
		if(!fDetailPage.wasDisplayedOnce() || isUpdateOutput){
			final IFolder folder = fMainPage.getProjectHandle().getFolder(fDetailPage.getContext().getText());
			fJavaPage.setDefaultOutputFolder(folder.getFolder("/WEB-INF/classes").getFullPath());
		}
	}

	/**
	 * 新規で作成されたプロジェクト用のPerspectiveに変更
	 * @throws WorkbenchException
	 */
	private IWorkbenchPage showPerspective() throws WorkbenchException {
		final String id = "jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptProjectPerspective";
		// Opens the perspective in the active workbench window; the returned page is kept in the
		// page field.
		return getWorkbench().showPerspective(id,
				getWorkbench().getActiveWorkbenchWindow());
	}

	/**
	 * 選択されたサーバフォルダのbin内にあるjar,zipファイルのクラスパスエントリを取得する.
	 * @return サーバフォルダ内のjar,zipファイル.
	 */
	private IClasspathEntry[] getServerClasspathEntries () {

		// Collects the jar and zip files directly under the server bin folder, matching the
		// extension case-insensitively and leaving out melmelor.jar. A missing folder yields an
		// empty array.
		final List cp= new ArrayList();
		// Takes the detail page value untrimmed and stores it in debugServer. For a server at
		// /srv/x, /srv/x/bin is listed, so a.JAR and b.zip become entries while melmelor.jar,
		// notes.txt and subfolders do not.
		debugServer = fDetailPage.getDebugServerPath();
		final String debugServerBin = debugServer + "/bin";
		final IPath class_path = new Path(debugServerBin);

		// サーバフォルダが設定されていないときは処理を行わない
		if (class_path == null) return (IClasspathEntry[]) cp.toArray(new IClasspathEntry[cp.size()]);

		// listFiles returns null when the bin folder is missing or is not a directory; the result
		// is then an empty array.
		final File[] libFiles = class_path.toFile().listFiles();
		if (libFiles != null) {
			for (int i=0;i<libFiles.length;++i) {
				final IPath libPath = new Path(libFiles[i].getAbsolutePath());
				// ファイルの時
				if (libFiles[i].isFile()) {
					// Lower-casing lets JAR and Zip match as well as jar and zip.
					final String ext = libPath.getFileExtension().toLowerCase();
					// 拡張子がjarかzipのファイルのみ
					if ((ext.equals("jar") || ext.equals("zip"))){
						// melmelor.jar以外
						if(!libPath.toFile().getName().equals("melmelor.jar")){
							final IClasspathEntry entry = JavaCore.newLibraryEntry(libPath, null, null);
							if (entry != null) {
								cp.add(entry);
							}
						}
					}
				}
			}
		}
		return (IClasspathEntry[]) cp.toArray(new IClasspathEntry[cp.size()]);
	}

	/**
	 * 各種コンフィグファイルをプロジェクトの conf へコピーする
	 * 
	 * @param project このクラスを元にプロジェクトをを作成する
	 * @param monitor runメソッドから渡されるプログレスモニタ
	 * @throws CoreException Eclipseの処理中に何らかの異常が発生した際にスローされる
	 */
	private void copyConfigFiles(final ImScriptCoreProject project, 
			final IProgressMonitor monitor) throws CoreException {

		// A null monitor is replaced so the copyDirs calls always get a monitor.
		final IProgressMonitor localMonitor = monitor != null?monitor:new NullProgressMonitor();

		// confフォルダの作成
		final IFolder confFolder = project.getProject().getFolder("conf");
		// createFolder tolerates a folder that appears between this check and its creation.
		if (!confFolder.exists()) 
			createFolder(confFolder);

		// http.xmlファイルの作成
		final IPath conf_http_path = new Path(project.getServerPath()).append("conf/http.xml");
		// imart.xmlのパスを指定
		final IPath conf_imart_path = new Path(project.getServerPath()).append("conf/imart.xml");

		// http.xml and imart.xml are read from the server's conf folder and copied to the same
		// names under the project's conf folder.
		FileUtil.copy(conf_http_path.toFile(), project.getProject().getFile("conf/http.xml"));
		FileUtil.copy(conf_imart_path.toFile(), project.getProject().getFile("conf/imart.xml"));
		
		// webapp/WEB-INF以下のファイルをコピーする
		FileUtil.copyDirs(this.getServerWebInfoFiles(), this.localWebInfoFolder, true, localMonitor);

		// 疑似実行ライブラリのコピー
		final String installURL = Util.getPluginOSPathString(JavaScriptPlugin.getDefault()); // プラグインのパスを取得する
		// im_unittest.jar is taken from the plugin's lib folder and copied only if it exists
		// there.
		final String imUnitJarFile = installURL + "/lib/im_unittest.jar";
		final IPath imUnitJarPath = new Path(imUnitJarFile);
		
		final File libFile = imUnitJarPath.toFile();
		if (libFile.exists()) {
			FileUtil.copyDirs(new File[]{libFile}, this.localLibFolder, false, localMonitor);
		}

		// imart.xml設定の更新
		this.updateImartXML(project);

	}

	/**
	 * フォルダの作成
	 * @param folderHandle
	 * @throws CoreException
	 */
	private void createFolder(final IFolder folderHandle) throws CoreException {
		try{
			// force is false, so a folder that already exists or is out of sync makes create
			// throw.
			folderHandle.create(false, true, null);
		}catch(final CoreException e){
			// A failed create is ignored when the folder exists anyway; the folder is then
			// refreshed so the workspace sees its contents.
			if(!folderHandle.exists()){
				throw e;
			}else{
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
		}
	}

	/**
	 * サーバフォルダ内のdoc/imart/web-inf/libにあるライブラリファイルを取得<br>
	 * @return
	 */
	private File[] getServerWebInfoLibs() {

		File[] libFiles = null;

		// ライブラリの格納位置
		final String webinfolib = serverPath + "/" + "doc/imart/web-inf/lib";
		final IPath webinfolibpath = new Path(webinfolib);
		// listFiles returns null when serverPath/doc/imart/web-inf/lib is missing, and that null
		// is returned.
		if (webinfolibpath != null)	libFiles = webinfolibpath.toFile().listFiles();

		return libFiles;
	}

	/**
	 * サーバフォルダ内のdoc/imart/web-inf内のファイルを取得する
	 * @return
	 */
	private File[] getServerWebInfoFiles() {

		File[] libFiles = null;

		// ライブラリの格納位置
		final String webinfo = serverPath + "/" + "doc/imart/web-inf";
		final IPath webinfolibpath = new Path(webinfo);
		// Returns the entries of serverPath/doc/imart/web-inf, or null when that folder is
		// missing; copyConfigFiles passes the result to copyDirs as is.
		if (webinfolibpath != null)	libFiles = webinfolibpath.toFile().listFiles();

		return libFiles;
	}

	/**
	 * IMARTプロジェクトのimart.xml設定を更新する
	 * @param project 新しいプロジェクト
	 */
	private void updateImartXML (final ImScriptCoreProject project) {

		// imart.xml
		final IFile confFolder = project.getProject().getFile("conf/imart.xml");
		// pagesフォルダ取得
		final IFile pagesFolder = project.getProject().getFile("pages");
		
		//生成スクリプトのデフォルトディレクトリ設定
		this.ScriptGeneralDirectory.clear();
		// The pages folder goes in as an absolute filesystem location, while the other three
		// defaults are relative strings.
		this.ScriptGeneralDirectory.add(pagesFolder.getLocation().toString());
		this.ScriptGeneralDirectory.add("pages/src");
		this.ScriptGeneralDirectory.add("pages/product/src");
		this.ScriptGeneralDirectory.add("pages/platform/src");

		try {

			// Parses the copy of imart.xml in the project's conf folder, not the server's file.
			final XmlRegister imartXMLFile = new XmlRegister(confFolder.getLocation().toString());
			final Document imartXMLDoc = imartXMLFile.getDocumet();

			// source-path要素が定義されているノードリスト
			final NodeList sourcePathNodeList = imartXMLDoc.getElementsByTagName("source-path");
			for (int i = 0; i < sourcePathNodeList.getLength(); i++){
				
				// 対象ノードの取得(imart,source-path)
				final Node sourcePathNodeItem = sourcePathNodeList.item(i);
				sourcePathNodeItem.getParentNode().getParentNode().getNodeName();
				
				final XmlNode sourcePathXMLNode = new XmlNode(sourcePathNodeItem);
				// Only the first child of each source-path is examined, and it is changed only
				// when its name is general, ignoring case.
				final XmlNode generalNode = sourcePathXMLNode.getChildNode()[0];
				final String generalNodeName = generalNode.getNodeName();
			
				if(generalNodeName.equalsIgnoreCase("general")){
					// directory要素 NodeList(総当り用)
					
					final XmlNode[] childNode = generalNode.getChildNode();
					// Merges the existing directory values into the list, skipping duplicates. If
					// general holds pages/src and lib/x, the list becomes the pages location,
					// pages/src, pages/product/src, pages/platform/src, then lib/x.
					for( int j=0; j< childNode.length; j++){
						final String childNodeValue = childNode[j].getValue();
						
						if(childNodeValue != null) {
							if(!this.ScriptGeneralDirectory.contains(childNodeValue)) {
								this.ScriptGeneralDirectory.add(childNodeValue);
							}
						}
					}
					
					// general配下の情報をすべて削除
					for(int j = 0; j < childNode.length; j ++){
						// All children are removed and one directory element is then added per
						// list entry, so general ends up holding exactly the merged list.
						childNode[j].delNode();
					}
					// general設定の親に対し再度追加する
					for(int k = 0; k < this.ScriptGeneralDirectory.size(); k++){
						// The list is not cleared between source-path elements, so a later general
						// element also receives the values merged from earlier ones.
						final XmlNode newNode = generalNode.addNode("directory");
						newNode.setValue((String)this.ScriptGeneralDirectory.get(k));
					}
				}
			}

			// Writes the document back over the same imart.xml.
			imartXMLFile.print(confFolder.getLocation().toFile());
		} catch (final IOException e) {
			// A read or parse failure is only logged; imart.xml stays as copied and run goes on.
			e.printStackTrace();
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}
}
