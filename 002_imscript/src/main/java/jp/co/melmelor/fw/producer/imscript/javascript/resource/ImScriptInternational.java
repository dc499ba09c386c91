/*
 * Holds the localized UI strings for the script tooling as public static fields that Eclipse NLS
 * fills in by reflection when the class is loaded. The static block binds each field to the bundle
 * entry whose key equals the field name, so callers read strings straight from the fields.
 * getResourceBundle offers a second view of the same base name as a lazily loaded
 * java.util.ResourceBundle, for code that needs lookup by key. The class is never instantiated,
 * and all of its state is static and shared.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.osgi.util.NLS;

/**
 * This class provides the key definitions to retrive the resource string.
 * 
 */
public class ImScriptInternational extends NLS
{
  /**
   * Base name used by both NLS.initializeMessages and ResourceBundle.getBundle. It resolves to a
   * messages.properties file in this package plus any locale-suffixed variants, so moving or
   * renaming that file means changing this value.
   */
  private static final String BUNDLE_NAME = "jp.co.melmelor.fw.producer.imscript.javascript.resource.messages";//$NON-NLS-1$

  /**
   * Each public static String here is filled with the bundle value whose key equals the field name
   * exactly. Renaming a field, spelling included, must be matched by the same key change in every
   * properties file.
   */
  public static String JSUNIT_TEST;

  public static String LABEL_USERID;

  public static String LABEL_LOGINGROUPID;

  public static String JSUNIT_POP_DESC;
  
  /**
   * Scripting messages resource bundle
   */
  private static ResourceBundle fResourceBundle = null;
  /**
   * Runs once on class load, before callers can read any field. NLS assigns every matching field
   * here, and a field with no matching key gets a missing-message placeholder instead of bundle
   * text.
   */
  static
  {
    // Fields are found by reflection on ImScriptInternational.class, so the order in which fields
    // are declared does not affect matching.
    NLS.initializeMessages(BUNDLE_NAME, ImScriptInternational.class);
  }

  /**
   * Returns the resource bundle containing the scripting messages
   * 
   * @return the scripting messages resource bundle
   */
  public static ResourceBundle getResourceBundle()
  {
    // Loads the bundle on the first call and caches it, so later calls reuse fResourceBundle
    // without another lookup.
    try
    {
      if (fResourceBundle == null)
        fResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
    }
    catch (MissingResourceException x)
    {
      // On a missing bundle the cache stays null and the error is logged. Callers get null back
      // and must handle it, and the next call tries the lookup again.
      fResourceBundle = null;
      JavaScriptPlugin.logError(x);
    }
    return fResourceBundle;
  }
  
  /**
   * Private, so the class serves only as a holder of static strings.
   */
  private ImScriptInternational()
   {
   }
  
  /**
   * These fields are declared after the static block, so they must stay without initializers: an
   * initializer here would run after NLS.initializeMessages and overwrite the loaded text. They
   * must also remain non-final so that NLS can assign them.
   */
  public static String IMScriptCreateProjectWizardWindowTitile;
  public static String IMScriptCreateProjectWizardPageTitile;
  public static String IMScriptCreateProjectWizardDescription;

  public static String htmFileExtention;
  
  public static String htmlFileileExtention;
  
  public static String HTMFileExtention;
  
  public static String HTMLFileileExtention;
  
  public static String HTMLCreateWizardTitle;

  public static String WizardNewVisualHTMLCreationPageTitle;
  public static String WizardNewVisualHTMLCreationPageDescription;

  public static String NewVisualHTMLEncodingWizardPageTitle;
  public static String NewVisualHTMLEncodingWizardPageDescription;
  public static String NewVisualHTMLEncodingWizardPageSetting;

  public static String HTMLTemplateWizardPageTitle;
  public static String HTMLTemplateWizardPageDescription;
  public static String NewHTMLFileTemplate;
  public static String NewHTMLFileDescription;
  public static String NewHTMLFilePreView;

  public static String JSFileExtention;
  
  public static String JSCreateWizardTitle;

  public static String WizardNewVisualJSCreationPageTitle;
  public static String WizardNewVisualJSCreationPageDescription;

  public static String NewVisualJSEncodingWizardPageTitle;
  public static String NewVisualJSEncodingWizardPageDescription;
  public static String NewVisualJSEncodingWizardPageSetting;

  public static String JSTemplateWizardPageTitle;
  public static String JSTemplateWizardPageDescription;
  public static String NewJSFileTemplate;
  public static String NewJSFileDescription;
  public static String NewJSFilePreView;

  public static String JSSPFileExtention;
  
  public static String NoJSSPFileExtention;
  
  public static String JSSPCreateWizardTitle;

  public static String WizardNewVisualJSSPCreationPageTitle;
  public static String WizardNewVisualJSSPCreationPageDescription;

  public static String NewVisualJSSPEncodingWizardPageTitle;
  public static String NewVisualJSSPEncodingWizardPageDescription;
  public static String NewVisualJSSPEncodingWizardPageSetting;

  public static String JSSPJSTemplateWizardPageTitle;
  public static String JSSPJSTemplateWizardPageDescription;
  public static String NewJSSPJSFileTemplate;
  public static String NewJSSPJSFileDescription;
  public static String NewJSSPJSFilePreView;

  public static String JSSPHTMLTemplateWizardPageTitle;
  public static String JSSPHTMLTemplateWizardPageDescription;
  public static String NewJSSPHTMLFileTemplate;
  public static String NewJSSPHTMLFileDescription;
  public static String NewJSSPHTMLFilePreView;
  
  public static String WizardNewVisualJSSPCreationPage_DuplicateFileName;

  public static String WizardNewProjectCreationPageTitle;
  public static String WizardNewProjectCreationPageDescription;
  
  public static String ImScriptProjectWizardPageTitle;
  public static String ImScriptProjectWizardPageDescription;
  public static String ImScriptProjectWizardCreateDefaultHtmlFile;
  public static String ImScriptProjectWizardCreateDefaultJsFile;
  public static String ImScriptProjectWizardPageContext;
  public static String ImScriptProjectWizardPageWebapp;

  public static String NewImScriptConfigWizardPageTitle;
  public static String NewImScriptConfigWizardPageDescription;
  public static String DebugServerPathConfigServerPath;


  public static String ImScriptEncodeSetPagePreferenceTitle;
  /**
   * The extra spacing in these declarations has no effect, because only the field names matter to
   * NLS.
   */
  public static String  ImScriptEncodeSetPagePreferenceDescription;
  public static String  DebugServerPathConfig_DebugServerPathLabel;
  public static String  EncodingAndCharset_EncodingLabel;
  public static String  EncodingAndCharset_CharsetLabel;
  public static String  SampleIMScriptText;

  public static String DEBUG_PREFERENCE_PAGE_DESCRIPTION;
  public static String DEBUG_PREFERENCE_PAGE_PORT_LABEL_TEXT;
  public static String DEBUG_PREFERENCE_PAGE_ERRORMESSAGE;

  public static String TEMPLATEPREFERENCEPAGE_BUTTON_NEW;

  public static String TEMPLATEPREFERENCEPAGE_BUTTON_EDIT;

  public static String TEMPLATEPREFERENCEPAGE_BUTTON_REMOVE;

  public static String TEMPLATEPREFERENCEPAGE_PRVIEW;

  public static String TEMPLATEPREFERENCEPAGE_GROUP_RESOURCE_SELECT;
  
  public static String IMScriptKeywordPage_Button_Add;
  public static String IMScriptKeywordPage_Button_Del;
  public static String IMScriptKeywordPage_Button_Export;
  public static String IMScriptKeywordPage_Button_Import;
  public static String IMScriptKeywordPage_ErrorDialog_Import_Message;
  public static String IMScriptKeywordPage_ErrorDialog_Import_Title;
  public static String IMScriptKeywordPage_AddDialog_Text;
  public static String IMScriptKeywordPage_AddDialog_Title;
  
  public static String IMScriptCategoryPageDescription;
  public static String IMScriptKeywordPageDescription;
  
  public static String IMScriptKeywordPage_WordAdd_Validation_Message;
  public static String IMScriptKeywordPage_RepeatDialog_Import_Title;
  public static String IMScriptKeywordPage_RepeatDialog_Import_Message;
  public static String IMScriptKeywordPage_WarningDialog_Import_Title;
  public static String IMScriptKeywordPage_WarningDialog_Import_Message;

  public static String API_Active;
  public static String API_Button_Select;
  public static String API_Description;
  public static String API_IsNewObject;
  public static String API_IsStatic;
  public static String API_Matching_Types;
  public static String API_Name;
  public static String API_ParamList;
  public static String API_Param_Name;
  public static String API_Param_Type;
  public static String API_RETURNTYPE;
  public static String API_TYPE;
  
  public static String API_Yes;
  public static String API_No;

  public static String API_API_Detail;
  public static String Common_Button_Export;
  public static String Common_Button_Import;
  public static String Common_Button_Add;
  public static String Common_Button_Down;
  public static String Common_Button_Edit;
  public static String Common_Button_Remove;
  public static String Common_Button_Up;
  public static String Common_Create_Tail;

  public static String API_Method;
  public static String API_Property;
  public static String API_APIDetailDialog_Title;
  public static String API_ParameterDialog_Title;
  public static String API_TypeDialog_Title;
  public static String titlebar_Title;
  
  public static String Default_Templete_Html;
  public static String Default_Templete_Js;
  
  public static String IMScriptAPIPage_ErrorDialog_Import_Title;
  public static String IMScriptAPIPage_ErrorDialog_Import_Message;
  public static String IMScriptAPIPage_RepeatDialog_Import_Title;
  public static String IMScriptAPIPage_RepeatDialog_Import_Message;

  public static String Wizard_html_ImScriptHTMLWizard_invalidateFileName;
  public static String Wizard_html_ImScriptHTMLWizard_invalidateProject;
  public static String Wizard_html_ImScriptHTMLWizard_invalidateFolder;
  public static String Wizard_js_ImScriptJSWizard_invalidateFileName;
  
  public static String API_DetaiDialog_Validation_Name_Message;
  public static String API_APIDetailDialog_MSG_MethodDulipcate;
  public static String API_APIDetailDialog_MSG_PropertyDulipcate;
  public static String API_DetaiDialog_Validation_Name_Message_Error;
  
  /**
   * To add a string, add a field like this one and a key with the same name in the properties
   * files. Without the key, the field holds only the missing-message placeholder.
   */
  public static String Same_File_Name_Exists;
}
