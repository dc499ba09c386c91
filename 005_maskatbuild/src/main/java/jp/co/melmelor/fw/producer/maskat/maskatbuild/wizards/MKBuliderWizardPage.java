/*
 * Wizard page where the user picks a project and an event XML file under the project's webapp
 * folder, and validates them before a build. The matching layout file is derived from the event
 * file. createControl builds the widgets, then calls initialize to fill the fields from the
 * workbench selection. Each edit of a text field or the platform combo reruns dialogChanged. That
 * method checks the project, the webapp folder, the event file, the layout file and the platform
 * content in order, and stops at the first failure. Only when every check passes does it store the
 * MKBuildingObject that getMkbo and getAppID read.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.Constant;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.MKBuildingObject;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.XMLParser;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Component;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.EventDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractElement;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.JSFile;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.IMSResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEEResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceComparator;
import org.xml.sax.SAXException;

/**
 * Wizard page for selecting the project, the event file (_e.xml) and the
 * layout file to build, and validating them for the target platform.
 */

public class MKBuliderWizardPage extends WizardPage {
	/** project name */
	private Text projectName;

	/** layout file text */
	private Text layoutFileText;

	/** event file text */
	private Text eventFileText;

	/** target selection */
	private ISelection selection;

	/** project */
	private IProject project = null;

	/** mkbo */
	private MKBuildingObject mkbo;

	/** platform */
	private Combo platform;

	/**
	 * Constructor for MKBuliderWizardPage.
	 * 
	 * @param selection
	 */
	public MKBuliderWizardPage(ISelection selection) {
		super("wizardPage");
		setTitle(MKInternational.I18N_MASKAT_FRAMEWORK_BUILDING);
		setDescription(MKInternational.I18N_THIS_WIZARD_BUILD_THE_MASKAT_FRAMEWORK);
		this.selection = selection;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// One listener is shared by the project name, both file fields and the platform combo, so
		// any change revalidates the whole page.
		ModifyListener textModifyListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		};

		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Five columns: a label, a text spanning three columns, then a Browse button. The project
		// name text spans four columns because it has no button.
		layout.numColumns = 5;
		layout.verticalSpacing = 9;
		Label label = null;
		GridData gd = null;
		Button button = null;

		label = new Label(container, SWT.NULL);
		label.setText("&Project name:");

		// Read-only, so the name is only ever set through updateProject, never typed.
		projectName = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		projectName.setLayoutData(gd);
		projectName.addModifyListener(textModifyListener);

		label = new Label(container, SWT.NULL);
		label.setText("&Event File:");

		eventFileText = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		eventFileText.setLayoutData(gd);
		eventFileText.addModifyListener(textModifyListener);

		button = new Button(container, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleBrowse();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText("&Layout File:");

		layoutFileText = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		layoutFileText.setLayoutData(gd);
		layoutFileText.addModifyListener(textModifyListener);

		button = new Button(container, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both Browse buttons run the same handler, which fills the event field and the
				// layout field from the one chosen file.
				handleBrowse();
			}
		});

		Group targetPlatform = new Group(container, SWT.SHADOW_NONE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 5;
		gd.verticalSpan = 3;
		targetPlatform.setLayoutData(gd);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		targetPlatform.setLayout(gridLayout);

		label = new Label(targetPlatform, SWT.NULL);
		label.setText("     ");

		label = new Label(targetPlatform, SWT.NULL);
		label.setText("&Platform:");

		platform = new Combo(targetPlatform, SWT.READ_ONLY);
		platform.setItems(Constant.PLATFORMS);
		platform.addModifyListener(textModifyListener);
		// Disabled, because updateProject picks the platform from the project's natures instead of
		// the user.
		platform.setEnabled(false);

		label = new Label(targetPlatform, SWT.NULL);
		label.setText("     ");

		targetPlatform.setText("Target Platform");

		// setText in initialize and updateProject already fires the modify listener. This explicit
		// call still covers an empty selection, so the first error message is shown from the
		// start.
		initialize();
		dialogChanged();
		setControl(container);
	}

	private void handleBrowse() {
		IFile file = handleBrowserResource();
		if (null != file) {
			String filePath = getFilePath(file);
			eventFileText.setText(filePath);
			// The layout path swaps "_e.xml" for ".xml", e.g. "pages/a_e.xml" becomes
			// "pages/a.xml". If the chosen file lacks that suffix, both fields hold the same path
			// and dialogChanged reports the suffix error.
			layoutFileText.setText(filePath.replace("_e.xml", ".xml"));
		}
	}

	/**
	 * Returns the path relative to the webapp folder, e.g. "webapp/pages/a_e.xml" gives
	 * "pages/a_e.xml". Paths outside webapp come back unchanged. A missing file gives "", which
	 * dialogChanged treats as no file chosen.
	 */
	private String getFilePath(IFile file) {
		if (!file.exists()) {
			return "";
		}

		IPath projectRelativePath = file.getProjectRelativePath();
		String toString = projectRelativePath.toString();
		if (toString.startsWith("webapp/")) {
			return toString.replaceFirst("webapp/", "");
		} else {
			return toString;
		}

	}

	/**
	 * Opens a resource tree filtered to xml files and sorted by name. It returns a file only when
	 * exactly one IFile was chosen and OK pressed, and records that file's project as a side
	 * effect.
	 */
	private IFile handleBrowserResource() {

		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();

		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(), lp, cp);
		dialog.setTitle(MKInternational.I18N_SELECT_FILE);
		dialog.setMessage(MKInternational.I18N_SELECT_A_FILE_FROM_THE_LIST);
		dialog.addFilter(new FileExtensionFilter("xml"));
		dialog.setDoubleClickSelects(false);

		// Once a project is known, browsing is limited to that project; otherwise the whole
		// workspace is shown.
		if (project != null) {
			dialog.setInput(project);
		} else {
			dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		}

		ResourceComparator resourceSorter = new ResourceComparator(ResourceComparator.NAME);
		dialog.setComparator(resourceSorter);

		if (dialog.open() == Window.OK) {
			Object[] result = dialog.getResult();
			if (result.length == 1 && result[0] instanceof IFile) {
				IFile file = (IFile) result[0];
				updateProject(file.getProject());
				return file;
			}
		}

		return null;
	}

	/**
	 * A null project only clears the field and leaves the widgets untouched.
	 */
	private void updateProject(IProject p) {
		if (p != null) {
			this.project = p;
			// The platform follows the project, whether it came from the selection or from Browse.
			int projectType = getProjectType(p);
			// -1 means the natures matched neither platform, so Java EE is used. The platform
			// constants double as combo indices, so the combo always gets a selection here.
			if (projectType == -1) {
				projectType = Constant.PLATFORM_JAVAEE;
			}
			platform.select(projectType);
			// Setting the name fires the modify listener, so the page revalidates with the new
			// project.
			projectName.setText(p.getName());
		} else {
			this.project = p;
		}
	}

	/**
	 * Fills the fields from the current workbench selection.
	 */

	private void initialize() {
		// A multi-element selection, or a non-resource element, leaves the fields empty.
		if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			if (ssel.size() > 1) {
				return;
			}
			Object obj = ssel.getFirstElement();
			if (obj instanceof IResource) {
				IResource resource = (IResource) obj;
				IPath fullPath = resource.getFullPath();
				String selPath = fullPath.toString();
				// The file fields are filled only for an "_e.xml" file under webapp/. Any other
				// resource still supplies its project.
				if (selPath.endsWith("_e.xml")) {
					String toString = resource.getProjectRelativePath().toString();
					if (toString.startsWith("webapp/")) {
						eventFileText.setText(getFilePath((IFile) resource));
						layoutFileText.setText(toString.replaceFirst("_e.xml", ".xml").replaceFirst("webapp/", ""));
					}
				}

				// This local shadows the field; updateProject is what assigns the field.
				IProject project = resource.getProject();
				updateProject(project);
			}
		}
	}

	/**
	 * Both natures give IM-Script, and only the FwProducerNature gives Java EE. Any other
	 * combination, or a CoreException from hasNature such as for a closed project, gives -1.
	 */
	private int getProjectType(IProject project) {
		try {
			boolean hasScriptNature = project.hasNature("jp.co.melmelor.fw.producer.imscript.javascript.ScriptProcuderNature");
			boolean hasJavaEENature = project.hasNature("jp.co.melmelor.fw.producer.core.FwProducerNature");
			if (hasJavaEENature && hasScriptNature) {
				return Constant.PLATFORM_IMS;
			} else if (hasJavaEENature && !hasScriptNature) {
				return Constant.PLATFORM_JAVAEE;
			}
		} catch (CoreException e) {
		}

		return -1;
	}

	/**
	 * Validates the inputs and creates the building object when they are valid.
	 */

	private void dialogChanged() {
		// Cleared first so that any failed check below leaves no stale building object for
		// getMkbo.
		mkbo = null;
		if (getProjectName().length() == 0) {
			updateStatus(MKInternational.I18N_PROJECT_MUST_BE_SPECIFIED);
			return;
		}

		// getProject returns a handle even for a name with no project behind it, hence the exists
		// check below.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName());
		IFolder folder = null;
		if (!project.exists()) {
			this.project = null;
			updateStatus(NLS.bind(MKInternational.I18N_MUST_EXIST, getProjectName()));
			return;
		} else {
			this.project = project;
			folder = project.getFolder("webapp");
		}

		// isAccessible is false for a project that is closed.
		if (!project.isAccessible()) {
			updateStatus(MKInternational.I18N_PROJECT_MUST_BE_WRITABLE);
			return;
		}

		if (!folder.exists()) {
			updateStatus(MKInternational.I18N_WEBAPP_MUST_EXIST);
			return;
		}

		String eventFileName = getEventFileName();
		IMKContainer eventDef;
		if (eventFileName.length() == 0) {
			updateStatus(MKInternational.I18N_EVENT_FILE_NAME_MUST_BE_SPECIFIED);
			return;
		} else if (!eventFileName.endsWith("_e.xml")) {
			updateStatus(MKInternational.I18N_EVENT_FILE_MUST_END_WITH__E_XML);
			return;
		} else {
			// Event names are resolved inside webapp, matching the prefix that getFilePath strips.
			IFile eventFile = folder.getFile(new Path(eventFileName));
			if (!eventFile.exists()) {
				updateStatus(MKInternational.I18N_IN_WEBAPP_EVENT_FILE_MUST_BE_EXIST);
				return;
			} else {
				// parserEvent returns null on any parse failure, and isBad counts null as bad.
				eventDef = parserEvent(eventFile);
				boolean isBad = isBad(eventDef);
				if (isBad) {
					updateStatus(MKInternational.I18N_IN_EVENT_FILE_EVENTDEF_OR_REMOTE_EVENT_NOT_EXIST);
					return;
				}
			}
		}

		String layoutFileName = getLayoutFileName();
		if (layoutFileName.length() == 0) {
			updateStatus(MKInternational.I18N_LAYOUT_FILE_NAME_MUST_BE_SPECIFIED);
			return;
		} else {
			// The layout name must be exactly the event name with ".xml" in place of "_e.xml",
			// e.g. event "a_e.xml" requires layout "a.xml".
			String replace = eventFileName.replace("_e.xml", ".xml");
			if (!layoutFileName.equals(replace)) {
				updateStatus(NLS.bind(MKInternational.I18N_LAYOUT_FILE_MUST_BE, replace));
				return;
			} else {
				// Layout file Info
				IFile layoutFile = folder.getFile(new Path(layoutFileName));
				if (!layoutFile.exists()) {
					updateStatus(MKInternational.I18N_IN_WEBAPP_LAYOUT_FILE_MUST_BE_EXIST);
					return;
				} else {
					ILayoutDef layoutDef = parserLayout(layoutFile);
					if (layoutDef == null) {
						updateStatus(MKInternational.I18N_IN_LAYOUT_FILE_LAYOUT_DEF_NODE_MUST_BE_EXIST);
						return;
					} else {
						// Layout Info
						AbstractElement layout = layoutDef.getLayout();
						if (layout == null) {
							updateStatus(MKInternational.I18N_IN_LAYOUT_DEF_NODE_LAYOUT_MUST_BE_EXIST_AND_ALONE);
							return;
						} else {
							String layoutID = layout.getName();
							if (layoutID == null) {
								updateStatus(MKInternational.I18N_LAYOUT_NAME_MUST_BE_EXIST_AND_ALONE);
								return;
							}
						}

						// Check Service And Method Info (0: Java EE, 1: IM-Script)
						int platformType = getPlatform();
						// getPlatform is the combo index, compared against the same constants that
						// updateProject selects.
						switch (platformType) {
						case Constant.PLATFORM_JAVAEE:
							JavaEEResult javaEEResult = new JavaEEResult(layoutDef, eventDef);
							if (javaEEResult.getServiceIds().isEmpty()) {
								updateStatus(MKInternational.I18N_NO_SERVICE_FOUND);
								return;
							} else {
								int projectType = getProjectType(project);
								if (Constant.PLATFORM_JAVAEE != projectType) {
									// A mismatch between the platform and the project's natures
									// only sets a warning, so the page can still complete.
									setMessage("project not JAVAEE", WARNING);
								}
							}
							break;

						case Constant.PLATFORM_IMS:
							IMSResult result = new IMSResult(layoutDef, eventDef);
							List<JSFile> files = result.getFiles();
							// Empty JS files are removed through the iterator so the list can
							// shrink while it is walked. Only non-empty files count toward the
							// check below.
							Iterator<JSFile> iter = files.iterator();
							while (iter.hasNext()) {
								JSFile file = iter.next();
								if(file.isEmpty()) {
									iter.remove();
								}
							}

							if (files.isEmpty()) {
								updateStatus(MKInternational.I18N_NO_JS_FOUND);
								return;
							} else {
								int projectType = getProjectType(project);
								if (Constant.PLATFORM_IMS != projectType) {
									setMessage("project not IM-Scritp", WARNING);
								}
							}
							break;
						default:
							break;
						}

						// Reached for Java EE, for IM-Script, and for any other index via the
						// default branch. The object records the selected platform.
						setBuildingObject(new MKBuildingObject(project, eventDef, layoutDef, getPlatform()));
					}
				}
			}
		}
		// Reached only when no check returned early; clears the error and marks the page complete.
		updateStatus(null);
	}

	/**
	 * Returns true when the event definition is unusable. That is the case when it is null, its
	 * header value is empty or null, or it has no children. It is also true when two Component
	 * children share an ID (e.g. two with ID "x"), or when no child has children of its own. The
	 * casts require an EventDef whose children are all IMKContainers.
	 */
	private boolean isBad(IMKContainer eventDef) {
		List<String> comIDs = new ArrayList<String>();

		if (eventDef == null) {
			return true;
		}

		List children = eventDef.getChildren();
		EventDef eventdef = (EventDef) eventDef;

		if ("".equals(eventdef.getHeaderValue()) || eventdef.getHeaderValue() == null) {
			return true;
		}

		if (children.isEmpty()) {
			return true;
		}

		Iterator iter = children.iterator();
		while (iter.hasNext()) {
			Object object = iter.next();
			if (object instanceof Component) {
				Component component = (Component) object;
				String componentID = component.getID();
				if (comIDs.contains(componentID)) {
					return true;
				}
				comIDs.add(componentID);
			}
		}

		Iterator iter1 = children.iterator();
		while (iter1.hasNext()) {
			IMKContainer element = (IMKContainer) iter1.next();
			if (!element.getChildren().isEmpty()) {
				// One child with content is enough to accept the definition.
				return false;
			}
		}

		// Every child was empty, so there is nothing to build.
		return true;
	}

	/**
	 * @param object
	 *            セット mkbo
	 */
	private void setBuildingObject(MKBuildingObject object) {
		this.mkbo = object;
	}

	/**
	 * Parse and resource errors are logged and turned into a null result, which dialogChanged
	 * reports as a bad event file.
	 */
	private IMKContainer parserEvent(IFile eventFile) {
		IMKContainer eventDef = null;
		try {
			eventDef = XMLParser.parserEventFile(eventFile);
		} catch (SAXException e) {
			Activator.getDefault().log(e);
		} catch (IOException e) {
			Activator.getDefault().log(e);
		} catch (ParserConfigurationException e) {
			Activator.getDefault().log(e);
		} catch (CoreException e) {
			Activator.getDefault().log(e);
		}
		return eventDef;
	}

	/**
	 * Same as parserEvent: a failure gives null, which dialogChanged reports as a missing
	 * layout-def node.
	 */
	private ILayoutDef parserLayout(IFile layoutFile) {
		ILayoutDef layoutDef = null;
		try {
			layoutDef = XMLParser.parserLayoutFile(layoutFile);
		} catch (SAXException e) {
			Activator.getDefault().log(e);
		} catch (IOException e) {
			Activator.getDefault().log(e);
		} catch (ParserConfigurationException e) {
			Activator.getDefault().log(e);
		} catch (CoreException e) {
			Activator.getDefault().log(e);
		}
		return layoutDef;
	}

	/**
	 * A null message means valid: it clears the error and enables completion. Any message blocks
	 * completion.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * projectName を返却する。
	 * 
	 * @return projectName
	 */
	public String getProjectName() {
		return projectName.getText();
	}

	/**
	 * layoutFileName を返却する。
	 * 
	 * @return layoutFileName
	 */
	public String getLayoutFileName() {
		return layoutFileText.getText();
	}

	/**
	 * event File Nameを返却する。
	 * 
	 * @return eventFileName
	 */
	public String getEventFileName() {
		return eventFileText.getText();
	}

	/**
	 * mkbo を返却する。
	 * 
	 * @return mkbo
	 */
	public MKBuildingObject getMkbo() {
		return this.mkbo;
	}

	/**
	 * Valid only after a successful dialogChanged, since mkbo is null otherwise. The app ID is the
	 * event definition's header value, which isBad has already required to be non-empty.
	 */
	public String getAppID() {
		EventDef eventdef = (EventDef) this.mkbo.getEventDef();
		return eventdef.getHeaderValue();
	}

	public int getPlatform() {
		// SWT returns -1 when nothing is selected, which matches no platform case in
		// dialogChanged.
		return this.platform.getSelectionIndex();
	}

}
