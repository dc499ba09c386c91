/*
 * Property page for editing a script project's settings: the debug server path, page encoding,
 * charset and JSUnit login values. createContents loads the current values from the core project
 * and the project's persistent properties. handleEvent and the text listeners keep the page's
 * valid state in step with the fields. performOk first runs finish, which validates the fields and
 * saves the settings file. If the server path changed, the user is asked to confirm, and a
 * progress dialog then rebuilds the configuration through run. The JSUnit values are written as
 * persistent properties only after finish succeeds.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.property;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.project.manager.DebugServerPathConfig;
import jp.co.melmelor.fw.producer.imscript.project.manager.EncodingAndCharset;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class ImScriptProjectProperty extends PropertyPage implements IWorkbenchPropertyPage
			,IRunnableWithProgress,Listener {

	/**
	 * Stays null when no core project is found for the selected project. finish then returns
	 * false, so nothing is saved.
	 */
	private ImScriptCoreProject	cProject	= null;

	private String customLocationFieldValue;

	private DebugServerPathConfig debugServerPath;
	
	/**
	 * The last saved server path. finish compares the field against it to detect a change,
	 * performDefaults and a declined confirmation restore it, and run links the folder it names.
	 */
	private String tmpDebugServerPath = "";
	
	private EncodingAndCharset ecCombo;
	
	private Text userid;
	private Text groupid;
	private Button check;
	private static final String defaultJsUTReSet = "true";
	private static final String defaultJsUTLoginId = "default";
	private static final String defaultJsUTUserId = "guest";
	public static final QualifiedName JSUTRESET_PROPERTY = new QualifiedName( "jp.co.imart.jsunit", "js.ut.reset" );
	public static final QualifiedName JSUTLOGINID_PROPERTY = new QualifiedName( "jp.co.imart.jsunit", "js.ut.loginid" );
	public static final QualifiedName JSUTUSERID_PROPERTY = new QualifiedName( "jp.co.imart.jsunit", "js.ut.userid" );

	/** {@inheritDoc} */
	protected Control createContents( Composite parent ) {
		// The page element is adapted to a resource and cast to an IProject.
		IProject project = (IProject)getElement().getAdapter(IResource.class);
		cProject = ImScriptCoreProject.getCoreProject(project);

		// Both helper controls receive this column count, and the JSUnit group spans all four
		// columns, so the count must stay consistent.
		int compositeColumns = 4;
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns=compositeColumns;   
		composite.setLayout(layout);
		
		// Each helper receives this page as its Listener, which lets them drive handleEvent.
		debugServerPath = new DebugServerPathConfig( composite ,  this  , compositeColumns );
		
		ecCombo = new EncodingAndCharset( composite ,  this  , compositeColumns );
		
		setTitle(CoreConst.PROPERTY_TITLE);

		// When no core project exists, the helpers keep their initial contents.
		if (cProject != null) {
			debugServerPath.setText( cProject.getServerPath() );
			tmpDebugServerPath = cProject.getServerPath();
			ecCombo.setSelectedEncoding(cProject.getEncoding());
			ecCombo.setSelectedCharset(cProject.getCharset());
		}

		//jsunitの設定をセットする(jsunitunitの設定取得)
		IProject resource = cProject != null ? cProject.getProject() : project;
		String isReset = null;
		String loginidValue = null;
		String useridValue = null;
		// Each missing property falls back to its default. A CoreException stops the reads, so any
		// value not yet read stays null.
		try {
			loginidValue = resource.getPersistentProperty( JSUTLOGINID_PROPERTY );
			if ( loginidValue == null ) {
				loginidValue = defaultJsUTLoginId;
			}

			isReset = resource.getPersistentProperty( JSUTRESET_PROPERTY );
			if ( isReset == null ) {
				isReset = defaultJsUTReSet;
			}
			
			useridValue = resource.getPersistentProperty( JSUTUSERID_PROPERTY );
			if ( useridValue == null ) {
				useridValue = defaultJsUTUserId;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}

		Group unitGroup = new Group(composite, SWT.SHADOW_NONE);
		Label label = null;
		GridData unitGroupgd = new GridData( GridData.FILL_HORIZONTAL );
		unitGroupgd.horizontalSpan = 4;
		unitGroupgd.verticalSpan = 2;
		unitGroup.setLayoutData( unitGroupgd );
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=2;
		unitGroup.setLayout( gridLayout );
		unitGroup.setText( ImScriptInternational.JSUNIT_TEST );
		
		// i18n：チェックボックスと設定の説明欄
		Composite inug = new Composite(unitGroup, SWT.NONE);
		GridData inuggd = new GridData( GridData.FILL_HORIZONTAL );
		inuggd.horizontalSpan = 2;
		inuggd.verticalSpan = 2;
		inug.setLayoutData( inuggd );
		GridLayout inugLayout = new GridLayout();
		inugLayout.numColumns=2;
		inug.setLayout( inugLayout );
		
		check = new Button( inug , SWT.CHECK );
		// The box is ticked only when the stored string equals "true". A stored "false", or a null
		// left by a failed read, leaves it unticked.
		check.setSelection( defaultJsUTReSet.equals( isReset ) );
		label = new Label(inug , SWT.NULL);
		label.setText( ImScriptInternational.JSUNIT_POP_DESC );
		
		// i18n：ログイングループIDの設定欄
		label = new Label(unitGroup,SWT.NULL);
		label.setText( ImScriptInternational.LABEL_LOGINGROUPID );
		groupid = new Text( unitGroup , SWT.BORDER);
		groupid.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		groupid.setText( loginidValue );
		// A blank group or user id makes the page invalid at once. Otherwise handleEvent re-checks
		// every field, and passing null is fine because it never reads the event.
		groupid.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				if ( userid.getText().trim().length() == 0 || groupid.getText().trim().length() == 0){
					ImScriptProjectProperty.this.setValid( false );
				}
				else{
					ImScriptProjectProperty.this.handleEvent( null );
				}
			}
		});

		// i18n：ログインユーザー名の設定欄
		label = new Label(unitGroup,SWT.NULL);
		label.setText( ImScriptInternational.LABEL_USERID );
		userid = new Text( unitGroup , SWT.BORDER );
		userid.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		userid.setText( useridValue );
		userid.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				if ( userid.getText().trim().length() == 0 || groupid.getText().trim().length() == 0){
					ImScriptProjectProperty.this.setValid( false );
				}
				else{
					ImScriptProjectProperty.this.handleEvent( null );
				}
			}
		});
		
		return composite;
	}

	/**
	 * The Browse button has been selected. Select the location directory.
	 */
	void handleLocationBrowseButtonPressed() {
		// Opens a folder chooser and writes the chosen folder into the debug server path field.
		DirectoryDialog dialog = new DirectoryDialog( debugServerPath.getTextControl().getShell());
		dialog.setMessage(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);

		String dirName = getProjectLocationFieldValue();
		// The dialog starts in the current folder only when the field is non-empty and that path
		// exists. Cancelling returns null and leaves the field unchanged.
		if (!dirName.equals("")) { //$NON-NLS-1$
			File path = new File(dirName);
			if (path.exists())
				dialog.setFilterPath(new Path(dirName).toOSString());
		}

		String selectedDirectory = dialog.open();
		if (selectedDirectory != null) {
			customLocationFieldValue = selectedDirectory;
			debugServerPath.setText( customLocationFieldValue );
		}
	}

	/**
	 * Get the custom project location string.
	 */
	private String getProjectLocationFieldValue() {
		// Returns an empty string when the path control has not been built yet.
		if(debugServerPath == null)return "" ;//$NON-NLS-1$
		return debugServerPath.getText().trim();
	}

	/** {@inheritDoc} */
	public boolean performOk() {
		// Returning false, including for any Throwable thrown by finish, keeps the dialog open
		// without storing the JSUnit values.
		try {
			if ( !finish() ) {
				return false;
			}
		} catch ( Throwable e ) {
			e.printStackTrace();
			return false;
		}
		
		//jsunitのPropertyを保存する
		IProject resource = cProject.getProject();
		try {
			// finish has already confirmed that cProject is non-null at this point. The checkbox
			// is stored as a string, such as "true".
			resource.setPersistentProperty( JSUTLOGINID_PROPERTY , groupid.getText() );
			resource.setPersistentProperty( JSUTUSERID_PROPERTY , userid.getText() );
			resource.setPersistentProperty( JSUTRESET_PROPERTY , String.valueOf( check.getSelection() ) );

		} catch ( CoreException e ) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void performApply() {
		super.performApply();
	}
	
	/**
	 * Checks run in a fixed order: project, then server path, then encoding. The first failure
	 * shows an error and stops before anything is saved.
	 */
	private boolean finish() {
		if (cProject == null) {
			return false;
		}
		
		if (!ImScriptCoreProject.checkDebugServer(new Path(debugServerPath.getText()))) {
			MessageDialog.openError(getShell(),
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_TITLE,
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE);
			return false;
		}
		if(ecCombo.getSelectedEncoding().trim().length() == 0){
			MessageDialog.openError(getShell(),
					CoreConst.WIZARD_PROJECT_ENCODING_LABEL,
					CoreConst.INPUT_INFO_MSG);
			return false;
		}
		
		cProject.setServerPath(debugServerPath.getText());
		
		cProject.setEncoding(ecCombo.getSelectedEncoding());
		cProject.setCharset(ecCombo.getSelectedCharset());
		
		// The settings file is written before any restructuring, so run works with the new values.
		cProject.savePropFile();
		
		// Restructuring happens only when the path differs from the last saved one. Editing only
		// the encoding skips it.
		if (!debugServerPath.getText().equals(tmpDebugServerPath)) {
			restructConfiguration();
		}
		
		return true;
	}

	protected void performDefaults() {
		// The server path returns to the last saved value, not to an empty value. The encoding and
		// charset selections are left as they are.
		debugServerPath.setText( tmpDebugServerPath );
		groupid.setText( defaultJsUTLoginId );
		userid.setText( defaultJsUTUserId );
		check.setSelection( true );
	}

	/**
	 * The page becomes invalid at the first failing check. userid and groupid are null while
	 * createContents is still building the controls before them.
	 */
	public void handleEvent(Event event) {
		if(!ImScriptCoreProject.checkDebugServer(new Path(debugServerPath.getText()))) {
			this.setValid(false);
		}else if(ecCombo.getSelectedEncoding().trim().length() == 0) {
			this.setValid(false);
		}else if(ecCombo.getSelectedCharset().trim().length() == 0) {
			this.setValid(false);
		}else if(userid != null && groupid != null
				&& (userid.getText().trim().length() == 0 || groupid.getText().trim().length() == 0)) {
			this.setValid(false);
		}
		else {
			this.setValid(true);
		}
	}
	
	/**
	 * If the user declines, the field reverts to the last saved path.
	 */
	private void restructConfiguration() {
		if (MessageDialog.openConfirm(getShell(),
				CoreConst.PRODUCT_NAME,
				CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_CONFIRM_DESCRIPTION)) {
			// This is updated before the dialog runs because run links the folder named by
			// tmpDebugServerPath.
			tmpDebugServerPath = debugServerPath.getText();
			ProgressMonitorDialog  dialog = new ProgressMonitorDialog(getShell());
			try {
				// Runs this page's run method in a forked thread with cancel enabled. Exceptions
				// are printed, and the completion message is shown afterwards.
				dialog.run(true, true , this);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			MessageDialog.openInformation(getShell(),
					CoreConst.PRODUCT_NAME,
					CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION);
			
		} else {
			debugServerPath.setText( tmpDebugServerPath );
		}
	}
	
	/**
	 * Rebuilds the project configuration, updates the XML settings, then replaces the DEBUG_SERVER
	 * linked folder.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			cProject.restructConfiguration(monitor);
			cProject.updateImartXML(cProject);
			
			// Any existing link is deleted first. A new link is created only when the saved path
			// exists on disk.
			IFolder DebugServerLinkFolder = cProject.getProject().getFolder("DEBUG_SERVER");
			if (DebugServerLinkFolder.exists()) {
				DebugServerLinkFolder.delete(IResource.FORCE, monitor);
			}
			File debugServerFolder = new File(tmpDebugServerPath);
			DebugServerLinkFolder = cProject.getProject().getFolder("DEBUG_SERVER");
			if (debugServerFolder.exists()) {
				DebugServerLinkFolder.createLink(debugServerFolder.toURI(), IResource.FORCE , monitor);
			}
		} catch (CoreException e) {
			// CoreException and IOException are wrapped in InvocationTargetException, as the
			// runnable contract requires.
			throw  new InvocationTargetException( e );
		} catch (IOException e) {
			throw  new InvocationTargetException( e );
		}
	}

}
