/*
 * Holds the localized message strings and a lazily loaded ResourceBundle, both read from one
 * bundle name. When the class loads, NLS.initializeMessages fills the public static String fields
 * from the properties bundle. getResourceBundle loads that bundle through ResourceBundle on first
 * use, caches it, and returns null when it cannot be found.
 */
package jp.co.melmelor.fw.producer.imscript.html.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * i18n メッセージを一元管理するクラスです。
 * 
 * 
 */
public class ImScriptHtmlInternational extends NLS
{
    //	バンドル名
    private static final String BUNDLE_NAME = "jp.co.melmelor.fw.producer.imscript.html.resource.messages";
    
    private static ResourceBundle fResourceBundle;
    
    public static String TagPreferencePage_WindowDescription;
    
    public static String Js_Dialog_SelectJs_Description;
    
    
    /**
     * [enable All]のメッセージ
     */
    public static String PerferenceConstant_button_enableAll;
    
    /**
     * [disable All]のメッセージ
     */
    public static String PerferenceConstant_button_disableAll;
    
    public static String Property_IsVaribleColumnName;
    
    /**
     * メッセージを初期化します。
     */
    static {
        // Runs once when the class loads; each public static String field receives the message
        // whose key equals the field name.
        NLS.initializeMessages(BUNDLE_NAME, ImScriptHtmlInternational.class);
    }
    
    /**
     * ResourceBundleを取得します。
     * 
     * @return ResourceBundle
     */
    public static ResourceBundle getResourceBundle()
    {
        try {
            // The bundle is cached after the first successful load, but while it stays null every
            // call tries the lookup again.
            if (fResourceBundle == null) {
                fResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
            }
        } catch (MissingResourceException x) {
            // A missing bundle gives null rather than an exception, so callers must check the
            // result before using it.
            fResourceBundle = null;
        }
        
        return fResourceBundle;
    }
    
    /**
     * コンストラクタ。
     */
    private ImScriptHtmlInternational()
    {
        //  初期化不要。
    }
    
}
