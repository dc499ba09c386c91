/*
 * Reads the plug-in extension registry and turns the visual editor's extensions into static
 * tables. createCategoriesMap sorts "elementActionSet" extensions by namespace, instantiates the
 * actions under each "actionSet" element, and groups them by label. createConfigurationList reads
 * each "render" element contributed in the elementaction namespace into four parallel lists
 * (render path, tag name, visible flag, prefix) and copies the names into an array. The list
 * getters run that load on first use. All state is static and shared by every caller;
 * categoriesMap is replaced on each call, while the render lists are only ever appended to.
 */
package jp.co.melmelor.fw.producer.imscript.html.tagvisiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.glyph.EditorGlyph;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;

/**
 * Imscript描画用Factoryクラス
 * 
 * 
 */
public class ImscriptTagFactory
{
    
    /**
     * Extension Elements Namespace
     */
    private static final String IMSCRIPT_ELEMENTACTION_NAMESPACE = "jp.co.melmelor.fw.producer.imscript.html.elementaction"; //$NON-NLS-1$
    
    /**
     * エディタConfiguration Extension Pointのエレメント名
     */
    private static final String CONFIGURATION_EXTENSION_POINT_ID = "configuration"; //$NON-NLS-1$
    
    /**
     * Name of the configuration element whose attributes addImscriptRenderList collects.
     */
    private static final String RENDER_TAG = "render"; //$NON-NLS-1$
    
    private static final String GLYPH_TAG = "glyph";

    private static final String EXTENSION_TAG_ACTION_CHILD = "action"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_LABEL_ATTRIB = "label"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_CLASS_ATTRIB = "class"; //$NON-NLS-1$
    
    /**
     * Extension Point ID
     */
    private static final String ELEMENT_ACTION_EXTENSION_POINT_ID = "elementActionSet"; //$NON-NLS-1$
    
    /**
     * Path of the render file, relative to the contributing plug-in; addImscriptRenderList puts
     * the plug-in's OS path in front of it.
     */
    private static final String EXTENSION_TAG_RENDER_ATTRIB = "htc"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_NAME_ATTRIB = "tagName"; //$NON-NLS-1$
    
    /**
     * Optional tag prefix for a glyph; when it is absent or empty, addImscriptGLYPHList uses
     * "imart".
     */
    private static final String EXTENSION_TAG_GLYPH_PREFIX_ATTRIB = "tagPrefix"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_VISIBLE_ATTRIB = "visible"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_PREFIX_ATTRIB = "prefix"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_TYPE_ATTRIB = "type"; //$NON-NLS-1$
    
    private static final String EXTENSION_TAG_IMAGE_ATTRIB = "image"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_HEIGHT_ATTRIB = "height"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_WIDTH_ATTRIB = "width"; //$NON-NLS-1$

    /**
     * Glyph type values, compared with case ignored, so "BEGIN" and "Begin" also match.
     */
    private static final String START_TAG = "begin";

    private static final String END_TAG = "end";

    /** カテゴリMap */
    private static Map              categoriesMap; // Key : カテゴリ名, Value : アクションListのMap
    /**
     * Parallel lists: index i in the path, name, visible and prefix lists always describes the
     * same render element, in registry order.
     */
    private static List             imscriptRenderPathList;
    private static List             imscriptTagNameList;
    private static List             imscriptTagVisibleList;
    private static List             imscriptTagPrefixList;
    private static List             imscriptGlyphList;
    /**
     * Snapshot of imscriptTagNameList, rebuilt at the end of each createConfigurationList call.
     */
    private static String[]         imscriptTagNameArray;
    /**
     * Overwritten by each getImagePath call; it only holds the most recent result.
     */
    private static String           imagePath;

    private static final String ACTIONSET_TAG = "actionSet"; //$NON-NLS-1$
    
    /**
     * カテゴリ毎にアクションをまとめてMapに登録します。
     */
    public static Map createCategoriesMap()
    {
        // A new map on every call, so a map returned earlier is not changed later; LinkedHashMap
        // keeps categories in first-seen order, which follows the sorted namespace order.
        categoriesMap = new LinkedHashMap();
        
        // 全プラグインの拡張ポイントからカテゴリを追加(既に追加済の場合は、アクションを追加)
        IExtensionPoint point = Platform.getExtensionRegistry()
            .getExtensionPoint(VisualEditorPlugin.ID, ELEMENT_ACTION_EXTENSION_POINT_ID);
        // If the extension point is not registered, the empty map is returned.
        if (point != null) {
            IExtension[] extensions = point.getExtensions();
            
            // 名前空間順にソート
            extensions = getSortedExtension(extensions);
            
            for (int i = 0; i < extensions.length; i++) {
                
                IConfigurationElement[] ces = extensions[i].getConfigurationElements();
                for (int j = 0; j < ces.length; j++) {
                    // Only "actionSet" elements become categories; other top-level elements in the
                    // extension are ignored.
                    if (ces[j].getName().equals(ACTIONSET_TAG)) {
                        addCategory(ces[j]);
                    }
                }
            }
        }
        return categoriesMap;
    }

    /**
     * プラグインの名前空間に従って、配列内のExtensionをソートします。
     * 
     * @param extensions
     *            IExtensionの配列
     * @return ソート後のIExtensionの配列
     */
    public static IExtension[] getSortedExtension(IExtension[] extensions) {
        
        // extensionsをListに置き換えて、名前空間でソート
        ArrayList extensionList = new ArrayList();
        // Copied into a List because Collections.sort works on lists, not arrays.
        for (int i = 0; i < extensions.length; i++) {
            extensionList.add(extensions[i]);
        }
        Collections.sort(extensionList, new ExtensionComparator(true));
        
        // Listをextensionsに置き換え
        extensionList.toArray(extensions);
        
        return extensions;
    }
    
    /**
     * Configuration定義情報を取得する。
     * 
     * 
     */
    public static void createConfigurationList() {

        // 拡張ポイントEp->Extensionの一覧取得        
        IExtensionPoint point = Platform.getExtensionRegistry()
        .getExtensionPoint(VisualEditorPlugin.ID, CONFIGURATION_EXTENSION_POINT_ID);
        if (point != null) {
            IExtension[] extensions = point.getExtensions();

            // 全プラグインから抽出されたRenderプロパティを追加
            for (int i = 0; i < extensions.length; i++) {
                
                // RENDERタグに従って、Configuration定義情報を取得
                IConfigurationElement[] ces = extensions[i].getConfigurationElements();
                // Only the namespace of the first configuration element is checked; if it matches,
                // every "render" element of that extension is read, and extensions with no
                // elements are skipped.
                if (ces.length > 0 
                        && ces[0].getNamespace().equals(
                        IMSCRIPT_ELEMENTACTION_NAMESPACE)) {
                    for (int j = 0; j < ces.length; j++) {
                        // Non-render elements in a matching extension are skipped.
                        if (ces[j].getName().equals(RENDER_TAG)) {
                            addImscriptRenderList(ces[j]);
                        }
                    }
                }
            }
        }
        
         // The lists are created in addImscriptRenderList; without any render element they are
         // created empty here. The lists are appended to, never reset, so this method must run
         // once; the getters call it only while their list is null.
         if (imscriptTagNameList == null) {
             imscriptRenderPathList = new ArrayList();
             imscriptTagNameList = new ArrayList();
             imscriptTagVisibleList = new ArrayList();
             imscriptTagPrefixList = new ArrayList();
         }
         // Sized from the list on every call, so the array matches the list at the moment this
         // method ran.
         imscriptTagNameArray = new String[imscriptTagNameList.size()];
        imscriptTagNameList.toArray(imscriptTagNameArray);
    } 


    /**
     * Renderプロパティ情報をセットする。
     * 
     * @param configElement
     *            IConfigurationElement
     */
    private static void addImscriptRenderList(IConfigurationElement configElement)
    {
        //プラグインパスの取得
        String filePath = ""; 
        try   {
            // Directory of the contributing bundle plus "/"; if any exception occurs, filePath
            // stays "" and the render path becomes the bare attribute value.
            filePath = Util.getPluginOSPathString(Platform.getBundle(configElement.
                    getDeclaringExtension().getContributor().getName()))+ "/"; 
        } catch (InvalidRegistryObjectException e1) {
            e1.printStackTrace();
        } catch (CoreException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            HtmlPlugin.getDefault().log(e1);
        } 
        //Render情報の取得        
        String renderAttribute = configElement.getAttribute(EXTENSION_TAG_RENDER_ATTRIB);        
        // For example, a bundle path P and an htc of "render/a.htc" give "P/render/a.htc". A
        // missing htc attribute is read as null and concatenates to "Pnull".
        renderAttribute = filePath + renderAttribute;
        //TagName情報の取得
        String tagNameAttribute =  configElement.getAttribute(EXTENSION_TAG_NAME_ATTRIB);
        //Visible情報の取得 
        String visibleAttribute =  configElement.getAttribute(EXTENSION_TAG_VISIBLE_ATTRIB);
        //Prefix情報の取得
        String prefixAttribute =  configElement.getAttribute(EXTENSION_TAG_PREFIX_ATTRIB);
        
        //画面に表示されているタグの順番は、ここでSetした順番になっている
        if (imscriptRenderPathList == null) {
            imscriptRenderPathList = new ArrayList();
        }
        // Every list receives one entry per element, even when the attribute is null, so the
        // indexes stay aligned across the four lists.
        imscriptRenderPathList.add(renderAttribute);
        
        if (imscriptTagNameList == null) {
            imscriptTagNameList = new ArrayList();
        }
        imscriptTagNameList.add(tagNameAttribute);

        if (imscriptTagVisibleList == null) {
            imscriptTagVisibleList = new ArrayList();
        }
        imscriptTagVisibleList.add(visibleAttribute);
        
        if (imscriptTagPrefixList == null) {
            imscriptTagPrefixList = new ArrayList();
        }
        imscriptTagPrefixList.add(prefixAttribute);
      
    }

    /**
     * Glyphプロパティ情報をセットする。
     * 
     * @param configElement
     *            IConfigurationElement
     */
    private static void addImscriptGLYPHList(IConfigurationElement configElement)
    {
        //プラグインパスの取得
        String filePath = ""; //$NON-NLS-1$
        try   {
            filePath = Util.getPluginOSPathString(Platform.getBundle(configElement.
                    getDeclaringExtension().getContributor().getName()))+ "/"; //$NON-NLS-1$
        } catch (InvalidRegistryObjectException e1) {
            e1.printStackTrace();
        } catch (CoreException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            HtmlPlugin.getDefault().log(e1);
        } 
        //Glyph情報の取得        
        String tagPrefix = configElement.getAttribute(EXTENSION_TAG_GLYPH_PREFIX_ATTRIB);        
        //TagName情報の取得
        String tagName = "imart" + ":" + configElement.getAttribute(EXTENSION_TAG_NAME_ATTRIB);
        // For example, tagPrefix "x" and tagName "button" give "x:button"; with no prefix the name
        // is "imart:button".
        if (tagPrefix != null && !tagPrefix.equals("")) {
            tagName = tagPrefix + ":" + configElement.getAttribute(EXTENSION_TAG_NAME_ATTRIB);
        }
        //Type情報の取得 
        String type = configElement.getAttribute(EXTENSION_TAG_TYPE_ATTRIB);
        //Image情報の取得
        String image = configElement.getAttribute(EXTENSION_TAG_IMAGE_ATTRIB);
        //Height情報の取得 
        String height = configElement.getAttribute(EXTENSION_TAG_HEIGHT_ATTRIB);
        //Width情報の取得 
        String width = configElement.getAttribute(EXTENSION_TAG_WIDTH_ATTRIB);
        // BEGIN is the default, so a type other than begin or end prints a message and is kept as
        // BEGIN; a missing type attribute throws NullPointerException.
        int imgType=EditorGlyph.BEGIN;
        if(type.equalsIgnoreCase(START_TAG)){
            imgType=EditorGlyph.BEGIN;
        } else if(type.equalsIgnoreCase(END_TAG)){
            imgType=EditorGlyph.END;
        } else {
            System.out.println("======glyph type wrong========");
        }

        // A missing or non-numeric height or width throws NumberFormatException, which is not
        // caught here.
        int imgHeight = Integer.parseInt(height);
        int imgWidth = Integer.parseInt(width);
        // The image file name is appended to the glyph icon folder that getImagePath derives from
        // the plug-in path.
        EditorGlyph editorGlyph = new EditorGlyph(tagName, imgType, getImagePath(filePath).concat(image), imgWidth, imgHeight);
        
        if (imscriptGlyphList == null) {
            imscriptGlyphList = new ArrayList();
        }
        imscriptGlyphList.add(editorGlyph);
      
    }

    /**
     * 指定されたIConfigurationElementに設定されているカテゴリをcagoriesMapに登録します。
     * 拡張ポイントの読み込みでのみ使用されます。
     * 
     * @param configElement
     *            IConfigurationElement
     */
    private static void addCategory(IConfigurationElement configElement)
    {
        // The label becomes the category key; a null label throws NullPointerException in the
        // match loop below.
        String label = configElement.getAttribute(EXTENSION_TAG_LABEL_ATTRIB);
        
        IConfigurationElement[] actionsElements = configElement
            .getChildren(EXTENSION_TAG_ACTION_CHILD);
        String classAttribute = null; // "class"属性値
        IAction action = null;       
        List actionList = new ArrayList();
        for (int i = 0; i < actionsElements.length; i++) {
            classAttribute = actionsElements[i].getAttribute(EXTENSION_TAG_CLASS_ATTRIB);
            try {
                // Each action class is loaded through the actionSet's namespace. If loading,
                // instantiation or the cast to AbstractCreateElementAction fails, the error is
                // printed, that action is skipped and the remaining actions are still processed.
                Class clazz = Util.loadClass(configElement.getNamespace(), classAttribute);
                action = (IAction) clazz.newInstance();
                ((AbstractCreateElementAction) action).setInitDataForPalette(getActionSetMap(actionsElements[i]));
                actionList.add(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Labels are matched with case ignored, so "Form" and "form" merge into whichever key came
        // first; a HashMap lookup would be case-sensitive, hence the linear scan.
        Iterator it = categoriesMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (label.equalsIgnoreCase((String) entry.getKey())) {
                ((List) entry.getValue()).addAll(actionList);
                return;
            }
        }
        
        // The list put here stays the category's value, and later actionSets with a matching label
        // addAll into this same list.
        categoriesMap.put(label, actionList);
        
    }
    
    /**
     * プラグインから読み取ったカテゴリや設定文字列を一時的に保管しておくMapです。
     * 
     * @param configElement
     *            IConfigurationElement
     * @return 属性名と属性値のMap
     */
    public static Map getActionSetMap(IConfigurationElement configElement) {
        // Attributes missing from the element are stored with null values.
        Map actionSetMap = new HashMap();
        
        actionSetMap.put("class", configElement.getAttribute("class"));
        actionSetMap.put("icon", configElement.getAttribute("icon"));
        actionSetMap.put("label", configElement.getAttribute("label"));
        actionSetMap.put("menubarPath", configElement.getAttribute("menubarPath"));
        actionSetMap.put("tooltip", configElement.getAttribute("tooltip"));
        
        return actionSetMap;
    }
    
    /**
     * GLYPH画像のパスを取得
     * 
     * @param filePath 絶対パス
     * @return 画像パス
     */
    public static String getImagePath(String filePath)
    {
        // Separators are flipped to backslashes and "\icons\glyph\" is appended, so the result
        // ends with a separator and a file name can be concatenated directly.
        imagePath = filePath;
        imagePath = Util.flipPathSeparatorsBackward(imagePath) ;
        imagePath = imagePath.concat("\\icons\\glyph\\");
        return imagePath;
    }
    
    /**
     * 全imscript RENDER Path集合を取得
     * 
     * @return 全imscript RENDER Path集合
     */
    public static List getImscriptRenderPathList()
    {
        // Each getter checks only its own list, but one createConfigurationList call fills all
        // four lists and the array.
        if (imscriptRenderPathList == null)
        {
            createConfigurationList();
        }
        return imscriptRenderPathList;
    }

    /**
     * 全imscript Tag名集合を取得
     * 
     * @return 全imscript Tag名集合
     */
    public static List getImscriptTagNameList()
    {
        if (imscriptTagNameList == null)
        {
            createConfigurationList();
        }
        return imscriptTagNameList;
    }
    
    /**
     * 全imscript Tag可視集合を取得
     * 
     * @return 全imscript Tag可視集合
     */
    public static List getImscriptTagVisibleList()
    {
        if (imscriptTagVisibleList == null)
        {
            createConfigurationList();
        }
        return imscriptTagVisibleList;
    }
    
    /**
     * 全imscript Tag名Prefix集合を取得
     * 
     * @return 全imscript Tag名Prefix集合
     */
    public static List getImscriptTagPrefixList()
    {
        if (imscriptTagPrefixList == null)
        {
            createConfigurationList();
        }
        return imscriptTagPrefixList;
    }    
    
    /**
     * 全imscript Tag名集合を取得
     * 
     * @return 全imscript Tag名集合
     */
    public static String[] getImscriptTagNameArray()
    {
        // Called only for its loading side effect; the array reflects the lists as they were when
        // createConfigurationList last ran.
        getImscriptTagNameList();
        return imscriptTagNameArray;
    }

}
