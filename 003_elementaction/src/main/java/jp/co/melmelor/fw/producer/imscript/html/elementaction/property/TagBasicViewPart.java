/*
 * Reads the tag's "type" property and builds the property table for that tag. "imItemName" shows
 * "require" as a check box, "condition" does the same for "negative", and any other type gets the
 * plain attribute table.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

/**
 * imscriptタグで使用。
 *
 */

public class TagBasicViewPart extends ImScriptAbstractBasicViewPart {

    /**
     * タグの種類に応じて、項目を選択してプロパティ表に表示する。
     */
	public void createTableItems(Object input) {	
		IMPropertySource adpater = (IMPropertySource) input;
        String tagType = (String) adpater.getPropertyValue("type");
        
        if(tagType.equals("imItemName")){
        	//属性requireだけcheckできるようにする
			super.createPropertyTableAttIsCheckBox(tagType, input, this, "require");
        }else if(tagType.equals("condition")){
        	//属性negativeだけcheckできるようにする
        	super.createPropertyTableAttIsCheckBox(tagType, input, this, "negative");
        } else {
        	//通常の場合
        	super.createPropertyTable(tagType, input, this);
        }
	}

}
