/*
 * Keeps a single, lazily created index of script API classes gathered from three class-model
 * storages taken from IMSFactory: "IMAPI", "CustomAPI" and "JavaScriptAPI". Each class model
 * becomes a FollowClass keyed by its lowercased ID in APILibrary, and its display name is kept in
 * IDNameMap. The model whose ID equals commonFunction is not indexed; it is merged into the shared
 * "start" FollowClass, and every other class registers itself to that start class. saveToLibrary
 * swaps in edited IM or custom storages, writes them through IMSFactory and then calls
 * refreshAPILibrary, which rebuilds both maps from the current storage fields. The remaining
 * helpers convert between IDs, names and "name - ID" display strings.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSClassStorage;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSFactory;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSStorage;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.InternalModelParser;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.eclipse.jface.text.templates.Template;
import org.jdom.Document;
import org.jdom.JDOMException;

//一般登録クラス
public class LanguageAPI {

	/************************************** variant
	 * ********************************************/
	private static LanguageAPI Library=null;// 静的なデータライブラリ
	
	/**
	 * ID of the model whose methods act as global functions; every comparison with it lowercases
	 * both sides first.
	 */
	public String commonFunction="JavaScript_Common_Function";

	/**
	 * Selector codes "0", "1" and "2" pick a storage in getStorageMap, getStorageMapClone and in
	 * the keys of saveToLibrary's map.
	 */
	public static String Storage_IM = "0" ;
	
	public static String Storage_Custom = "1" ;
	
	public static String Storage_JavaScript = "2" ;

	/************************************** variant定義
	 * ********************************************/
	private IMSStorage IMAPI;// IMの関数を保管する事

	private IMSStorage CustomAPI;// ユーザーAPIを含む

	private IMSStorage JavaScriptAPI;// JavaScriptの関数を保管する事

	/**
	 * Keys are lowercased class IDs plus the fixed "start" key; values are FollowClass entries.
	 */
	private Map APILibrary ;// クラス毎のAPIを管理するMap

	/**
	 * Collects the common-function model's contents, and each other class registers itself here
	 * through registerToStart.
	 */
	private FollowClass startFollowClass;// スタートあつかいのクラス

	/**
	 * Lowercased class ID to display name; the common-function model is never put here.
	 */
	private Map IDNameMap;// 表示名見つかるMap

	/************************************** method
	 * ********************************************/
	/**
	 * 構築子
	 */
	private LanguageAPI() {
		// 初始化数据
		init();

		// The start entry sits under "start", which getAllClass skips; a class model whose ID
		// lowercases to "start" would replace it in this map.
		APILibrary.put(startFollowClass.getID().toLowerCase(), startFollowClass);

		// 蓄積ライブラリ
		addStorage(IMAPI);

		// 蓄積ライブラリ
		addStorage(CustomAPI);

		// 蓄積ライブラリ
		addStorage(JavaScriptAPI);

	}

    /**
	 * 初始化数据
	 */
	private void init() {
		// init must run before the constructor's put, because it creates the maps that put uses.
		IDNameMap = new HashMap();
		APILibrary = new HashMap();
		startFollowClass = new FollowClass("start", "start");
		// melmelor 様式モデル格納庫
		// モデルマップ
		IMAPI = (IMSStorage) IMSFactory.getInstance().getStorages().get(
				"IMAPI");

		// カスタム様式モデル格納庫
		// モデルマップ
		CustomAPI = (IMSStorage) IMSFactory.getInstance()
				.getStorages().get("CustomAPI");

		// JavaScript様式モデル格納庫
		// モデルマップ
		JavaScriptAPI = (IMSStorage) IMSFactory
				.getInstance().getStorages().get("JavaScriptAPI");
	}

	/**
	 * クラスIDを指定するとクラス図を取得可能
	 * 
	 * @return 該当クラス
	 */
	public FollowClass getFC(String classid) {
		// A null ID returns null here instead of failing in toLowerCase.
		if (classid == null) {
			return null;
		}
		// Lookup ignores case because keys are stored lowercased; an unknown ID yields null.
		return (FollowClass) APILibrary.get(classid.toLowerCase());
	}

	/**
	 * スタティック
	 * 
	 * @return 該当クラス
	 */
	public static LanguageAPI getInstance() {
		// Built on the first call and reused afterwards; refreshAPILibrary rebuilds the maps of
		// this same instance.
		if (Library == null) {
			Library = new LanguageAPI();
		}
		return Library;
	}

	/**
	 * 全クラス図を取得可能
	 * 
	 * @return 該当全クラスマトリックス
	 */
	public FollowClass getAllClass() {
		// A new FollowClass is built on each call, merging the elements of every entry except
		// start.
		FollowClass all = new FollowClass("all","all");
		Iterator iterator = APILibrary.keySet().iterator();
		while (iterator.hasNext()) {
			String keyString = (String) iterator.next();
			if (keyString.equals("start")){
				continue;
			}
			FollowClass temp = (FollowClass) APILibrary.get(keyString);
			all.add(temp.getAllElements());
		}
		return all;

	}

	/**
	 * 蓄積ライブラリを蓄積コンテンツ
	 */
	private void addStorage(IMSStorage storage) {
		// Each value in the storage must be an IMSClassModel, or the cast throws
		// ClassCastException.
		Iterator iterator = storage.keySet().iterator();
		while (iterator.hasNext()) {
			String keyString = (String) iterator.next();
			IMSClassModel classModel = (IMSClassModel) storage
					.get(keyString);
			addClassModel(classModel);
		}
	}

	/**
	 * 個別クラスモデル
	 */
	private void addClassModel(IMSClassModel classModel) {
		// The comparison ignores case, so "javascript_common_function" also counts as the common
		// model.
		if (!classModel.getID().toLowerCase().equals(commonFunction.toLowerCase())) {
			IDNameMap.put(classModel.getID().toLowerCase(), classModel.getName());
			FollowClass imsClass = new FollowClass(classModel);
			APILibrary.put(classModel.getID().toLowerCase(), imsClass);
			imsClass.registerToStart(startFollowClass);
		} else {
			// The common model gets no entry of its own; its contents are merged into start.
			startFollowClass.addAll(new FollowClass(classModel));
		}

	}
	/**
	 * Collects the method names of the common-function model from the JavaScript, IM and custom
	 * storages, in that order, keeping duplicates. Each storage is queried with the lowercased ID,
	 * so it is found only under a lowercase key.
	 */
	public Vector getCommonFunction(){
		Vector vec = new Vector();
		IMSClassModel commonFunctionModel=(IMSClassModel)JavaScriptAPI.get(commonFunction.toLowerCase());
		if (commonFunctionModel!=null) {
			Vector methods = commonFunctionModel.getMethods();
			Iterator iterator = methods.iterator();
			while (iterator.hasNext()) {
				IMethod method = (IMethod) iterator.next();
				vec.add(method.getName());
			}
		}
		commonFunctionModel=(IMSClassModel)IMAPI.get(commonFunction.toLowerCase());
		if (commonFunctionModel!=null) {
			Vector methods = commonFunctionModel.getMethods();
			Iterator iterator = methods.iterator();
			while (iterator.hasNext()) {
				IMethod method = (IMethod) iterator.next();
				vec.add(method.getName());
			}
		}
		commonFunctionModel=(IMSClassModel)CustomAPI.get(commonFunction.toLowerCase());
		if (commonFunctionModel!=null) {
			Vector methods = commonFunctionModel.getMethods();
			Iterator iterator = methods.iterator();
			while (iterator.hasNext()) {
				IMethod method = (IMethod) iterator.next();
				vec.add(method.getName());
			}
		}
		return vec;
	}
	
	/**
	 * 指定sortストレージを 
	 * 
	 * @param sort 取得ストレージ
	 * @return Map
	 */
	public Map getStorageMap(String sort){
		// sort must be non-null; any code other than the three selectors returns null. The live
		// storage is returned, not a copy.
		if (sort.equals(Storage_IM)){
			return IMAPI;
		}else if (sort.equals(Storage_Custom)){
			return CustomAPI;
		}else if (sort.equals(Storage_JavaScript)){
			return JavaScriptAPI;
		}else{
			return null;
		}
	}
	
	/**
	 * 指定sortストレージクローンを 
	 * 
	 * @param sort 取得ストレージクローン
	 * @return Map
	 */
	public Map getStorageMapClone(String sort){
		// Asks a newly constructed IMSFactory rather than the shared getInstance one, so the
		// result is not the storage held in these fields.
		if (sort.equals(Storage_IM)){
			return (IMSStorage) new IMSFactory().getStorages().get(
			"IMAPI");
		}else if (sort.equals(Storage_Custom)){
			return (IMSStorage) new IMSFactory().getStorages().get(
			"CustomAPI");
		}else if (sort.equals(Storage_JavaScript)){
			return (IMSStorage) new IMSFactory().getStorages().get(
			"JavaScriptAPI");
		}else{
			return null;
		}
	}
	
	/**
	 * Registers templates of the two context types under their lowercased names, each one attached
	 * to start through registerTemplateToStart.
	 */
	private void addTemplates(){
		Template[] contextTemplates = JavaScriptPlugin.getDefault().getTemplateStore().getTemplates("imscript.template.js.context") ;
		for(int i=0;i<contextTemplates.length;i++){
			FollowClass imsClass = new FollowClass(contextTemplates[i].getContextTypeId(),contextTemplates[i].getName());
			APILibrary.put(contextTemplates[i].getName().toLowerCase(), imsClass);
			imsClass.registerTemplateToStart(startFollowClass,contextTemplates[i]);
		}
		Template[] newTemplates = JavaScriptPlugin.getDefault().getTemplateStore().getTemplates("imscript.template.js.new") ;
		for(int i=0;i<newTemplates.length;i++){
			FollowClass imsClass = new FollowClass(newTemplates[i].getContextTypeId(),newTemplates[i].getName());
			APILibrary.put(newTemplates[i].getName().toLowerCase(), imsClass);
			imsClass.registerTemplateToStart(startFollowClass,newTemplates[i]);
		}
	}
	
	/**
	 * 戻すストレージのクラス名称を 
	 * 
	 * @return クラス名称
	 */
	public Vector getAllClassNameString(){
		// Entries read "name - ID - origin", e.g. a model named "Form" with ID "form01" in IM
		// gives "Form - form01 - IM"; the order is IM, custom, JavaScript.
		Vector classes= new Vector();
		Iterator iterator = IMAPI.keySet().iterator();
		while (iterator.hasNext()) {
			String keyString = (String) iterator.next();
			IMSClassModel classModel = (IMSClassModel) IMAPI.get(keyString);
			classes.add(classModel.getName()+" - "+classModel.getID()+" - IM");
		}
		
		// カスタムAPI蓄積ライブラリを加え
		iterator = CustomAPI.keySet().iterator();
		while (iterator.hasNext()) {
			String keyString = (String) iterator.next();
			IMSClassModel classModel = (IMSClassModel) CustomAPI
					.get(keyString);
			classes.add(classModel.getName()+" - "+classModel.getID()+" - Custom");
		}
		
		// JavaScriptAPI蓄積ライブラリを加え
		iterator = JavaScriptAPI.keySet().iterator();
		while (iterator.hasNext()) {
			String keyString = (String) iterator.next();
			IMSClassModel classModel = (IMSClassModel) JavaScriptAPI
					.get(keyString);
			classes.add(classModel.getName()+" - "+classModel.getID()+" - JavaScript");
		}
		
		return classes;
	}
	
	/**
	 * 戻すストレージのクラス名称を 
	 * 
	 * @param modelID クラスID
	 */
	public String getModelName(String modelID) {
		// modelID must be non-null; an unknown ID is returned unchanged as its own name.
		String name = (String)IDNameMap.get(modelID.toLowerCase());
		if (name!=null) {
			return name;
		}else{
			return modelID;
		}
	}

	/**
	 * 蓄積ライブラリを書きストレージする。蓄積する蓄積コンテンツ
	 * 
	 * @param data 要覧変更Map
	 */
	public void saveToLibrary(Map data) {
		// Each key is a storage selector, and its value is the complete class-model map that
		// replaces that storage.
		Iterator iterator = data.keySet().iterator();

		String storageNO;

		while (iterator.hasNext()) {
			storageNO = (String) iterator.next();

			IMSStorage storage;

			// The new storage keeps the old storage's name, replaces the field and is written out
			// with flag true.
			if (storageNO.equals(Storage_IM)) {
				// 内部APIストレージ
				storage = new IMSClassStorage(IMAPI
						.getStorageName());
				storage.putAll((Map) data.get(storageNO));
				IMAPI = storage;
				IMSFactory.getInstance().writeStorageIntoXMLLib(storage,true);

			} else if (storageNO.equals(Storage_JavaScript)) {

			} else if (storageNO.equals(Storage_Custom)) {
				// 変更分の内部APIストレージとしてください
				storage = new IMSClassStorage(CustomAPI
						.getStorageName());
				// The custom storage is replaced and written in the same way, but with flag false.
				storage.putAll((Map) data.get(storageNO));
				CustomAPI = storage;
				IMSFactory.getInstance().writeStorageIntoXMLLib(
						CustomAPI,false);
			}

		}

		// Runs once after all storages are replaced, so the maps reflect every change in data.
		refreshAPILibrary();

	}

	/**
	 * Rebuilds from the current storage fields without asking IMSFactory again, so storages
	 * swapped in by saveToLibrary are the ones indexed.
	 */
	public void refreshAPILibrary() {
		IDNameMap = new HashMap();
		APILibrary = new HashMap();
		startFollowClass = new FollowClass("start", "start");

		APILibrary.put(startFollowClass.getID().toLowerCase(), startFollowClass);

		// 蓄積ライブラリ
		addStorage(IMAPI);

		// 蓄積ライブラリ
		addStorage(CustomAPI);
		
		// 蓄積ライブラリ
		addStorage(JavaScriptAPI);
		
	}

	/**
	 * The live map is returned; refreshAPILibrary replaces it, so a reference held from before a
	 * refresh no longer matches.
	 */
	public Map getIDNameMap() {
		return IDNameMap;
	}

	/**
	 * Parses the XML file into a storage. When delFlag is false and oldStorage is given, the
	 * parsed entries are merged into oldStorage, overwriting equal keys, and oldStorage is
	 * returned. A null fileName, or a file error or parse error (which is logged), returns null.
	 */
	public IMSStorage getStorage(String fileName,boolean delFlag, IMSStorage oldStorage) {
		IMSStorage storage = null;
		if (fileName != null) {
			try {
				// 戻すカスタムAPIストレージ
				storage = InternalModelParser.generateModel(XmlUtil
						.getDocument(new File(fileName)));
				if (!delFlag && oldStorage != null) {
					oldStorage.putAll(storage);
					storage = oldStorage;
				}
			} catch (FileNotFoundException e) {
				JavaScriptPlugin.logError(e);
			} catch (JDOMException e) {
				JavaScriptPlugin.logError(e);
			}
		}
		return storage;
	}
	
	/**
	 * ストレージのIDはすでになっていましたか
	 * 
	 * @param isID IDで検索するか
	 * @param value ID又は名称
	 * @return
	 */
	public boolean contains(boolean isID,String value){
		// An ID search ignores case; a name search needs an exact match.
		if (isID){
			//IDの場合
			return IDNameMap.containsKey(value.toLowerCase());
		}else{
			//Nameの場合
			return IDNameMap.containsValue(value);
		}
	}
	
	/**
	 * マージ後のモデルxml出力
	 * 
	 * @param path 出力先
	 * @param storage 出力ストレージ
	 */
	public void createXml(String path,IMSStorage storage){
		// Write errors are logged, not thrown, so the caller cannot tell whether the file was
		// written.
		Document document = InternalModelParser.createXML(storage);
		try {
			OutputStream outStream = new FileOutputStream(path);
			XmlUtil.write(document, outStream);
		} catch (FileNotFoundException e) {
			JavaScriptPlugin.logError(e.getMessage(), e);
		} catch (IOException e) {
			JavaScriptPlugin.logError(e.getMessage(), e);
		}
	}
	
	/**
	 * 戻すストレージのクラス名称を 
	 * 
	 * @param typeName クラス名称
	 */
	public String getTypeString(String typeName) {
		// Returns "name - id" using the first ID with that name in HashMap order, e.g. "Form" with
		// ID "form01" gives "Form - form01"; an unknown name comes back unchanged.
		String typeID =" - ";
		
		if (IDNameMap.containsValue(typeName)){
			Iterator iterator = IDNameMap.keySet().iterator();
			String ID = null;
			while (iterator.hasNext()) {
				ID = (String) iterator.next();
				if(((String)IDNameMap.get(ID)).equals(typeName)){
					break;
				}
			}
			typeID+=ID;
			return typeName+typeID;
		}else{
			return typeName;
		}
	}
	
	/**
	 * 指定 
	 * 
	 * @param typeString 
	 * @return String TypeID
	 */
	public static String getTypeIDFromTypeString(String typeString){
		// Appending " - " makes the cut work with or without a trailing part: "Form - form01"
		// becomes "Form - form01 - ", start is 4+3=7 and the end is 16-3=13, which gives "form01".
		// A plain "Form" gives start 7 and end max(7,4)=7, which gives "". "Form - form01 - IM"
		// gives "form01 - IM".
		String typeID = null;
		typeString+=" - ";
		int start = typeString.indexOf(" - ")+3;
		typeID = typeString.substring(start, Math.max(start, typeString.length()-3));
		return typeID;
	}
	
	/**
	 * 指定 
	 * @return String 名称からID
	 */
	public String getModelIDFromName(String name){
		// Uses the same first-match search as getTypeString and returns the lowercased ID; an
		// unknown name is returned as is.
		if (contains(false,name)){
			Iterator iterator = IDNameMap.keySet().iterator();
			String ID = null;
			while (iterator.hasNext()) {
				ID = (String) iterator.next();
				if(((String)IDNameMap.get(ID)).equals(name)){
					break;
				}
			}
			return ID;
		}else{
			return name;
		}
	}
	
}
