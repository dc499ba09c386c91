/*
 * Launch delegate that starts the script server as a Java process, with a script debug target
 * added in debug mode. launch checks the license and the project's debug server, then resolves the
 * VM, working directory, arguments, classpath and boot path. Before the arguments are read,
 * createConfig writes project-local copies of http.conf.xml and imart.xml and stores VM arguments
 * taken from imart.xml in a field. That stored value is the fallback VM argument, so createConfig
 * must run first. getProgramArguments points the server at the project-local files and reads the
 * mode and coreProject fields that launch sets.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.core;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.highlight.IMScriptLineStyleListener;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.models.IMScriptDebugTarget;
import jp.co.melmelor.fw.producer.imscript.jsdebug.sourcelookup.IMScriptSourceLookupDirector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.sourcelookup.ISourceLookupDirector;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate;
import org.eclipse.jdt.launching.ExecutionArguments;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMRunner;
import org.eclipse.jdt.launching.VMRunnerConfiguration;
import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 *   Debug server launching. Starts the server with the project's configuration files.
 */
public class JSServerLaunch extends AbstractJavaLaunchConfigurationDelegate {

	/**
	 *    ID
	 */
	public static final String ID = "jp.co.melmelor.fw.producer.imscript.jsdebug.core.JSServerLaunch";
    
    /**
     * Filled by setJavaVmArgsFromImartXML during createConfig and used only when the configuration
     * gives no VM arguments. It stays empty when imart.xml lacks the option path or cannot be
     * parsed.
     */
    private String javaVmArgsFromImartXML = "";
    
    /**
     * Saved by launch so that getProgramArguments, called later in the same launch, can decide
     * whether to add the viewport option.
     */
    private String mode;
    
    /**
     * Set at the start of launch and read by getProgramArguments.
     */
    private ImScriptCoreProject coreProject;

    private final String APPLICATION_DEVELOPER_NATURE_ID = "jp.co.eldeto.app.developer.core.ApplicationDevelopNature";

    /**
     * Element names walked one lookup at a time from the imart.xml root. The last element found
     * receives the directory entries.
     */
    private final String[] APPLICATION_SOURCE_PATH = {"platform", "service", "application", "jssp", "source-path", "general"};//$NON-NLS-1$
    private final String[] RESOURCE_SOURCE_PATH = {"platform", "service", "resource", "jssp", "source-path", "general"};//$NON-NLS-1$
    /**
     * On the way to option, the walk also passes server, where the memory sizes are read.
     */
    private final String[] JAVA_VM_OPTION = {"platform", "java", "server", "command", "option"};//$NON-NLS-1$

	/*
	 * @see org.eclipse.debug.core.model.ILaunchConfigurationDelegate#launch(org.eclipse.debug.core.ILaunchConfiguration, java.lang.String, org.eclipse.debug.core.ILaunch, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		
		// A non-null message stops the launch here, because abort throws a CoreException.
		String licesenErrorMessage = CorePlugin.getLicenseErrorMessage(Specific.EDITION_LEVEL1);
		if ( licesenErrorMessage != null ) {
			abort("ライセンスエラー", new Exception(licesenErrorMessage), 4);
		}

		// A global static flag on the editor highlight listener, switched on for every launch
		// mode.
		IMScriptLineStyleListener.DEBUG = true;
		this.mode = mode;
		
		//CoreProjectオブジェクトの取得
        coreProject = ImScriptCoreProject.getCoreProject(getJavaProject(configuration));
        
        // プロジェクトのデバッグサーバーチェック
        if ( !coreProject.checkDebugServer() ) {
        	abort( CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE, null, -1 );
        }
        
        // メインクラス名の生成
        String mainTypeName = CorePlugin.SERVER_CLASS;

        //VM検証
		IVMInstall vm = verifyVMInstall(configuration);
		// A VM install returns null when it has no runner for this mode, and the launch then
		// aborts with ERR_VM_RUNNER_DOES_NOT_EXIST.
		IVMRunner runner = vm.getVMRunner(mode);

		if (runner == null) {
			abort(MessageFormat.format(CoreConst.JAVALOCALAPPLICATIONLAUNCHCONFIGURATIONDELEGATE_INTERNAL_ERROR__JRE, new String[]{vm.getName()}), null, IJavaLaunchConfigurationConstants.ERR_VM_RUNNER_DOES_NOT_EXIST);
		}
		
		// 作業ディレクトリ設定
		File workingDir = verifyWorkingDirectory(configuration);
		String workingDirName = null;
		if (workingDir != null) {
			workingDirName = workingDir.getAbsolutePath();
		}
		
		//conf フォルダ内の http.conf.xml のエントリ情報を iMart の http.conf.xml にマージする
		try {
			// This fills javaVmArgsFromImartXML, so it must come before the VM arguments are read.
			// Failures are only printed, and the launch goes on with whatever files already exist.
			this.createConfig(configuration);//http.confの追加あり
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// プログラム引数取得
		String pgmArgs = getProgramArguments(configuration);
		
		// VM引数取得
        String vmArgs = getVMArguments(configuration);
        // The fallback is used only for an empty configured value. If the fallback is empty too,
        // the VM gets no extra arguments.
        if ( "".equals(vmArgs) ) {
        	vmArgs = getJavaVmArgsFromImartXML();
        }
		
		ExecutionArguments execArgs = new ExecutionArguments(vmArgs, pgmArgs);
		Map vmAttributesMap = getVMSpecificAttributesMap(configuration);
		String[] classpath = getClasspath(configuration);

		// ランチャ構成の作成
		VMRunnerConfiguration runConfig = new VMRunnerConfiguration(mainTypeName, classpath);
		runConfig.setProgramArguments(execArgs.getProgramArgumentsArray());
		runConfig.setVMArguments(execArgs.getVMArgumentsArray());
		runConfig.setWorkingDirectory(workingDirName);
		runConfig.setVMSpecificAttributesMap(vmAttributesMap);

		// ブートパスの設定
		String[] bootpath = getBootpath(configuration);
		runConfig.setBootClassPath(bootpath);

		
		//デバッグ関連の設定
		if(coreProject.getProject().hasNature("jp.co.melmelor.fw.producer.imscript.javascript.ScriptProcuderNature") && mode.equals(Messages.getString("JSServerLaunch.DEBUG"))){//$NON-NLS-1$
		//DebugがReleaseか
			setSourceLocator(launch, configuration);
			// The target is added under the same condition that makes getProgramArguments pass
			// -viewport, so the debug target and the server's debug port go together.
			IMScriptDebugTarget target =new IMScriptDebugTarget( launch, IMScriptDebugConstants.DEBUG_NAME, true, null, true);  
			launch.addDebugTarget(target);
		}else{
			setDefaultSourceLocator(launch, configuration);
		}
		
		// ランチャを起動
		runner.run(runConfig, launch, monitor); 
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate#getClasspath(org.eclipse.debug.core.ILaunchConfiguration)
	 */
	public String[] getClasspath(ILaunchConfiguration configuration) throws CoreException {
		// The resolved classpath is copied into a mutable list so the JDK compiler library can be
		// appended.
		List userEntries= new ArrayList(Arrays.asList(super.getClasspath(configuration)));
		
		// IMartのJdkAdapterクラスが存在するライブラリを設定する
		IPath jdk_lib = CorePlugin.getJdkCompiler();
		if(jdk_lib != null){
			String tools_file = jdk_lib.toString();
			// The match ignores case, and a hit nulls tools_file so the library is added at most
			// once. For example, an entry c:/jdk/lib/x.jar matches C:/JDK/lib/x.jar, and nothing
			// is added.
			for(Iterator i=userEntries.iterator();i.hasNext();){
				if(tools_file.equalsIgnoreCase((String)i.next())){
					tools_file = null;
					break;
				}
			}
			if(tools_file != null){
				userEntries.add(tools_file);
			}
		}
		
		return (String[]) userEntries.toArray(new String[userEntries.size()]);		
	}

	/**
	 * Writes the project's http.conf.xml (and imart.xml) for the debug server
	 */
	private void createConfig(ILaunchConfiguration configuration) throws CoreException {
		// プロジェクトとフォルダの取得
		IJavaProject proj = getJavaProject(configuration);
		if (proj == null) {
			return;
		}
		
		// The output folder's filesystem location is walked upward to find the folder that holds
		// WEB-INF.
		IFolder folder = CorePlugin.getWorkspace().getRoot().getFolder(proj.getOutputLocation());
		File web_file = folder.getLocation().toFile();
		// WEB-INFの親フォルダを取得
		for(; web_file!=null;web_file = web_file.getParentFile()){
			if(web_file.getName().equalsIgnoreCase("WEB-INF")){ //$NON-NLS-1$
				//WEB-INFの親を取得
				web_file = web_file.getParentFile();
				break;
			}
		}
		if(web_file == null){
			return;
		}
		
		// 現在の場所を保持する
		ImScriptCoreProject coreProject = ImScriptCoreProject.getCoreProject(proj);
		IPath conf_http_path = coreProject.getServerHome().append(CorePlugin.SERVER_CONF_HTTP_PATH);
		IPath conf_imart_path = coreProject.getServerHome().append(CorePlugin.SERVER_CONF_IMART_PATH);
		IPath proj_http_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_HTTP_PATH);
		IPath proj_imart_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_IMART_PATH);
		
		// Both server copies must exist. If the project already has its own copies, those are read
		// instead, so later launches edit the project files.
		if(!conf_http_path.toFile().exists()){
			return;
		}
		if(!conf_imart_path.toFile().exists()){
			return;
		}
		if(proj_http_path.toFile().exists()){
			conf_http_path = proj_http_path;
		}
		if(proj_imart_path.toFile().exists()){
			conf_imart_path = proj_imart_path;
		}
		
		//★IOExceptionが発生した場合の対応をすること。
		try{
			XmlRegister reg = null;
			XmlNode root = null;
			XmlNode node = null;
			XmlNode rootTemp = null;
			
			reg = new XmlRegister(conf_http_path.toString());
			root = new XmlNode(reg.getRoot());

			// The VM arguments are read from the chosen imart.xml before it is edited.
			setJavaVmArgsFromImartXML(conf_imart_path, proj );

			String version = ""; //$NON-NLS-1$
			
			// A cluster element means the 7.0 layout and a server element the 6.1 layout. If
			// neither is found, nothing is written.
			rootTemp = root.lookup("cluster"); //$NON-NLS-1$
			// ７系ChangeとりいそぎHard Coding
			if( rootTemp == null ){
					// ６系
					rootTemp = root.lookup("server"); //$NON-NLS-1$
					if(rootTemp == null){
						return;
					}
					version = "6.1"; //$NON-NLS-1$
			}else{
				version = "7.0"; //$NON-NLS-1$
			}
			root = rootTemp;
			
			root = root.lookup("host"); //$NON-NLS-1$
			if(root == null){
				return;
			}
			
			XmlNode[] webapps = root.select("web-app"); //$NON-NLS-1$
			// node is reset on each miss, so it is null after the loop unless a web-app with id
			// /imart ended it.
			for(int i=0;i<webapps.length;i++){
				node= webapps[i];
				String id = node.getString("id", "");//$NON-NLS-1$
				if(id.equals("/imart")){//$NON-NLS-1$
					break;
				}
				node = null;
			}
			if(node == null){
				node = root.addNode("web-app"); //$NON-NLS-1$
				node.addAttr("id",/*context-root*/"/imart"); //$NON-NLS-1$
			}
			//マージする項目は以下の１つ
			IPath path = new Path(web_file.getPath());

			// The attribute name depends on the layout. Its value lists the project web root
			// first, then the server WEB-INF path without its last segment, for example
			// merge:(/p/web;/srv/app).
			if ( "6.1".equalsIgnoreCase( version ) ) { //$NON-NLS-1$
				node.addAttr("document-directory", //$NON-NLS-1$
						"merge:(" + path.toString() + ";" + ImScriptCoreProject.getCoreProject(proj).getServerWebInfFolder().removeLastSegments(1).toString() + ")"); //$NON-NLS-1$
			} else if( "7.0".equalsIgnoreCase( version ) ) { //$NON-NLS-1$
				node.addAttr("root-directory", //$NON-NLS-1$
						"merge:(" + path.toString() + ";" + ImScriptCoreProject.getCoreProject(proj).getServerWebInfFolder().removeLastSegments(1).toString() + ")"); //$NON-NLS-1$
			}		
			reg.showComment(true);
			
			if(!proj_http_path.toFile().exists()){
				// Missing parent folders are created so print can write the project copy.
				proj_http_path.toFile().getParentFile().mkdirs();
			}
			reg.print(proj_http_path.toFile(),reg.getEncoding());
			
			boolean imartEdited = false;
			// If the element path is missing, this returns before the workspace refresh.
			if(coreProject.getProject().hasNature(APPLICATION_DEVELOPER_NATURE_ID) ){
				//　IMアプリ以外は編集しない
				// imart.xml
				reg = editImartConfigureFile(conf_imart_path, proj);
				if( reg == null ){
					return;
				}
				reg.print(proj_imart_path.toFile(),reg.getEncoding());
				imartEdited = true;
			}
			
			// This is a reference comparison. It is true only when no project imart.xml existed at
			// the check above; then the server copy is written to the project path, unless the
			// edited copy was just written there.
			if( !imartEdited && conf_imart_path != proj_imart_path ) {
				reg = new XmlRegister(conf_imart_path.toString());
				reg.print(proj_imart_path.toString());
			}
			
			// The files were written with java.io, so the workspace is refreshed to see them.
			proj.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			//　conf フォルダも更新しないと、属性も更新されない
			IFolder conf_folder  = proj.getProject().getFolder("conf");//$NON-NLS-1$
			if( conf_folder != null )  {
				conf_folder.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
		}
	}

	/**
	 * imart.xml 編集用のregisterのインスタンスを取得するメソッド
	 * @param conf_imart_path
	 * @param proj
	 * @return ImartXML編集用のXmlRegisterインスタンス
	 * @throws IOException 
	 * @throws SAXException 
	 */
	private XmlRegister editImartConfigureFile(IPath conf_imart_path,
			IJavaProject proj) throws IOException, SAXException {

		XmlRegister reg = null;
		XmlNode rootTemp = null;
		XmlNode root;
		reg = new XmlRegister(conf_imart_path.toString());
		root = new XmlNode(reg.getRoot());
		// Returns null unless the root is intra-mart or if either element path is missing, and in
		// that case nothing is written.
		if(!root.getNodeName().equals("intra-mart")){ //$NON-NLS-1$ 
			return null;
		}
		
		rootTemp = root;
		for( String nodeName : APPLICATION_SOURCE_PATH ) {
			rootTemp = rootTemp.lookup(nodeName);
			if(rootTemp == null){
				return null;
			}
		}

		// The register is returned unwritten, and the caller prints it to the project path.
		addNewDirectorysNode( rootTemp, proj );
		
		rootTemp = root;
		for( String nodeName : RESOURCE_SOURCE_PATH ) {
			rootTemp = rootTemp.lookup(nodeName);
			if(rootTemp == null){
				return null;
			}
		}

		addNewDirectorysNode( rootTemp, proj );
	
	return reg;
	}

	/**
	 * imart.xml のサーバー起動オプションからVM引数を取得する
	 * @param conf_imart_path
	 * @param project
	 */
	private void setJavaVmArgsFromImartXML(IPath conf_imart_path,
			IJavaProject project) {
		// The field is reset first, so a failed read leaves it empty rather than holding an
		// earlier launch's value.
		javaVmArgsFromImartXML = "";//$NON-NLS-1$
		String xmsSize = "";
		String xmxSize = "";
		try {
			XmlRegister reg = new XmlRegister(conf_imart_path.toString());
			XmlNode root = new XmlNode(reg.getRoot());
			XmlNode tempNode = null;
			tempNode = root;
			for( String nodeName : JAVA_VM_OPTION ) {
				tempNode = tempNode.lookup(nodeName);
				if(tempNode == null){
					return;
				}
				// server comes before option in JAVA_VM_OPTION, so the sizes are known when the
				// placeholders are replaced.
				if( "server".equalsIgnoreCase(nodeName) ) {
					XmlNode memory = tempNode.lookup("memory");
					xmsSize = memory.lookup("xms").getNode().getAttributes().getNamedItem("size").getNodeValue();
					xmxSize = memory.lookup("xmx").getNode().getAttributes().getNamedItem("size").getNodeValue();
				} else if( "option".equalsIgnoreCase(nodeName) ) {
					String optionValue = tempNode.getValue();
					// For example, with xms 256 and xmx 512, "-Xms%XMS% -Xmx%XMX%" becomes
					// "-Xms256m -Xmx512m".
					optionValue = optionValue.replace("-cp %SYSTEMCLASSPATH%", "");
					optionValue = optionValue.replace("%XMS%", xmsSize + "m");
					optionValue = optionValue.replace("%XMX%", xmxSize + "m");
					javaVmArgsFromImartXML = optionValue;
				}
			}
		} catch (DOMException e) {
			return;
		} catch (IOException e) {
			return;
		} catch (SAXException e) {
			return;
		}
	}

	private String getJavaVmArgsFromImartXML() {
		return javaVmArgsFromImartXML;
	}

	/**
	 * Adds a directory node, shifts the existing values down and puts the project's pages folder first.
	 * @param rootTemp
	 * @param proj
	 */
	private void addNewDirectorysNode(XmlNode rootTemp, IJavaProject proj) {
		// An empty directory element is appended, then each value moves one place toward the end
		// and the first is set to the pages folder. For example, [a, b] becomes [a, a, b] and then
		// [pages, a, b].
		rootTemp.addNode("directory");//$NON-NLS-1$
		XmlNode[] directorys = rootTemp.select("directory");//$NON-NLS-1$
		for(int i = directorys.length-1 ; i > 0 ; i--){
			directorys[i].setValue(directorys[i-1].getValue());
		}
		IFolder folder = ImScriptCoreProject.getCoreProject(proj).getProject().getFolder("pages");
		directorys[0].setValue(folder.getLocation().toString());
		
	}
	
	/**
	 * パラメータ設定
	 * デバッグモードの場合はViewポートの設定を行う
	 */
	public String getProgramArguments( ILaunchConfiguration configuration ) throws CoreException {
		String temp = super.getProgramArguments(configuration);
		
		// The server home is quoted so a path with spaces stays one argument.
		temp = temp + " -d \"" + ImScriptCoreProject.getCoreProject(getJavaProject(configuration).getProject()).getServerHome().toString() + "\"";
		
		IJavaProject proj = getJavaProject(configuration);
		if ( proj == null ) {
			return temp;
		}
		
		IPath proj_http_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_HTTP_PATH);
		// -http and -conf name the project-local files written by createConfig.
		temp = temp + " -http \"" + proj_http_path.toString() + "\"";
		
		IPath proj_imart_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_IMART_PATH);
		temp = temp + " -conf \"" + proj_imart_path.toString() + "\"";
		
		// This relies on launch having set mode and coreProject first.
		if(coreProject.getProject().hasNature("jp.co.melmelor.fw.producer.imscript.javascript.ScriptProcuderNature") && mode.equals(Messages.getString("JSServerLaunch.DEBUG"))){
			temp = temp + " -viewport \"" + getDebugPort() + "\"";
		}
		
		return temp;
	}
	
	/**
	 * set up source locating
	 * @param launch ILaunch
	 * @param configuration ILaunchConfiguration
	 * @throws CoreException
	 */
	private void setSourceLocator(ILaunch launch, ILaunchConfiguration configuration) throws CoreException {
		// An existing locator is kept. Otherwise the source path computer is looked up by id
		// before initializeDefaults reads the configuration.
		if (launch.getSourceLocator() == null) {
			//we make the best effort not to overwrite
			ISourceLookupDirector sourceLocator = new IMScriptSourceLookupDirector();
			sourceLocator.setSourcePathComputer(getLaunchManager().getSourcePathComputer("jp.co.melmelor.fw.producer.imscript.jsdebug.sourcelookup.IMScriptSourcePathComputerDelegate"));
			sourceLocator.initializeDefaults(configuration);
			launch.setSourceLocator(sourceLocator);
		}
	}
	
	protected Map getDefaultProcessMap() {
		Map map= new HashMap();
		// Processes started by this delegate are tagged with the java process type.
		map.put(IProcess.ATTR_PROCESS_TYPE, "java");
		return map;
	}
	
	/**
	 * @return debug server port from the JavaScript preferences
	 */
	private String getDebugPort(){
		// getString gives an empty string when the preference is unset.
		String debugPort = JavaScriptPlugin.getDefault().getPreferenceStore().getString("jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port");
		return debugPort;
	}
}
