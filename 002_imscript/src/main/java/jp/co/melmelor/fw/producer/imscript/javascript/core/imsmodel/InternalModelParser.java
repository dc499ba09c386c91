/*
 * Converts between an IMSStorage of class models and a JDOM document whose APILibrary root carries
 * the storage name and holds one element per class. generateModel reads such a document into a new
 * IMSClassStorage. createXML writes a storage back out through createClassElement, which nests
 * property elements, method elements and, under methods, parameter elements built by the other
 * helpers. Both directions share the tag and attribute names kept in the constants. Boolean flags
 * appear only as the literal value "true" and are otherwise absent. Descriptions live in child
 * description elements and are trimmed when read.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModelImpl;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Method;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Parameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Property;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * JavaScript用モデルの内部形式パーサ
 * <p>
 * ・モデルから内部形式(XML)を構築する｡
 * ・特定の内部形式(XML)からモデルを構築する｡
 * <p>
 * @see IMSStorage
 * @see IMSClassModel
 * @see IProperty
 * @see IMethod
 * @see IParameter
 */
public class InternalModelParser {

    /** ライブラリルートタグ */
    private static final String rootTag = "APILibrary";

    /** ＩＭＳクラスタグ */
    private static final String classTag = "IMSClass";

    /** 説明項目タグ */
    private static final String descriptionTag = "description";

    /** プロパティタグ */
    private static final String propertyTag = "property";

    /** メソッドタグ */
    private static final String methodTag = "method";

    /** ＩＤ項目タグ */
    private static final String idTag = "id";

    /** 名前項目タグ */
    private static final String nameTag = "name";

    /** スタティック項目タグ */
    private static final String staticTag = "isStatic";
    /** インスタンス生成項目タグ */
    private static final String newTag = "canNew";

    /**
     * Attribute for the class active flag, written only when getActive() is true.
     */
    private static final String activeTag = "active";

    /** 型項目タグ */
    private static final String typeTag = "type";

    /** パラメータタグ */
    private static final String parameterTag = "parameter";

    /** 返戻値型項目タグ */
    private static final String returnTypeTag = "returnType";

    /** フラグ判定用文字列 */
    private static final String trueString = "true";

    /**
     * XMLからクラスライブラリストレージ作成
     * <p>
     * XMLからこのストレージを生成する。
     * <p>
     * @param xml ライブラリXML
     * @return IMSストレージ
     */
    public static IMSStorage generateModel(Document xml) {

        Element libraryElement = xml.getRootElement();

        if (!libraryElement.getName().equals(rootTag)) {
            /* ルート要素がライブラリでない場合は対象外 */
            return null;
        }

        // The root's name attribute becomes the storage name; if it is missing, the storage is
        // created with a null name.
        String libraryName = libraryElement.getAttributeValue(nameTag);

        IMSStorage storage = new IMSClassStorage(libraryName);

        // Every direct child of the root is treated as a class whatever its tag, so a child that
        // is not IMSClass still produces a class model.
        List classes = libraryElement.getChildren();

        for (Iterator iteratorClass = classes.iterator(); iteratorClass
            .hasNext();) {
            Element classElement = (Element) iteratorClass.next();

            String classID = classElement.getAttributeValue(idTag);
            String className = classElement.getAttributeValue(nameTag);

            // The id attribute must be present, because storage.put later lowercases it and a null
            // id throws NullPointerException.
            IMSClassModel classModel = new IMSClassModelImpl(classID, className);
            
            String isStatic = classElement.getAttributeValue(staticTag);
            // Flags are matched exactly and case-sensitively: "true" sets the flag, while "TRUE",
            // "yes" or a missing attribute leave the setter uncalled.
            if (isStatic != null && isStatic.equals(trueString)) {
                classModel.setStatic(true);
            }
            
            String canNew = classElement.getAttributeValue(newTag);
            if (canNew != null && canNew.equals(trueString)) {
                classModel.setCanNew(true);
            }

            String active = classElement.getAttributeValue(activeTag);
            if (active != null && active.equals(trueString)) {
                classModel.setActive(true);
            }
            
            // getChildTextTrim gives the trimmed text of the first description child, or null when
            // there is none. A description written with surrounding spaces therefore comes back
            // without them.
            String classDescription = classElement.getChildTextTrim(descriptionTag);
            if (classDescription != null) {
                classModel.setDescription(classDescription);
            }

            /* クラス内項目 */
            List classMembers = classElement.getChildren();
            // The description child is also visited here but matches neither tag and is skipped,
            // as is any element other than property or method.
            for (Iterator iterator = classMembers.iterator(); iterator
                .hasNext();) {
                Element member = (Element) iterator.next();
                // A property keeps its name and type attributes as given; a missing attribute
                // leaves null in the model.
                if (member.getName().equals(propertyTag)) {
                    String propertyName = member.getAttributeValue(nameTag);
                    String propertyType = member.getAttributeValue(typeTag);
                    IProperty propertyModel =
                        new Property(propertyName, propertyType);
                    
                    String propertyIsStatic = member.getAttributeValue(staticTag); 
                    if (propertyIsStatic != null
                            && propertyIsStatic.equals(trueString)) {
                        propertyModel.setStatic(true);
                    }
                    String propertyDescription = member.getChildTextTrim(descriptionTag);
                    if (propertyDescription != null) {
                        propertyModel.setDescription(propertyDescription);
                    }
                    classModel.addProperty(propertyModel);
                }
                // The tag tests are independent, but a name cannot equal both, so each member is
                // handled at most once.
                if (member.getName().equals(methodTag)) {
                    String methodName = member.getAttributeValue(nameTag);
                    String methodReturnType = member
                        .getAttributeValue(returnTypeTag);
                    // The method's type comes from the returnType attribute, not from type,
                    // mirroring createMethodElement.
                    IMethod methodModel = new Method(methodName, methodReturnType);
                    String methodIsStatic = member.getAttributeValue(staticTag);
                    if (methodIsStatic != null
                            && methodIsStatic.equals(trueString)) {
                        methodModel.setStatic(true);
                    }
                    String methodDescription = member.getChildTextTrim(descriptionTag);
                    if (methodDescription != null) {
                        methodModel.setDescription(methodDescription);
                    }
                    /* メソッド引数 */
                    List paramMembers = member.getChildren();
                    // Only parameter children are passed to addParameter, in document order, so
                    // the method's own description child is skipped here.
                    for (Iterator paramIterator = paramMembers.iterator(); paramIterator
                        .hasNext();) {
                        Element paramMember = (Element) paramIterator.next();
                        if (paramMember.getName().equals(parameterTag)) {
                            String paramName = paramMember
                                .getAttributeValue(nameTag);
                            String paramType = paramMember
                                .getAttributeValue(typeTag);
                            IParameter paramModel =
                                new Parameter(paramName, paramType);
                            String paramDescription = paramMember.getChildTextTrim(descriptionTag);
                            if (paramDescription != null) {
                                paramModel.setDescription(paramDescription);
                            }
                            methodModel.addParameter(paramModel);
                        }
                    }
                    classModel.addMethod(methodModel);
                }
            }
            // The class is keyed by its lowercased, trimmed ID, so IDs such as "Foo" and " foo "
            // both map to the key "foo".
            storage.put(classModel);
        }
        // The returned storage is always a new object built here, even when the document holds no
        // classes.
        return storage;
    }

    /**
     * ストレージからXML作成
     * <p>
     * クラスライブラリストレージから内部形式を作成する。
     * <p>
     * @param jsCLModel IMSストレージ
     * @return ライブラリXML
     */
    public static Document createXML(IMSStorage jsCLModel) {
        Document document = XmlUtil.getDocument();

        Element rootElement = new Element(rootTag);
        document.setRootElement(rootElement);

        /* ライブラリ名設定 */
        rootElement
            .setAttribute(new Attribute(nameTag, jsCLModel.getStorageName()));

        // Keys are the normalized IDs, but each element takes its id from the model's getID, so
        // the original casing and spacing are what gets written. Element order follows the
        // storage's key order.
        for (Iterator iterator = jsCLModel.keySet().iterator(); iterator
            .hasNext();) {
            String classID = (String) iterator.next();

            // Every stored value must be an IMSClassModel, or the cast throws ClassCastException.
            IMSClassModel classModel = (IMSClassModel) jsCLModel.get(classID);
            Element classElement = createClassElement(classModel);
            rootElement.addContent(classElement);
        }

        return document;
    }

    /**
     * モデルから内部形式[ＩＭＳクラス]作成
     * <p>
     * ライブラリ内部の"ＩＭＳクラス"に分類されるモデルから内部形式を作成する。
     * <p>
     * @param classModel JavaScript用クラスモデル
     * @return ライブラリ内部のクラスの内部形式
     */
    private static Element createClassElement(IMSClassModel classModel) {

        // Builds an IMSClass element with id and name attributes, optional flag attributes, then a
        // description child followed by property and method children. generateModel finds children
        // by tag name, so this order is not needed for reading back.
        Element classElement = new Element(classTag);

        /* ＩＤ設定 */
        classElement.setAttribute(
                new Attribute(idTag, classModel.getID()));

        /* 名前設定 */
        classElement.setAttribute(
                new Attribute(nameTag, classModel.getName()));

        /* スタティック設定 */
        if (classModel.isStatic()) {
            // Flags that are false are omitted rather than written as "false", and generateModel
            // reads an absent flag as unset.
            classElement.setAttribute(
                    new Attribute(staticTag, trueString));
        }
        
        /* インスタンス生成フラグ設定 */
        if (classModel.canNew()) {
            classElement.setAttribute(
                    new Attribute(newTag, trueString));
        }
        
        /* 使用中のクラス判定フラグ設定 */
        if (classModel.getActive()) {
            classElement.setAttribute(new Attribute(activeTag, trueString));
        }

        // A null description writes no element, so reading the class back also leaves its
        // description null.
        if (classModel.getDescription() != null) {
            Element descriptionElement = new Element(descriptionTag);
            descriptionElement.setText(classModel.getDescription());

            classElement.addContent(descriptionElement);
        }

        /* 他の要素を配下モデルから生成*/
        Vector properties = classModel.getProperties();

        // A null or empty property list adds nothing, so a class with neither properties nor
        // methods keeps only its attributes and description.
        if (properties != null && properties.size() > 0) {
            for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
                IProperty propertyModel = (IProperty) iterator.next();
                classElement.addContent(createPropertyElement(propertyModel));
            }
            properties = null;
        }

        Vector methods = classModel.getMethods();

        // Methods are appended after all properties, each with its parameters nested inside by
        // createMethodElement.
        if (methods != null && methods.size() > 0) {
            for (Iterator iterator = methods.iterator(); iterator.hasNext();) {
                IMethod methodModel = (IMethod) iterator.next();
                classElement.addContent(createMethodElement(methodModel));
            }
        }

        return classElement;
    }

    /**
     * モデルから内部形式[プロパティ]作成
     * <p>
     * ライブラリ内部の"プロパティ"シンボルに分類されるモデルから内部形式を作成する。
     * <p>
     * @param propertyModel ＩＭＳプロパティモデル
     * @return ＩＭＳプロパティの内部形式
     */
    private static Element createPropertyElement(IProperty propertyModel) {
        // The attributes written here (name, type and the optional isStatic) and the description
        // child are exactly what generateModel reads for a property.
        Element propertyElement = new Element(propertyTag);

        /* 名前設定 */
        propertyElement.setAttribute(
                new Attribute(nameTag, propertyModel.getName()));

        /* 型設定 */
        propertyElement.setAttribute(
                new Attribute(typeTag, propertyModel.getType()));

        /* スタティック設定 */
        if (propertyModel.isStatic()) {
            propertyElement.setAttribute(
                    new Attribute(staticTag, trueString));
        }

        if (propertyModel.getDescription() != null) {
            Element descriptionElement = new Element(descriptionTag);
            descriptionElement.setText(propertyModel.getDescription());

            propertyElement.addContent(descriptionElement);
        }

        return propertyElement;
    }

    /**
     * モデルから内部形式[メソッド]作成
     * <p>
     * ライブラリ内部の"メソッド"シンボルに分類されるモデルから内部形式を作成する。
     * <p>
     * @param methodModel ＩＭＳメソッドモデル
     * @return ＩＭＳメソッドの内部形式
     */
    private static Element createMethodElement(IMethod methodModel) {
        Element methodElement = new Element(methodTag);

        /* 名前設定 */
        methodElement.setAttribute(
                new Attribute(nameTag, methodModel.getName()));

        /* 戻り型設定 */
        methodElement.setAttribute(
                new Attribute(returnTypeTag, methodModel.getReturnType()));

        /* スタティック設定 */
        if (methodModel.isStatic()) {
            methodElement.setAttribute(
                    new Attribute(staticTag, trueString));
        }

        if (methodModel.getDescription() != null) {
            Element descriptionElement = new Element(descriptionTag);
            descriptionElement.setText(methodModel.getDescription());
            methodElement.addContent(descriptionElement);
        }

        /* 引数は改めて生成 */
        List params = methodModel.getParameters();
        // Parameters are written by index in list order, so generateModel later meets them in that
        // same order; a null or empty list writes none.
        if (params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                IParameter paramModel = (IParameter) params.get(i);
                methodElement.addContent(createParamElement(paramModel));
            }
        }

        return methodElement;
    }

    /**
     * モデルから内部形式[パラメータ]作成
     * <p>
     * ライブラリ内部の"パラメータ"シンボルに分類されるモデルから内部形式を作成する。
     * <p>
     * @param paramModel ＩＭＳパラメータモデル
     * @return ＩＭＳパラメータの内部形式
     */
    private static Element createParamElement(IParameter paramModel) {
        // Parameters carry only name, type and a description, with no static flag, and
        // generateModel reads no flag for them.
        Element paramElement = new Element(parameterTag);

        /* 名前設定 */
        paramElement.setAttribute(
                new Attribute(nameTag, paramModel.getName()));

        /* 型設定 */
        paramElement.setAttribute(
                new Attribute(typeTag, paramModel.getType()));

        // As for the other nodes, a null description writes no child element.
        if (paramModel.getDescription() != null) {
            Element descriptionElement = new Element(descriptionTag);
            descriptionElement.setText(paramModel.getDescription());
            paramElement.addContent(descriptionElement);
        }

        return paramElement;
    }

}
