/*
 * Preference page that lists every tag name from ImscriptTagFactory with a check box for whether
 * it is visible. The constructor loads tagVisiable.properties from the plug-in directory as the
 * page's store and falls back to the plug-in preference store if loading fails. createContents
 * fills a table from a sorted copy of the tag names, with one TableEditor check box per row set
 * from that store. performOk writes the boxes back to the properties file, and performDefaults
 * sets defaults in the plug-in store from the factory's visible flags. Row i, checkBoxEditors[i]
 * and tagList index i always refer to the same tag.
 */
package jp.co.melmelor.fw.producer.imscript.html.tagvisiable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringComparator;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.resource.ImScriptHtmlInternational;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ImscriptTagPreferencePage extends PreferencePage implements
        IWorkbenchPreferencePage { 

    /**
     * The name of the TagVisiable preference storage file.
     */
    public static final String TAGVISIABLE_PROPERTY = "tagVisiable.properties";

    /**
     * Table of tag names and visibility check boxes
     */
    private Table table;

    /**
     * Map of tag names to their visibility
     */
    private Map hash = new HashMap();

    /**
     * Sorted copy of the factory's tag names, in the same order as the table rows.
     */
    private List tagList;

    /**
     * Array of TableEditors for the tag table.
     */
    private TableEditor checkBoxEditors[];

    /**
     * Constructor
     */
    public ImscriptTagPreferencePage() {
        // Must run before createContents, which reads check box states from the store chosen here.
        initailConfig();

        setDescription(ImScriptHtmlInternational.TagPreferencePage_WindowDescription);
        
    }

    /**
     * Creates the table of tags with a visibility check box per tag,
     * and the buttons to enable or disable all of them.
     */
    @Override
    protected Control createContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        // Two columns: the table spans both, and the two buttons sit side by side below it.
        composite.setLayout(new GridLayout(2, false));

        table = new Table(composite, SWT.BORDER | SWT.V_SCROLL);
        table.setLinesVisible(true);

        TableColumn column1 = new TableColumn(table, SWT.LEFT);
        column1.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column1"));
        column1.setWidth(200);

        TableColumn column2 = new TableColumn(table, SWT.CENTER);
        column2.setWidth(50);
        column2.setText(ImartMessages.getString("TagPreferencePage.tagTable.Column2"));

        table.setHeaderVisible(true);

        GridData gd = new GridData();
        gd.heightHint = 350;
        gd.horizontalSpan = 2;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        table.setLayoutData(gd);
        
        Button EnableButton = new Button(composite, SWT.NONE);
        EnableButton.setText(ImScriptHtmlInternational.PerferenceConstant_button_enableAll);
        // Relies on checkBoxEditors holding one editor per table row in row order.
        Listener selectListener = new Listener() {
            public void handleEvent(Event event) {
                TableItem[] items = table.getItems();
                for (int i = 0; i < items.length; i++) {
                    TableEditor editor = checkBoxEditors[i];
                    Button checkbox = (Button) editor.getEditor();
                    checkbox.setSelection(true);
                }
            }
        };
        EnableButton.addListener(SWT.Selection, selectListener);
        
        Button DisableButton = new Button(composite, SWT.NONE);
        DisableButton.setText(ImScriptHtmlInternational.PerferenceConstant_button_disableAll);
        Listener disSelectListener = new Listener() {
            public void handleEvent(Event event) {
                TableItem[] items = table.getItems();
                for (int i = 0; i < items.length; i++) {
                    TableEditor editor = checkBoxEditors[i];
                    Button checkbox = (Button) editor.getEditor();
                    checkbox.setSelection(false);
                }
            }
        };
        DisableButton.addListener(SWT.Selection, disSelectListener);
        
        tagList = null;
        try {
            // sort a copy so the factory's lists stay aligned by index
            tagList = new ArrayList(ImscriptTagFactory.getImscriptTagNameList());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(tagList, new StringComparator(true)); // true -> ignorecase
        IPreferenceStore store = this.getPreferenceStore();

        for (int i = 0; i < tagList.size(); i++) {
            TableItem item = new TableItem(table, 0);
            String tagName = (String)tagList.get(i);
            item.setText(tagName);
        }

        TableItem[] items = table.getItems();
        checkBoxEditors = new TableEditor[tagList.size()];
        for (int i = 0; i < items.length; i++) {
            TableEditor editor = new TableEditor(table);
            editor.grabHorizontal = true;

            editor.grabVertical = true;
            editor.grabHorizontal = true;

            editor = new TableEditor(table);

            // The check box is a child of the table; the TableEditor places it over column 1 of
            // the row.
            Button button = new Button(table, SWT.CHECK);
            button.pack();

            // getBoolean returns false for a key with no value or default, so a tag missing from
            // the store starts unchecked.
            if (store.getBoolean(items[i].getText()) == true) {
                button.setSelection(true);
            }

            // Uses the packed size so the editor never shrinks the check box below its natural
            // width.
            editor.minimumWidth = button.getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(button, items[i], 1);
            checkBoxEditors[i] = editor;
        }
        return composite;
    }

    /**
     * Returns a Map containing the TagPalette data from TagItem objects.
     * 
     * @return Map hash table of tag item titles and whether they should be visible in the Tag Palette
     */
    public Map getMap() {
        // Rebuilt on every call; keys come from tagList by index, which matches rows because the
        // rows were created from tagList in order.
        hash = new HashMap();

        TableItem[] items = this.table.getItems();

        for (int i = 0; i < items.length; i++) {
            Button button = (Button) this.checkBoxEditors[i].getEditor();
            boolean check = button.getSelection();
            String tagname = (String)tagList.get(i);

            hash.put(tagname, new Boolean(check));
        }
        return hash;
    }

    /**
     * Called when the OK button in the Preferences dialog is clicked
     * @return true if user is allowed to switch to another page, false otherwise
     */
    @Override
    public boolean performOk() {
        IPath path = Util.getPluginOSPath(HtmlPlugin.getDefault())
                .append(TAGVISIABLE_PROPERTY);
        // A new store that is not loaded first, so the saved file's contents come only from the
        // current table.
        PreferenceStore ps = new PreferenceStore(path.toString());

        Map values = getMap();
        Iterator it = values.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            Boolean value = (Boolean) values.get(key);
            ps.setValue(key, value.booleanValue());
        }

        try {
            // A failed save is only printed; the page still returns true and the dialog closes.
            ps.save();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Non-implemented method
     * 
     * @param workbench
     *            not used in this method
     */
    public void init(IWorkbench workbench) {
    }

    /**
     * Loads the tagVisiable.properties file from this plugin,
     * falling back to the plugin's preference store.
     */
    public void initailConfig() {
        IPath path = Util.getPluginOSPath(HtmlPlugin.getDefault())
                .append(TAGVISIABLE_PROPERTY);
        PreferenceStore ps = new PreferenceStore(path.toString());
        try {
            // Loading fails when the file does not exist yet, and the page then reads from the
            // plug-in store until performOk creates the file.
            ps.load();
            setPreferenceStore(ps);
        } catch (IOException e) {
            setPreferenceStore(HtmlPlugin.getDefault().getPreferenceStore());
        }
    }

    /**
     * Sets the check box buttons for the TagPalette back to the default settings.
     */
    @Override
    protected void performDefaults() {
        initializeDefaultPreferences();
    }

    /**
     * Initializes the TagPalette check box buttons from the Preference Store
     */
    private void initializeDefaultPreferences() {
        // Defaults go into the plug-in store, not into the page's store, even when the properties
        // file was loaded.
        IPreferenceStore store = HtmlPlugin.getDefault().getPreferenceStore();
        List tagNameList = ImscriptTagFactory.getImscriptTagNameList();
        List tagVisibleList = ImscriptTagFactory.getImscriptTagVisibleList();
        for (int i = 0; i < tagNameList.size(); i++) {
                String tagName = (String) tagNameList.get(i);
                // The visible list is parallel to the name list by factory index; a missing
                // visible attribute is null here and throws NullPointerException.
                String visible = (String) tagVisibleList.get(i);
                // For example, "TRUE" gives true; any other value, such as "yes", gives false.
                if (visible.equalsIgnoreCase("true")) {
                    store.setDefault(tagName, true);
                } else {
                    store.setDefault(tagName, false);
                }
        }

        TableItem[] items = this.table.getItems();
        // Rows are looked up by their text, so the table's sorted order does not matter here;
        // getBoolean returns a value already set for that tag, otherwise the default just set.
        for (int i = 0; i < items.length; i++) {
            Button button = (Button) this.checkBoxEditors[i].getEditor();
            boolean check = store.getBoolean(items[i].getText());
            button.setSelection(check);
        }
    }

}
