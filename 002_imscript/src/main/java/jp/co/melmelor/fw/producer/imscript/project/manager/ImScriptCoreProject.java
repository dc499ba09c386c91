/*
 * Acts as an Eclipse project nature for script projects and manages the project's link to a local
 * debug server install. Static methods add or remove the nature IDs in a project description and
 * check which required server subfolders exist on disk. An instance must first be bound to a
 * project through setProject, which getCoreProject does; after that it reads the server home,
 * encoding and charset from the hidden settings XML in the project root. It caches the first
 * values it reads, writes changes back with savePropFile, copies server, framework and bundle
 * content files into the workspace, builds classpath entries from jar and zip files, and rewrites
 * the general script directories in conf/imart.xml.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CoreExtensionItem;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.IProjectCreationAdapter;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Eclipse creates this nature object itself, so its project handles start unset; instance methods
 * that use javaProject or project need setProject to have run first.
 */
public class ImScriptCoreProject extends PlatformObject implements IProjectNature{
	/** ServerBinFolder   */
	public static final String ServerBinFolder     = "bin";
	/** ServerConfFolder   */
	public static final String ServerConfFolder    = "conf";
	/** ServerHttpdFolder   */
	public static final String ServerHttpdFolder   = "bin/httpd";
	/** ServerLibFolder   */
	public static final String ServerLibFolder     = "lib";
	/** ServerWebInfFolder   */
	public static final String ServerWebInfFolder  = "doc/imart/web-inf";
	/** ServerWebInfLibFolder   */
	public static final String ServerWebInfLibFolder = "doc/imart/web-inf/lib";
	
	/** intra-mart xml   */
	public static final String ELDETO_CONF_FILENAME = ".intra-mart";
	/** FwのProducerID   */
	private static final String fw_producer_nature = "jp.co.melmelor.fw.producer.core.FwProducerNature";
	/** ImScriptProducerID   */
	public static final String IMSCRIPT_PRODUCER_NATURE = "jp.co.melmelor.fw.producer.imscript.javascript.ScriptProcuderNature";

	/** ImScriptGenaralDirectory **/
	private ArrayList ScriptGeneralDirectory = new ArrayList();
	
	/** 接続先サーバのデバッグサーバ設定チェック */
	public static boolean checkDebugServer(IPath serverPath) {
		// A null server path counts as not configured, so the method returns false without
		// checking the disk.
		if (serverPath != null) {
			// Each static getter returns null when its folder is missing, and any single null
			// makes the check fail; the || stops at the first missing folder. For example, a
			// server with bin, conf and lib but no bin/httpd returns false.
			if (getServerBinFolder(serverPath) == null ||
				getServerConfFolder(serverPath) == null ||
				getServerHttpdFolder(serverPath) == null ||
				getServerLibFolder(serverPath) == null ||
				getServerWebInfFolder(serverPath) == null ||
				getServerWebInfLibFolder(serverPath) == null) {

				return false;
			}
			return true;
		}
		return false;
	}

	/** プロジェクトへのネイチャを設定 */
	public static void addNature(IJavaProject javaProject) {
		try {
			// The description is a copy, so changes only take effect once setDescription writes it
			// back.
			IProjectDescription desc = javaProject.getProject().getDescription();
			List natures = getNatureList(desc);
			// The framework nature is added only together with the script nature; if the script
			// nature is already there, nothing changes even when the framework nature is absent.
			if(!natures.contains(IMSCRIPT_PRODUCER_NATURE)){
				natures.add(IMSCRIPT_PRODUCER_NATURE);
				if(!natures.contains(fw_producer_nature)){
					natures.add(fw_producer_nature);
				}
				String [] newNatures = (String [])natures.toArray(new String[natures.size()]);
				desc.setNatureIds(newNatures);
				// A null progress monitor is passed; a failing read or write is printed and the
				// description stays as it was.
				javaProject.getProject().setDescription(desc, null);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/** ImScriptCoreProjectを取得*/
	public static ImScriptCoreProject getCoreProject(IJavaProject javaProject){
		return getCoreProject(javaProject.getProject());
	}


	/** ImScriptCoreProjectを取得*/
	public static ImScriptCoreProject getCoreProject(IProject project){
		ImScriptCoreProject result = null;
		try {
			// getNature gives null when the project lacks this nature ID, and the lookup throws
			// when the project is missing or closed; that exception is swallowed, so callers get
			// null in both cases.
			result = (ImScriptCoreProject)project.getNature(IMSCRIPT_PRODUCER_NATURE);
			if(result != null){
				// The project handles are rebound on every lookup so the returned instance always
				// works on the project asked for.
				result.setProject(project);
			}
		} catch (CoreException e) {
		}
		return result;
	}

	/**
	 * Copies the ID array into a growable list, because the array from the description is fixed in
	 * size and addNature and removeNature need to add or drop entries.
	 */
	private static List getNatureList(IProjectDescription desc){
		ArrayList natureList = new ArrayList();
		String[] natures = desc.getNatureIds();
		for (int i = 0; i < natures.length; ++i) {
			natureList.add(natures[i]);
		}
		return natureList;
	}
	/**
	 * Each static folder getter joins a fixed relative path onto the server home and checks
	 * existence on the local file system, not in the workspace; a missing path gives null, and a
	 * plain file with that name also counts as present.
	 */
	public static IPath getServerBinFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerBinFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public static IPath getServerConfFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerConfFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public static IPath getServerHttpdFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerHttpdFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public static IPath getServerLibFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerLibFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public static IPath getServerWebInfFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerWebInfFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public static IPath getServerWebInfLibFolder(IPath serverPath) {
		IPath path = serverPath.append(ServerWebInfLibFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	/** プロジェクトからネイチャを削除 */
	public static void removeNature(IJavaProject javaProject) {
		try {
			IProjectDescription desc = javaProject.getProject().getDescription();
			List natures = getNatureList(desc);
			// Only the script nature is removed; the framework nature added with it stays, and any
			// failure is silently ignored.
			if(natures.contains(IMSCRIPT_PRODUCER_NATURE)){
				natures.remove(IMSCRIPT_PRODUCER_NATURE);
				String [] newNatures = (String [])natures.toArray(new String[natures.size()]);
				desc.setNatureIds(newNatures);
				javaProject.getProject().setDescription(desc, null);
			}
		} catch (CoreException e) {
		}
	}

	/** JavaProject*/
	protected IJavaProject javaProject;
	/** BaseProject*/
	protected IProject project;
	/** 接続先サーバのベースパス */
	private String serverPath = null;
	/** Properties */
	private String encoding = null;
	/**
	 * Null means not yet loaded from the settings file; getCharset fills it lazily, the same way
	 * encoding is handled.
	 */
	private String charset  = null;
	/** WEB-INF*/
	protected IFolder webInfFolder = null;
	
	/** 使用フレームワーク*/
	protected String frameworkId = "";
	/** 環境ファイル*/
	protected XmlRegister xmlReg = null;

	/**
	 * Every extension registered on the adapter point is created from its class attribute and run
	 * against the bound Java project; when one fails, the error is printed and the loop goes on to
	 * the next.
	 */
	private void execProjectCreationAdapters() {
		IConfigurationElement[] iCEs = GetExtensionLibrarys("jp.co.melmelor.fw.producer.core.ProjectCreationAdapter");
		for (int i = 0; i < iCEs.length; i++) {
			try {
				IProjectCreationAdapter adapter = 
					(IProjectCreationAdapter) iCEs[i].createExecutableExtension("class");
				adapter.execute(getJavaProject());
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The server path is stored, and saved if it was unset, before the adapters run, so adapters
	 * that read the settings file already see it; the classpath containers are added last.
	 */
	public void addConfiguration(String _serverPath, IProgressMonitor monitor) throws CoreException, IOException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		setServerPath(_serverPath);
		execProjectCreationAdapters();
		addClasspath(monitor);
	}

	/** プロジェクトに接続クラスパスを追加 */
	public void addClasspath(IProgressMonitor monitor) {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		try {
			monitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_ADDCLASSPATH_DESCRIPTION);
			IJavaProject javaProject = getJavaProject();
			IClasspathEntry [] entries = javaProject.getRawClasspath();
			List cp = new ArrayList();
			cp.addAll(Arrays.asList(entries));
			// Container entries are identified only by these path IDs; classpath initializers
			// registered elsewhere resolve them to actual libraries.
			IClasspathEntry debugServerEntry = JavaCore.newContainerEntry(new Path("jp.co.melmelor.fw.producer.core.classpath.DebugServer"));
			IClasspathEntry imContainerEntry = JavaCore.newContainerEntry(new Path("jp.co.melmelor.fw.producer.core.classpath.IMContainer"));
			boolean debugServerFlg = true;
			boolean imContainerFlg = true;
			// Equality is checked against the existing entries so repeated calls never add either
			// container twice; missing ones are appended after all existing entries.
			for (int i = 0; i < entries.length; i++) {
				if (entries[i].equals(debugServerEntry)) debugServerFlg = false;
				if (entries[i].equals(imContainerEntry)) imContainerFlg = false;
			}
			if (debugServerFlg) cp.add(debugServerEntry);
			if (imContainerFlg) cp.add(imContainerEntry);
			// Replacing the raw classpath rewrites the project's build path; a JavaModelException
			// is printed and leaves the old classpath in place.
			javaProject.setRawClasspath((IClasspathEntry[]) cp.toArray(new IClasspathEntry[cp.size()]), null);
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
	}

	/** 接続先サーバのデバッグサーバ設定チェック */
	public boolean checkDebugServer() {
		// Rereads the server home from the settings file on each call instead of using the cached
		// server path.
		return checkDebugServer(getServerHome());
	}
	
	public void configure() throws CoreException {}

	/** 接続先サーバの設定ファイルをプロジェクトにコピー */
	public void copyConfigFiles(IProgressMonitor monitor) throws CoreException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		
		// The conf folder is created if needed so the copied files have a parent; createFolder
		// also tolerates a folder created concurrently.
		IFolder confFolder = getProject().getFolder(ServerConfFolder);
		if(!confFolder.exists()){
			createFolder(confFolder);
		}
		// The same relative paths serve as the source under the server and the target in the
		// project, so the project mirrors the server's conf layout.
		IPath conf_http_path = new Path(getServerPath()).append(CorePlugin.SERVER_CONF_HTTP_PATH);
		IPath conf_imart_path = new Path(getServerPath()).append(CorePlugin.SERVER_CONF_IMART_PATH);
		FileUtil.copy(conf_http_path.toFile(), 
				getProject().getFile(CorePlugin.SERVER_CONF_HTTP_PATH));
		FileUtil.copy(conf_imart_path.toFile(), 
				getProject().getFile(CorePlugin.SERVER_CONF_IMART_PATH));
	}

	/** プロジェクト用のコンテンツをファイルをコピー */
	public void copyContentsFiles(IProgressMonitor monitor) throws CoreException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		//Version版のFW設定を取得
		CoreExtensionItem lib = 
			CorePlugin.getFrameworks().getlib(getFrameworkId());
		// No framework library registered for the current framework ID means there is nothing to
		// copy, and the method returns quietly.
		if(lib == null){
			return;
		}
		//ターゲットフォルダに対象拡張機能を設定する。
		IContainer libContainer = (IContainer)getWebInfFolder().getParent();
		// Bundle contents land in the parent of WEB-INF, i.e. the web root, and the refresh lets
		// the workspace see files written there.
		copyDirs(lib.getBundle(), "contents/", libContainer, true, monitor);
		libContainer.refreshLocal(IResource.DEPTH_INFINITE, null);
	}
	
	/**
	 * Copies a bundle directory into a workspace container, overwriting existing files. Any
	 * exception stops copying at that level and is only printed, so a partial copy can remain.
	 */
	public static void copyDirs(Bundle bundle, String source, IContainer target, boolean recursive, IProgressMonitor monitor){
		try{
			List dirs = new ArrayList();
			List files = new ArrayList();
			//指定のフォルダ内のファイル一覧と、フォルダ一覧を作成。
			Enumeration e = bundle.getEntryPaths(source);
			while(e!=null && e.hasMoreElements()){
				String item = (String)e.nextElement();
				item = item.substring(source.length());
				// Names starting with a dot are skipped, for both files and folders.
				if(!item.startsWith(".")){
					if(item.endsWith("/")){
						dirs.add(item);
					}else{
						files.add(item);
					}
				}
			}
			//コピー対象ファイル、フォルダ数からモニタを設定する。
			IProgressMonitor submonitor = new SubProgressMonitor(monitor, 1);
			// One tick of the parent monitor is split into one unit per file and folder at this
			// level.
			submonitor.beginTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION, files.size() + dirs.size());
			//ファイルをコピーしていく
			for(Iterator i = files.iterator(); i.hasNext();){
				String fileName = (String)i.next();
				String path = source + fileName;
				submonitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION + " " + fileName);
				submonitor.worked(1);
				IFile output = target.getFile(new Path(fileName));
				// IFile.create fails when the file already exists, so an old copy is deleted
				// first.
				if(output.exists()){
					output.delete(true, null);
				}
				output.create(bundle.getEntry(path).openStream(), true, null);
			}
			//フォルダの再帰コピー
			for(Iterator i = dirs.iterator(); i.hasNext();){
				String dirName = (String)i.next();
				String path = source + dirName;
				submonitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION + " " + dirName);
				submonitor.worked(1);
				// With recursive false, folders still count toward progress but nothing inside
				// them is copied.
				if(recursive){
					IFolder temp = target.getFolder(new Path(dirName));
					if(!temp.exists()){
						temp.create(false, true, null);
					}
					// The recursive call gets the outer monitor, not the submonitor, so each
					// nested level takes its own extra tick from it.
					copyDirs(bundle, path, temp, recursive, monitor);
				}
			}
			submonitor.done();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void copyFrameworkFiles(IProgressMonitor monitor) throws CoreException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		
		//接続先サーバ上のWEB-INF内のフォルダ・ファイルの一覧
		File basePath = getServerWebInfFolder().toFile();
		//プロジェクト上のLibフォルダ
		IFolder libFolder = getWebInfFolder();
		//プロジェクト上にLibフォルダがない場合は作成
		createFolder(libFolder);
		//WEB-INF/Libフォルダ内に含まれる、フォルダ・ファイルの一覧を取得（クラスファイルとワークフォルダは除外）
		File [] files = basePath.listFiles(new FileFilter(){
			// Only directories named classes or work are excluded; files with those names are
			// still copied.
			public boolean accept(File pathname) {
				if(pathname.isDirectory()){
					if(pathname.getName().equals("classes")){
						return false;
					}else if(pathname.getName().equals("work")){
						return false;
					}
				}
				return true;
			}			
		});
		//プロジェクト上にコピー
		FileUtil.copyDirs(files, libFolder, true, monitor);
		// The refresh is needed because the copy writes under the folder, and the workspace would
		// not list those files until it refreshes.
		libFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
	}
	
	
	/**
	 * Writes common.ipx with a project root holding the framework library's name and the name of
	 * the web root folder, i.e. the parent of WEB-INF.
	 */
	public void createCommonFile(){
		try{
			XmlRegister reg = 
				XmlRegister.newDocument("project");
			XmlNode root = new XmlNode(reg.getRoot());
			XmlNode node = null;
			node = root.addNode("version");
			// Expects a framework library to be registered for the current framework ID.
			node.setValue(CorePlugin.getFrameworks().getlib(getFrameworkId()).getName());

			node = root.addNode("web-folder");
			//Web出力フォルダ名
			node.setValue(getWebInfFolder().getParent().getName());

			//commom.ipxファイルがあれば上書き用に古いファイルは消す
			IFile file = getPropertiesFile();
			// The old file is deleted so that create, which fails on an existing file, can write
			// the new content.
			if(file.exists()){
				file.delete(true, null);
			}
			reg.setHeader(true);
			file.create(reg.getInputStream(CoreConst.XML_FILE_ENCODING_DEFAULT), true, null);
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creation failing is acceptable when the folder exists anyway; the exception is rethrown only
	 * if the folder is still absent, otherwise the folder is refreshed so the workspace matches
	 * the disk.
	 */
	private void createFolder(IFolder folderHandle) throws CoreException {
		try {
			folderHandle.create(false, true, null);
		} catch (CoreException e) {
			if (!folderHandle.exists()) {
				throw e;
			}
			folderHandle.refreshLocal(IFolder.DEPTH_INFINITE, null);
		}
	}

	/**
	 * WebInfFolderを作成する
	 * @throws CoreException
	 */
	public void createWebInf() throws CoreException {

		// Creates the WEB-INF folder if needed, then writes a minimal web.xml only when none
		// exists, so an existing descriptor is never overwritten.
		IFolder libFolder = getWebInfFolder();
		createFolder(libFolder);

		IFile file = libFolder.getFile(new Path("web.xml")); //$NON-NLS-1$
		if(file.exists()){
			return;
		}
		String contents = "<web-app>\n" +
						  "</web-app>";
		ByteArrayInputStream bin =
			new ByteArrayInputStream(contents.getBytes());
		file.create(bin, true, null);

	}

	/**
	 * Like configure, removing the nature changes nothing here; removeNature only edits the ID
	 * list.
	 */
	public void deconfigure() throws CoreException {}

	public void exportToWar() throws IOException {}
	
	public void fullConfiguration(String serverPath, IProgressMonitor monitor) throws CoreException, IOException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
	}

	/**
	 * Reads the core/charset value from the settings file once and caches it. A missing file
	 * returns null without caching, so a later call tries again; other read errors are printed and
	 * leave the field null.
	 */
	public String getCharset() {
		if(charset==null){
			try {
				XmlRegister reg = new XmlRegister(getPropFilePath());
				XmlNode root = new XmlNode(reg.getRoot());
				charset = root.getString("core/charset");
			} catch (FileNotFoundException e){
				return null;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return charset;
	}

	/**
	 * Same lazy read as getCharset, using the core/encoding value.
	 */
	public String getEncoding() {
		if(encoding==null){
			try {
				XmlRegister reg = new XmlRegister(getPropFilePath());
				XmlNode root = new XmlNode(reg.getRoot());
				encoding = root.getString("core/encoding");
			} catch (FileNotFoundException e){
				return null;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return encoding;
	}

	public String getFrameworkId() {
		return frameworkId;
	}
	
	/** JavaProject*/
	public IJavaProject getJavaProject() {
		return javaProject;
	}

	/** BaseProject*/
	public IProject getProject() {
		return project;
	}

	public IFile getPropertiesFile() {
		return getProject().getFile("common.ipx");
	}
	
	/**
	 * Builds the absolute file system path to the settings file in the project root; if the
	 * location cannot be read, the error is printed and null is returned.
	 */
	public String getPropFilePath(){
		String propFilePath = null;
		try{
			//ローカルファイルに変換
			propFilePath = getProject().getLocation().toString() + "/" + ELDETO_CONF_FILENAME;
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return propFilePath;
	}

	/** 接続先サーバの×Folder */
	public IPath getServerBinFolder(){
		// Unlike the static version, this resolves the server home from the settings file on every
		// call.
		IPath path = getServerHome().append(ServerBinFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	/**
	 * Collects only the jar and zip files directly inside the server's bin/httpd folder, matching
	 * the extension case-insensitively, so "A.JAR" is included; subfolders are not scanned, and no
	 * source attachment is set.
	 */
	public IClasspathEntry[] getServerClasspathEntries() {
		List cp = new ArrayList();
		IPath class_path = getServerHttpdFolder();
		if (class_path != null) {
			File[] libFiles = class_path.toFile().listFiles();
			if (libFiles != null) {
				for (int i = 0; i < libFiles.length; i++) {
					IPath libPath = new Path(libFiles[i].getAbsolutePath());
					if (libFiles[i].isFile()) {
						String ext = libPath.getFileExtension();
						ext = (ext != null) ? ext.toLowerCase() : "";
						if (ext.equals("jar") || ext.equals("zip")) {
							IClasspathEntry entry = JavaCore.newLibraryEntry(
													libPath, 
													null,
													null);
							if (entry != null)
								cp.add(entry);
						}
					}
				}
			}
		}
		return (IClasspathEntry[]) cp.toArray(new IClasspathEntry[cp.size()]);
	}

	public IPath getServerConfFolder(){
		IPath path = getServerHome().append(ServerConfFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	/**
	 * Reads the core/debug-server/path value from the settings file on every call; a read failure
	 * is printed and leaves the initial string in place. A missing file is an IOException and is
	 * caught here too.
	 */
	public IPath getServerHome(){
		String serverPath = "";
		try {
			XmlRegister reg = new XmlRegister(getPropFilePath());
			XmlNode root = new XmlNode(reg.getRoot());
			serverPath = root.getString("core/debug-server/path");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return new Path(serverPath);
	}

	public IPath getServerHttpdFolder(){
		IPath path = getServerHome().append(ServerHttpdFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public IPath getServerLibFolder(){
		IPath path = getServerHome().append(ServerLibFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	/** 接続先サーバのパス */
	public String getServerPath() {
		// After the first call the value is cached, so later edits to the settings file are not
		// seen; setServerPath replaces it.
		if(serverPath == null){
			serverPath = getServerHome().toString();
		}
		return serverPath;
	}

	public IPath getServerWebInfFolder(){
		IPath path = getServerHome().append(ServerWebInfFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}

	public IPath getServerWebInfLibFolder(){
		IPath path = getServerHome().append(ServerWebInfLibFolder);
		if(path.toFile().exists()){
			return path;
		}
		return null;
	}
	
	public IFolder getSrcFolder(){
		// Returns the first source folder, or null when the project has none.
		IFolder [] folders = getSrcFolders();
		if(folders.length>0){
			return folders[0];
		}
		return null;
	}

	/**
	 * The loop stops at the first source entry, so the array holds at most one folder; a classpath
	 * read failure yields an empty array.
	 */
	public IFolder [] getSrcFolders(){
		ArrayList list = new ArrayList();
		IPath src = null;
		try{
			IClasspathEntry[] entries = javaProject.getRawClasspath();
			for(int i = 0; i<entries.length; i++){
				if(entries[i].getEntryKind() == IClasspathEntry.CPE_SOURCE){
					src = entries[i].getPath();
					list.add(
							CorePlugin.getWorkspace().getRoot().getFolder(src));
					break;
				}
			}
		}catch(JavaModelException e){}
		return (IFolder[])list.toArray(new IFolder[list.size()]);
	}

	public IFolder getWebAppFolder() {
		IFolder result = null;
		try {
			// Goes two levels up from the output folder: /p/web/WEB-INF/classes gives /p/web. If
			// the output location cannot be read, the project folder is used instead.
			IPath webAppPath = javaProject.getOutputLocation()
					.removeLastSegments(2);
			result = CorePlugin.getWorkspace().getRoot().getFolder(webAppPath);
		} catch (JavaModelException e) {
			result = javaProject.getProject().getFolder(".");
		}
		return result;
	}
	
	public IFolder getWebInfFolder(){
		// The WEB-INF folder is taken as one level above the output folder, e.g.
		// /p/web/WEB-INF/classes gives /p/web/WEB-INF. The result is cached; after a failure the
		// field stays null and the next call tries again.
		if(webInfFolder == null){
			try {
				IPath outputPath = javaProject.getOutputLocation();
				IPath libPath = outputPath.removeLastSegments(1);
				webInfFolder = CorePlugin.getWorkspace().getRoot().getFolder(libPath);
			} catch (JavaModelException e) {
				e.printStackTrace();
			}
		}
		return webInfFolder;
	}

	/** WEB-INF/Lib内のフォルダのファイルをライブラリに追加したEntryを取得 */
	public IClasspathEntry[] getWEBINFLibCasspathEntries(){
		// Lists the lib folder under WEB-INF; if it is missing or unreadable, members throws and
		// an empty array is returned.
		IFolder libFolder = getWebInfFolder().getFolder("lib");
		IResource [] libFiles = null;
		IClasspathEntry [] entries = null;
		try {
			libFiles = libFolder.members();
			entries = new IClasspathEntry[0];
		} catch (CoreException e) {
			e.printStackTrace();
			return new IClasspathEntry[0];
		}
		List cp = new ArrayList(entries.length + 1);
		cp.addAll(Arrays.asList(entries));
		IClasspathEntry entry = null;
		for(int i = 0; i < libFiles.length; i++){
			// Only jar and zip files directly inside lib become library entries, matched
			// case-insensitively; subfolders are skipped.
			if(libFiles[i].getType() == IResource.FILE){
				String ext = libFiles[i].getFileExtension();
				if(ext != null && (ext.equalsIgnoreCase("jar") || ext.equalsIgnoreCase("zip"))){
					IFile file= (IFile)libFiles[i];
					entry =
						JavaCore.newLibraryEntry(
								file.getFullPath(), 
								null,
								null);
					//既に存在するLibEntryに含まれるファイルを除外
					for(int j = 0; j < entries.length; j++){
						if(entries[j].getPath().lastSegment().equals(entry.getPath().lastSegment())){
							entry = null;
							break;
						}
					}
					if(entry != null){
						cp.add(entry);
					}
				}
			}
		}
		return (IClasspathEntry[])cp.toArray(
				new IClasspathEntry[cp.size()]);
	}
	
	/**
	 * Framework files are copied before the config files, and createFolder makes any project
	 * folders they need.
	 */
	public void restructConfiguration(IProgressMonitor monitor) throws CoreException, IOException {
		monitor = (monitor!=null) ? monitor : new NullProgressMonitor();
		monitor.beginTask(CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_DESCRIPTION, 2);
		copyFrameworkFiles(monitor);
		copyConfigFiles(monitor);
		monitor.worked(1);
		monitor.done();
	}

	/**
	 * Rebuilds the whole settings file: a core element with encoding and charset attributes and a
	 * debug-server child with the path. The getters read the existing file first when a field is
	 * unset, so values not held in memory are carried over.
	 */
	public void savePropFile(){
		try {
			//.intra-martファイルを作成
			XmlRegister reg = 
				XmlRegister.newDocument("intra-mart");
			reg.setHeader(true);
			XmlNode root = new XmlNode(reg.getRoot());
			XmlNode coreNode = root.addNode("core");
			// 文字コード設定を保存する。
			coreNode.addAttr("encoding", getEncoding());
			coreNode.addAttr("charset", getCharset());
			// サーバーパスを設定
			XmlNode debugServerNode = coreNode.addNode("debug-server");
			debugServerNode.addAttr("path", getServerPath());
			
			IFile _melmelor = getProject().getFile(ELDETO_CONF_FILENAME);
			// setContents is used for an existing file because create would fail on it.
			if(_melmelor.exists()){
				_melmelor.setContents(
						reg.getInputStream(CoreConst.XML_FILE_ENCODING_DEFAULT),
						true, 
						false, null);
			}else{
				_melmelor.create(
						reg.getInputStream(CoreConst.XML_FILE_ENCODING_DEFAULT),
						true, null);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file is written only when the previous charset was unset or blank. Setting "UTF-8" and
	 * then "MS932" saves only the first value; the second stays in memory until something else
	 * calls savePropFile.
	 */
	public void setCharset(String charset) {
		boolean saveFlg = false;
		if(this.charset == null || this.charset.trim().equals("")){
			saveFlg = true;
		}
		this.charset = charset;
		if(saveFlg){
			savePropFile();
		}
	}

	/**
	 * Same save rule as setCharset: only a change from an unset or blank encoding writes the file.
	 */
	public void setEncoding(String encoding) {
		boolean saveFlg = false;
		if(this.encoding == null || this.encoding.trim().equals("")){
			saveFlg = true;
		}
		this.encoding = encoding;
		if(saveFlg){
			savePropFile();
		}
	}

	public void setFrameworkId(String fi){
		frameworkId = fi;
	}

	/**
	 * Both handles are set together so getProject and getJavaProject always refer to the same
	 * project.
	 */
	public void setProject(IJavaProject project) {
		this.project = project.getProject();
		this.javaProject = project;
	}
	
	public void setProject(IProject project) {
		// JavaCore.create wraps the project as a Java project handle even when it lacks the Java
		// nature.
		this.javaProject = JavaCore.create(project.getProject());
		this.project = project;
	}
	
	/** 接続先サーバのパス設定 */
	public void setServerPath(String serverPath) {
		// Only the first assignment, while the field is still null, writes the file; unlike the
		// charset setters, an empty string counts as set.
		boolean saveFlg = false;
		if(this.serverPath == null){
			saveFlg = true;
		}
		this.serverPath = serverPath;
		if(saveFlg){
			savePropFile();
		}
	}
	/**
	 * An extension point that is not registered yields an empty array, so callers can loop without
	 * a null check.
	 */
	private IConfigurationElement[] GetExtensionLibrarys(String key){
		IExtensionPoint ep = GetExtensionPoint(key);
		if(ep == null){
			return new IConfigurationElement[0];
		}else{
			return ep.getConfigurationElements();
		}
	}

	/**
	 * The registry returns null when no extension point has this ID.
	 */
	public IExtensionPoint GetExtensionPoint(String key){
		return Platform.getExtensionRegistry()
				.getExtensionPoint(key);
	}

    public void updateImartXML(ImScriptCoreProject project){
    	// Works on the project passed in, not on this instance; conf/imart.xml must exist on disk,
    	// or the read error is printed and nothing is written.
    	IFile confFolder = project.getProject().getFile("conf/imart.xml");
    	IFile pagesFolder = project.getProject().getFile("pages");
    	// The list is cleared and the defaults go first on every call.
    	// Directories already in the file are added after them, skipping any value the list
    	// already holds.
    	ScriptGeneralDirectory.clear();
    	// The first default is the absolute file system location of the pages folder; the other
    	// three are project-relative.
    	ScriptGeneralDirectory.add(pagesFolder.getLocation().toString());
    	ScriptGeneralDirectory.add("pages/src");
    	ScriptGeneralDirectory.add("pages/product/src");
    	ScriptGeneralDirectory.add("pages/platform/src");
		try {
			XmlRegister imartXMLFile = new XmlRegister(confFolder.getLocation().toString());	    	
	 		Document imartXMLDoc = imartXMLFile.getDocumet();      
			NodeList sourcePathNodeList = imartXMLDoc.getElementsByTagName("source-path");
			for(int i = 0; i < sourcePathNodeList.getLength(); i++){
				Node sourcePathNodeItem= sourcePathNodeList.item(i);
				XmlNode sourcePathXMLNode= new XmlNode(sourcePathNodeItem);
				// Only the first child of each source-path is checked, and only a child named
				// general (any case) is rewritten.
				XmlNode generalNode= sourcePathXMLNode.getChildNode()[0];
				String generalNodeName = generalNode.getNodeName();
				if (generalNodeName.equalsIgnoreCase("general")) {
					XmlNode[] childNode= generalNode.getChildNode();
					for(int j = 0; j < childNode.length; j++){	
						String childNodeValue = childNode[j].getValue();
						// Because the list is never cleared between source-path elements, a later
						// general element receives every directory gathered from earlier ones. For
						// example, a file listing pages/src and lib/js yields the four defaults
						// followed by lib/js.
						if(childNodeValue != null && !ScriptGeneralDirectory.contains(childNodeValue)){
							ScriptGeneralDirectory.add(childNodeValue);
						}
					}
				    //Nodeを削除
					for(int j = 0; j < childNode.length; j++){
						childNode[j].delNode();
					} 
					//新しい　Nodeを追加
					for(int k = 0; k < ScriptGeneralDirectory.size(); k++){		    		
			    		XmlNode newNode = generalNode.addNode("directory");
			    		newNode.setValue((String)ScriptGeneralDirectory.get(k));
			    	}
				}
			}
			// The modified document is written over the same imart.xml file on disk.
			imartXMLFile.print(confFolder.getLocation().toFile());			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}	    	
    }
}
