/*
 * Holds the localized text for the IM script element editor. The static initializer passes the
 * bundle base name and this class to Eclipse NLS. NLS reads the matching messages properties for
 * the current locale and writes each value into the public static non-final String field of the
 * same name. The public static final String constants above the message fields are skipped by that
 * load and keep their literal values. getResourceBundle is a second route to the same properties
 * through java.util.ResourceBundle; it loads the bundle on first use and caches it in a private
 * static field.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * IMスクリプト文の編集参照リソース設定クラスです。 <BR>
 * messages.propertiesの国際化対応を行います。
 * 
 */
public class ImScriptInternational extends NLS {
	/**
	 * Fully qualified base name, dotted like a class name, so both NLS and ResourceBundle resolve
	 * it to messages.properties in this package, plus locale variants such as
	 * messages_ja.properties. If the package moves and this string is not changed, no bundle is
	 * found and every message field gets NLS's missing-message text instead of real text.
	 */
	private static final String BUNDLE_NAME = "jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.messages";//$NON-NLS-1$

	/**
	 * Cache behind getResourceBundle, null until the first successful lookup. Because it is
	 * private, NLS does not treat it as a message slot, so no properties key is needed for it.
	 */
	private static ResourceBundle fResourceBundle;

	/**
	 * ACCESS制御
	 */
	public static final String ACCESS_CTRL = "accessCtrl";//$NON-NLS-1$

	/**
	 * デザインcss
	 */
	public static final String IMDESIGN_IM_DESIGNCSS = "imDesignCss";//$NON-NLS-1$

	/**
	 * アイコン
	 */
	public static final String IMDESIGN_IM_ICON = "imIcon";//$NON-NLS-1$

	/**
	 * 一覧画面 各項目
	 */
	public static final String IMDESIGN_IM_INPUTTD = "imInputTd";//$NON-NLS-1$

	/**
	 * 項目表示名
	 */
	public static final String IMDESIGN_IM_ITEMNAME = "imItemName";//$NON-NLS-1$

	/**
	 * リストコントロール
	 */
	public static final String IMDESIGN_IM_LISTCONSROL = "imListControl";//$NON-NLS-1$

	/**
	 * リストヘッダ
	 */
	public static final String IMDESIGN_IM_LISTHEADER = "imListHeader";//$NON-NLS-1$

	/**
	 * 一覧項目一括設定SELECT
	 */
	public static final String IMDESIGN_IM_SELECTTD = "imSelectTd";//$NON-NLS-1$

	/**
	 * タイトルバー
	 */
	public static final String IMDESIGN_IM_TITLEBAR = "imTitleBar";//$NON-NLS-1$

	/**
	 * ツールバーフレーム
	 */
	public static final String IMDESIGN_IM_TOOLBARFRAME = "imToolbarFrame";//$NON-NLS-1$

	/**
	 * ツールバー（左）
	 */
	public static final String IMDESIGN_IM_TOOLBARLEFT = "imToolbarLeft";//$NON-NLS-1$

	/**
	 * ツールバー（右）
	 */
	public static final String IMDESIGN_IM_TOOLBARRIGHT = "imToolbarRight";//$NON-NLS-1$

	/**
	 * 前ページに戻る
	 */
	public static final String IMSCRIPT_IM_BACKTOMENU = "backToMenu";//$NON-NLS-1$

	/**
	 * 棒グラフ
	 */
	public static final String IMSCRIPT_IM_BARGRAPH = "barGraph";//$NON-NLS-1$

	/**
	 * カレンダー
	 */
	public static final String IMSCRIPT_IM_CALENDAR = "calendar";//$NON-NLS-1$

	/**
	 * 円グラフ
	 */
	public static final String IMSCRIPT_IM_CIRCLEGRAPH = "circleGraph";//$NON-NLS-1$

	/**
	 * 条件分岐
	 */
	public static final String IMSCRIPT_IM_CONDITION = "condition";//$NON-NLS-1$

	/**
	 * 日付入力
	 */
	public static final String IMSCRIPT_IM_DATE = "date";//$NON-NLS-1$

	/**
	 * 選択分岐
	 */
	public static final String IMSCRIPT_IM_DECISION = "decision";//$NON-NLS-1$

	/**
	 * EVENT
	 */
	public static final String IMSCRIPT_IM_EVENT = "event";//$NON-NLS-1$

	/**
	 * 浮遊カレンダー
	 */
	public static final String IMSCRIPT_IM_FLOATINGCALENDAR = "floatingCalendar";//$NON-NLS-1$

	/**
	 * FORM
	 */
	public static final String IMSCRIPT_IM_FORM = "form";//$NON-NLS-1$
	/**
	 * FRAME
	 */
	public static final String IMSCRIPT_IM_FRAME = "frame";//$NON-NLS-1$

	/**
	 * フィールド
	 */
	public static final String IMSCRIPT_IM_HIDDEN = "hidden";//$NON-NLS-1$

	/**
	 * インクルード
	 */
	public static final String IMSCRIPT_IM_INCLUDE = "include";//$NON-NLS-1$
	/**
	 * 入力フォーム
	 */
	public static final String IMSCRIPT_IM_INPUT = "input";//$NON-NLS-1$

	/**
	 * WEBサブミット
	 */
	public static final String IMSCRIPT_IM_JSSPRPC = "jsspRpc";//$NON-NLS-1$

	/**
	 * 折れ線グラフ
	 */
	public static final String IMSCRIPT_IM_LINEGRAPH = "lineGraph";//$NON-NLS-1$

	/**
	 * リンク
	 */
	public static final String IMSCRIPT_IM_LINK = "link";//$NON-NLS-1$
	/**
	 * LOGINUSER
	 */
	public static final String IMSCRIPT_IM_LOGINUSER = "loginUser";//$NON-NLS-1$
	/**
	 * 條件反覆
	 */
	public static final String IMSCRIPT_IM_LOOP = "loop";//$NON-NLS-1$
	/**
	 * MESSAGE
	 */
	public static final String IMSCRIPT_IM_MESSAGE = "message";//$NON-NLS-1$

	/**
	 * 数値入力
	 */
	public static final String IMSCRIPT_IM_NUMBER = "number";//$NON-NLS-1$

	/**
	 * PICTURE
	 */
	public static final String IMSCRIPT_IM_PICTURE = "picture";//$NON-NLS-1$

	/**
	 * ポートフォリオ
	 */
	public static final String IMSCRIPT_IM_PORTFOLIO = "portFolio";//$NON-NLS-1$

	/**
	 * レーダーチャート
	 */
	public static final String IMSCRIPT_IM_RADARCHART = "radarChart";//$NON-NLS-1$
	/**
	 * 繰り返し
	 */
	public static final String IMSCRIPT_IM_REPEAT = "repeat";//$NON-NLS-1$
	/**
	 * リッチテキスト
	 */
	public static final String IMSCRIPT_IM_RICHTEXTAERA = "richtextarea";//$NON-NLS-1$

	/**
	 * 選択リスト
	 */
	public static final String IMSCRIPT_IM_SELECT = "select";//$NON-NLS-1$
	/**
	 * STRING
	 */
	public static final String IMSCRIPT_IM_STRING = "string";//$NON-NLS-1$
	/**
	 * サブミット
	 */
	public static final String IMSCRIPT_IM_SUBMIT = "submit";//$NON-NLS-1$

	/**
	 * ユーザ定義タグ
	 */
	public static final String IMSCRIPT_IM_TAG = "tag";//$NON-NLS-1$

	/**
	 * テキストエリア
	 */
	public static final String IMSCRIPT_IM_TEXTAREA = "textarea";//$NON-NLS-1$
	/**
	 * 申請
	 */
	public static final String IMSCRIPT_IM_APPROVE = "approve";//$NON-NLS-1$
	/**
	 * 草案を作成
	 */
	public static final String IMSCRIPT_IM_DRAFT = "draft";//$NON-NLS-1$
	/**
	 * 再申請
	 */
	public static final String IMSCRIPT_IM_RETRY = "retry";//$NON-NLS-1$
	/**
	 * draft
	 */
	public static final String IMSCRIPT_IM_SUBDRAFT = "subDraft";//$NON-NLS-1$
	/**
	 * CHART
	 */
	public static final String IMSCRIPT_CHART = "chart";//$NON-NLS-1$

	/**
	 * ボタン文字列　参照
	 */
	public static String common_button_browser;

	/**
	 * ボタン文字列　追加
	 */
	public static String common_button_add;

	/**
	 * ボタン文字列　編集
	 */
	public static String common_button_edit;

	/**
	 * ボタン文字列　削除
	 */
	public static String common_button_remove;

	/**
	 * ボタン文字列　上に
	 */
	public static String common_button_up;

	/**
	 * ボタン文字列　下に
	 */
	public static String common_button_down;

	/**
	 * ボタン文字列　データバインド
	 */
	public static String common_button_databind;

	/**
	 * 追加終端タグ
	 */
	public static String common_create_tail;

	/**
	 * 必須文字列設定
	 */

	public static String common_requair;
	/**
	 * 警告メッセージの題名
	 */
	public static String common_messagebox_title;
	/**
	 * ツリー未選択の場合
	 */
	public static String common_no_item_selected;

	/**
	 * リストヘッダ
	 */
	public static String imlistheader_title;
	/**
	 * リストヘッダ
	 */
	public static String imlistheaderpage_title;
	/**
	 * リストヘッダ
	 */
	public static String imlistheader_description;
	/**
	 * リストヘッダ（空の時）
	 */
	public static String imlistheader_empty_msg;
	/**
	 * ヘッダ表示データ
	 */
	public static String imlistheader_headerdata;

	/**
	 * リストコントロール
	 */
	public static String listcontrol_title;
	/**
	 * リストコントロール
	 */
	public static String listcontrolpage_title;
	/**
	 * リストコントロール
	 */
	public static String listcontrol_description;
	/**
	 * リストコントロール（空の時）
	 */
	public static String listcontrol_Empty_msg;
	/**
	 * ソート順
	 */
	public static String listcontrol_sortOrder;
	/**
	 * ソート表示順
	 */
	public static String listcontrol_sortDisplay;
	/**
	 * 一ページ表示行数
	 */
	public static String listcontrol_pageLine;
	/**
	 * カレントページ
	 */
	public static String listcontrol_currentPage;
	/**
	 * レコード制限件数
	 */
	public static String listcontrol_maxRecord;

	/**
	 * 一覧項目一括設定SELECT
	 */
	public static String selecttd_title;
	/**
	 * 一覧項目一括設定SELECT
	 */
	public static String selecttdpage_title;
	/**
	 * 一覧項目一括設定SELECT
	 */
	public static String selecttd_description;
	/**
	 * 一覧項目一括設定SELECT（空の時）
	 */
	public static String selecttd_Empty_msg;
	/**
	 * 一覧項目一括設定SELECT表示内容
	 */
	public static String selecttd_list;
	/**
	 * 初期選択
	 */
	public static String selecttd_selected;
	/**
	 * 名称
	 */
	public static String selecttd_name;
	/**
	 * マルチプル
	 */
	public static String selecttd_multiple;
	/**
	 * Sieze
	 */
	public static String selecttd_size;
	/**
	 * 空のオプションを追加
	 */
	public static String selecttd_blank;

	/**
	 * タイトルバー
	 */
	public static String titlebar_Title;
	/**
	 * タイトルバー
	 */
	public static String titlebarpage_Title;
	/**
	 * タイトルバー
	 */
	public static String titlebar_description;
	/**
	 * タイトル
	 */
	public static String titlelabel;
	/**
	 * ボタン文字
	 */
	public static String titlbutton;
	/**
	 * アイコン表示
	 */
	public static String iconbutton;
	/**
	 * アイコン表示
	 */
	public static String iconlabel;

	/**
	 * カレンダー
	 */
	public static String calendar_Title;
	/**
	 * カレンダー
	 */
	public static String calendarpage_Title;
	/**
	 * カレンダー
	 */
	public static String calendar_description;
	/**
	 * 年
	 */
	public static String yearlabel;
	/**
	 * 年
	 */
	public static String yearbutton;
	/**
	 * 月
	 */
	public static String monthlabel;
	/**
	 * 月
	 */
	public static String monthbutton;
	/**
	 * グループ選択
	 */
	public static String grouplabel;
	/**
	 * カレンダーCD
	 */
	public static String calendIdlabel;
	/**
	 * 初期選択
	 */
	public static String formatelabel;

	/**
	 * 日付
	 */
	public static String date_Title;
	/**
	 * 初期表示日付yyyyMMdd
	 */
	public static String date_valuelabel;
	/**
	 * 表示フォーマット
	 */
	public static String date_formatlabel;
	/**
	 * 日付
	 */
	public static String datepage_Title;
	/**
	 * 日付
	 */
	public static String date_description;

	/**
	 * 日付
	 */
	public static String valuelabel;
	/**
	 * 表示フォーマット yyyy/MM/dd
	 */
	public static String formatlabel;

	/**
	 * 日付yyyyMMdd(日付)
	 */
	public static String imDate_value_Empty_msg;
	/**
	 * 表示フォーマット（日付）
	 */
	public static String imDate_format_Empty_msg;

	/**
	 * フレーム
	 */
	public static String Frame_Title;
	/**
	 * フレーム
	 */
	public static String Framepage_Title;
	/**
	 * フレーム
	 */
	public static String Frame_description;
	/**
	 * ページ
	 */
	public static String pagelabel;
	/**
	 * ページ（フレーム）
	 */
	public static String imFrame_page_Empty_msg;

	/**
	 * インクルード
	 */
	public static String Include_Title;
	/**
	 * インクルード
	 */
	public static String Includepage_Title;
	/**
	 * インクルード
	 */
	public static String Include_description;
	/**
	 * ページ
	 */
	public static String Includepagelabel;
	/**
	 * ページ（インクルード）
	 */
	public static String imInclude_page_Empty_msg;

	/**
	 * 数値
	 */
	public static String Number_Title;
	/**
	 * 数値
	 */
	public static String Numberpage_Title;
	/**
	 * 数値
	 */
	public static String Number_description;
	/**
	 * デフォルト値
	 */
	public static String Numbervaluelabel;
	/**
	 * 表示フォーマット
	 */
	public static String Numberformatlabel;
	/**
	 * デフォルト値(数値)
	 */
	public static String imNumber_value_Empty_msg;
	/**
	 * 表示フォーマット（数値）
	 */
	public static String imNumber_format_Empty_msg;

	/**
	 * 画像
	 */
	public static String Picture_Title;
	/**
	 * 画像
	 */
	public static String Picturepage_Title;
	/**
	 * 画像
	 */
	public static String Picture_description;

	/**
	 * src
	 */
	public static String Pictursrclabel;

	/**
	 * 幅
	 */
	public static String Picturewidthtlabel;

	/**
	 * 高さ
	 */
	public static String Pictureheightlabel;

	/**
	 * src(画像)
	 */
	public static String imPicture_src_Empty_msg;

	/**
	 * String
	 */
	public static String String_Title;

	/**
	 * String
	 */
	public static String Stringpage_Title;

	/**
	 * String
	 */
	public static String String_description;
	/**
	 * デフォルト値
	 */
	public static String Stringvaluelabel;

	/**
	 * デフォルト値(String)
	 */
	public static String imString_value_Empty_msg;

	/**
	 * ユーザ定義タグ
	 */
	public static String Tag_Title;
	/**
	 * ユーザ定義タグ
	 */
	public static String Tagpage_Title;
	/**
	 * ユーザ定義タグ
	 */
	public static String Tag_description;

	/**
	 * ユーザ定義タブCD：
	 */
	public static String Tagnamelabel;

	/**
	 * 表示名：
	 */
	public static String DefindTagNamelabel;

	/**
	 * 表示色：
	 */
	public static String Tagcolorlabel;

	/**
	 * フォーム
	 */
	public static String Form_Title;

	/**
	 * フォーム
	 */
	public static String Formpage_Title;

	/**
	 * フォーム
	 */
	public static String Form_description;

	/**
	 *ページ
	 */
	public static String Formpagelabel;

	/**
	 *アクションファイル
	 */
	public static String Formactionlabel;

	/**
	 *フォーム名
	 */
	public static String Formnamelabel;

	/**
	 *送信方法：
	 */
	public static String Formmethodlabel;

	/**
	 * リンク
	 */
	public static String Link_Title;

	/**
	 * リンク
	 */
	public static String Linkpage_Title;

	/**
	 * リンク
	 */
	public static String Link_description;

	/**
	 *リンク要素名
	 */
	public static String Linknamelabel;

	/**
	 *ターゲットPATH
	 */
	public static String Linkactionlabel;

	/**
	 * EVENT
	 */
	public static String Event_Title;

	/**
	 * EVENT
	 */
	public static String Eventpage_Title;

	/**
	 * EVENT
	 */
	public static String Event_description;

	/**
	 *EVENT名
	 */
	public static String Eventnamelabel;

	/**
	 *受取先：
	 */
	public static String EventReceivelabel;

	/**
	 * フォーカスを取得時
	 */
	public static String Eventfocuslabel;

	/**
	 * 起動時
	 */
	public static String Eventinitlabel;

	/**
	 * 変更時
	 */
	public static String EventonChangelabel;

	/**
	 * 時間間隔：
	 */
	public static String Eventtimelabel;

	/**
	 *サブミット
	 */
	public static String Submit_Title;

	/**
	 *サブミット
	 */
	public static String Submitpage_Title;

	/**
	 *サブミット
	 */
	public static String Submit_description;

	/**
	 *ボタン文字：
	 */
	public static String Submitvaluelabel;

	/**
	 *ページ：
	 */
	public static String Submitpagelabel;

	/**
	 *アクションファイル：
	 */
	public static String Submitactionlabel;

	/**
	 * フィールド
	 */
	public static String Hidden_Title;

	/**
	 * フィールド
	 */
	public static String Hiddenpage_Title;

	/**
	 * フィールド
	 */
	public static String Hidden_description;
	/**
	 * 名称
	 */
	public static String Hiddennamelabel;

	/**
	 * デフォルト値
	 */
	public static String Hiddenvaluelabel;

	/**
	 * 選択リスト
	 */
	public static String List_Title;

	/**
	 * 選択リスト
	 */
	public static String Listnpage_Title;

	/**
	 * 選択リスト
	 */
	public static String List_description;
	/**
	 * 名称
	 */
	public static String Listnamelabel;

	/**
	 * 表示内容
	 */
	public static String Listvaluelabel;

	/**
	 * 棒グラフ
	 */
	public static String bar_Title;

	/**
	 * 棒グラフ
	 */
	public static String barnpage_Title;

	/**
	 * 棒グラフ
	 */
	public static String bar_description;

	/**
	 * From here on the fields have no Javadoc, but each is still a message slot. The static
	 * initializer sets each one from the properties key spelled exactly like the field, case
	 * included, so renaming a field also means renaming its key.
	 */
	public static String bardatalabel;

	/**
	 * If a key such as bariwlabel is absent from the bundle, the field does not stay null. NLS
	 * stores a placeholder text naming the missing key, so a mismatch shows up as odd text on
	 * screen rather than as a NullPointerException.
	 */
	public static String bariwlabel;

	/**
	 * Order and grouping of declarations mean nothing to NLS. Only the field name ties barihlabel
	 * to its key, so fields can be moved or regrouped freely.
	 */
	public static String barihlabel;

	/**
	 * barimilabel and the next two fields finish the bar graph run of keys.
	 */
	public static String barimilabel;
	/**
	 * The key for this field is barimxabel, spelled as it stands here, and the properties file
	 * must use that same spelling or the field gets the placeholder.
	 */
	public static String barimxabel;
	/**
	 * barsclabel is the last of the bar graph keys; the circle graph group below follows the same
	 * title, page title, description and labels pattern.
	 */
	public static String barsclabel;

	/**
	 * circle_Title, circlepage_Title and circle_description repeat the title, page title and
	 * description triple used by each element group above.
	 */
	public static String circle_Title;

	public static String circlepage_Title;

	public static String circle_description;

	/**
	 * circledatalabel, circleiwlabel and circleihlabel match the first three bar graph labels,
	 * with the circle prefix instead of bar.
	 */
	public static String circledatalabel;

	public static String circleiwlabel;

	public static String circleihlabel;
	/**
	 * circlemarginCaption does not follow the label suffix of its neighbours, but NLS only matches
	 * names, so the key circlemarginCaption fills it all the same.
	 */
	public static String circlemarginCaption;

	/**
	 * The line graph group uses linenpage_Title as its page title key, spelled as it stands.
	 */
	public static String line_Title;

	public static String linenpage_Title;

	public static String line_description;

	/**
	 * linedatalabel, lineiwlabel and lineihlabel mirror the bar graph label names with the line
	 * prefix.
	 */
	public static String linedatalabel;

	public static String lineiwlabel;

	public static String lineihlabel;
	/**
	 * lineimilabel and lineimxabel mirror barimilabel and barimxabel, including the spelling of
	 * the second key.
	 */
	public static String lineimilabel;
	public static String lineimxabel;

	/**
	 * linesclabel ends the line graph group, matching barsclabel.
	 */
	public static String linesclabel;

	/**
	 * The port group uses the triple of port_Title, portnpage_Title and port_description.
	 */
	public static String port_Title;

	public static String portnpage_Title;

	public static String port_description;

	/**
	 * portdata through portycount carry no label suffix; each still needs a key of exactly the
	 * same name.
	 */
	public static String portdata;
	public static String portimw;
	public static String portimh;
	public static String portxdatasize;
	public static String portydatasize;
	public static String portxpoint;
	public static String portypoint;
	public static String portxcount;
	public static String portycount;

	/**
	 * The radar chart group declares only the title, page title and description triple, with no
	 * label fields.
	 */
	public static String radarChart_Title;

	public static String radarChartnpage_Title;

	public static String radarChart_description;

	/**
	 * Keys are case-sensitive, so imItemName_Title and an all-lower-case imitemname_title would be
	 * two different keys; only the first fills this field.
	 */
	public static String imItemName_Title;

	public static String imItemNamePage_Title;

	public static String imItemName_Description;
	public static String imItemName_NameLabel;
    public static String imItemName_RequestLabel;
	/**
	 * imItemName_Empty_msg follows the same Empty_msg suffix as the date, number, frame and
	 * include message fields above.
	 */
	public static String imItemName_Empty_msg;

	/**
	 * The imInputTd group uses imInputTdPage_Description, not a lower-case description key, so the
	 * properties file must match that casing.
	 */
	public static String imInputTd_Title;

	public static String imInputTdPage_Title;

	public static String imInputTdPage_Description;

	public static String imInputTd_StyleLabel;
	public static String imInputTd_NameLabel;
	public static String imInputTd_ClassLabel;
	public static String imInputTd_TdClassLabel;
	/**
	 * imInputTd_Style_Empty_msg and imInputTd_Name_Empty_msg pair with the style and name label
	 * fields just above.
	 */
	public static String imInputTd_Style_Empty_msg;

	public static String imInputTd_Name_Empty_msg;

	/**
	 * The textarea group uses the lower-case title, page title and description keys, plus
	 * textareavaluelabel.
	 */
	public static String textarea_Title;

	public static String textareapage_Title;

	public static String textarea_description;

	public static String textareavaluelabel;

	/**
	 * The imIcon group has one label each for icon, name and href, under the imIcon_ prefix.
	 */
	public static String imIcon_Title;

	public static String imIconPage_Title;

	public static String imIconPage_Description;

	public static String imIcon_IconLabel;
	public static String imIcon_NameLabel;
	public static String imIcon_HrefLabel;

	/**
	 * imToolbarFrame and imToolbarLeft each have only a title and a description key, with no page
	 * title.
	 */
	public static String imToolbarFrame_Title;

	public static String imToolbarFrame_Description;

	public static String imToolbarLeft_Title;

	public static String imToolbarLeft_Description;

	/**
	 * 浮遊カレンダー
	 */
	public static String floatc_Title;

	/**
	 * floatc_Title carries the Javadoc above; floatcpage_Title, floatc_description and floatclabel
	 * complete that group.
	 */
	public static String floatcpage_Title;

	public static String floatc_description;

	public static String floatclabel;

	/**
	 * backtomenuaction stands alone, with no title or description fields beside it.
	 */
	public static String backtomenuaction;

	/**
	 * inputpagetitle and inputdesc are plain lower-case keys with no group prefix.
	 */
	public static String inputpagetitle;

	public static String inputdesc;

	/**
	 * The repeat group adds repeat_list, repeat_index and repeat_item after its title triple.
	 */
	public static String repeat_title;

	public static String repeatpage_title;

	public static String repeat_description;

	public static String repeat_list;

	public static String repeat_index;
	public static String repeat_item;

	/**
	 * The decision group adds decision_case and decision_value after its title triple.
	 */
	public static String decision_title;

	public static String decisionpage_title;

	public static String decision_description;

	public static String decision_case;

	public static String decision_value;

	/**
	 * The condition group adds conditionvallabel and conditionnavlabel after its title triple.
	 */
	public static String condition_title;

	public static String conditionpage_title;

	public static String condition_description;

	public static String conditionvallabel;

	public static String conditionnavlabel;

	/**
	 * The loop group adds loop_count, loop_index and loop_action after its title triple.
	 */
	public static String loop_title;

	public static String looppage_title;

	public static String loop_description;

	public static String loop_count;

	public static String loop_index;

	public static String loop_action;

	/**
	 * The *_action fields from designcss_action to toolbarright_action use the same keys for text
	 * as the final IMDESIGN constants use for names, but the two sets are unrelated to NLS.
	 */
	public static String designcss_action;

	public static String icon_action;

	public static String listcontrol_action;

	public static String listhead_action;

	public static String selecttd_action;

	public static String toolbarright_action;

	/**
	 * Selected表示ラベル
	 */
	public static String selected_label;
	/**
	 * Frame表示ラベル
	 */
	public static String frame_page_label;

	/**
	 * rich_Title and richdescription come before the page pair rich_pagetitle and rich_pagedesc.
	 */
	public static String rich_Title;

	public static String richdescription;

	public static String rich_pagetitle;

	public static String rich_pagedesc;

	/**
	 * The two dialog description keys use mixed case with underscores and must be matched exactly
	 * in the bundle.
	 */
	public static String Img_Dialog_SelectImage_Description;

	public static String Src_Dialog_SelectPage_Description;

	/**
	 * acesspagetitle and acessdesc are spelled as they stand, and their keys must match that
	 * spelling.
	 */
	public static String acesspagetitle;

	public static String acessdesc;

	public static String controll;

	public static String defaultshow;

	/**
	 * The jrc group runs from jrcpagetitle to jrcerror, each field with its own key.
	 */
	public static String jrcpagetitle;

	public static String jrcdesc;

	public static String jrcpage;

	public static String jrcname;

	public static String jrcback;

	public static String jrcerror;

	/**
	 * The loginuser group runs from loginusertitle to loginusersep.
	 */
	public static String loginusertitle;

	public static String loginuserdesc;

	public static String loginuserstyle;

	public static String loginuserdate;

	public static String loginuserlocal;

	public static String loginusercache;

	public static String loginusersep;

	/**
	 * The message group runs from messagepagetitle to messagelocal.
	 */
	public static String messagepagetitle;

	public static String messagedesc;

	public static String messageargs;

	public static String messageid;

	public static String messagelocal;

	/**
	 * The common wizard and page texts are shared keys, not tied to one element group.
	 */
	public static String common_wizard_Title;

	public static String common_page_Title;

	public static String common_page_description;

	/**
	 * common_input_number_msg is the last field before the Javadoc-commented validation and
	 * approval labels.
	 */
	public static String common_input_number_msg;

	/**
	 * パラメータ名NULLメッセージ
	 */
	public static String IMHidden_Validate_Par_Name_null;

	/**
	 * パラメータ名が既に存在しているメッセージ
	 */
	public static String IMHidden_Validate_Par_Name_repeat;

	/**
	 * パラメータ値NULLメッセージ
	 */
	public static String IMHidden_Validate_Par_Value_null;

	/**
	 * 名前ラベル(申請)
	 */
	public static String ApproveNameLabel;

	/**
	 * 送信方法ラベル(申請)
	 */
	public static String ApproveMethodLabel;

	/**
	 * 遷移先ラベル(申請)
	 */
	public static String ApproveTargetLabel;

	/**
	 * プロセス定義CDラベル(申請)
	 */
	public static String ApproveBPW_process_def_cdLabel;

	/**
	 * プロセス定義VCDラベル(申請)
	 */
	public static String ApproveBPW_version_cdLabel;

	/**
	 * プロセスCDラベル(申請)
	 */
	public static String ApproveBPW_process_cdLabel;

	/**
	 * アクティビティCDラベル(申請)
	 */
	public static String ApproveBPW_activity_cdLabel;

	/**
	 * 名前ラベル(草案)
	 */
	public static String DraftNameLabel;

	/**
	 * 送信方法ラベル(草案)
	 */
	public static String DraftMethodLabel;

	/**
	 * 遷移先ラベル(草案)
	 */
	public static String DraftTargetLabel;

	/**
	 * プロセス定義CDラベル(草案)
	 */
	public static String DraftBPW_process_def_cdLabel;

	/**
	 * プロセス定義VCDラベル(草案)
	 */
	public static String DraftBPW_version_cdLabel;

	/**
	 * アクティビティCDラベル(草案)
	 */
	public static String DraftBPW_activity_cdLabel;

	/**
	 * 名前ラベル(再申請)
	 */
	public static String RetryNameLabel;

	/**
	 * 送信方法ラベル(再申請)
	 */
	public static String RetryMethodLabel;

	/**
	 * 遷移先ラベル(再申請)
	 */
	public static String RetryTargetLabel;

	/**
	 * プロセス定義CDラベル(再申請)
	 */
	public static String RetryBPW_process_def_cdLabel;

	/**
	 * プロセス定義VCDラベル(再申請)
	 */
	public static String RetryBPW_version_cdLabel;

	/**
	 * プロセスCDラベル(再申請)
	 */
	public static String RetryBPW_process_cdLabel;

	/**
	 * アクティビティCDラベル(再申請)
	 */
	public static String RetryBPW_activity_cdLabel;

	/**
	 * パラメータCDSラベル(再申請)
	 */
	public static String RetryBPW_parameter_cds;

	/**
	 * 名前ラベル(draft)
	 */
	public static String SubdraftNameLabel;

	/**
	 * 送信方法ラベル(draft)
	 */
	public static String SubdraftMethodLabel;

	/**
	 * 遷移先ラベル(draft)
	 */
	public static String SubdraftTargetLabel;

	/**
	 * プロセス定義CDラベル(draft)
	 */
	public static String SubdraftBPW_process_def_cdLabel;

	/**
	 * プロセス定義VCDラベル(draft)
	 */
	public static String SubdraftBPW_version_cdLabel;

	/**
	 * プロセスCDラベル(draft)
	 */
	public static String SubdraftBPW_process_cdLabel;

	/**
	 * アクティビティCDラベル(draft)
	 */
	public static String SubdraftBPW_activity_cdLabel;

	/**
	 * パラメータIDラベル(draft)
	 */
	public static String SubdraftBPW_parameter_cds;

	/**
	 * パラメータIDラベル(Draft)
	 */
	public static String DraftBPW_parameter_cdsLabel;

	/**
	 * ユーザ定義タブ名か表示名必須チェックメッセージ
	 */
	public static String TagnameORnameRequair;

	static {
		// 初期化します。
		NLS.initializeMessages(BUNDLE_NAME, ImScriptInternational.class);
	}

	/**
	 * Gives callers the raw bundle when they need lookups by key at run time, which the fixed
	 * fields cannot offer; it returns null when no bundle can be found.
	 */
	static public ResourceBundle getResourceBundle() {
		try {
			// A lookup happens only while the cache is null. After one success, later calls return
			// the same object; after a failure, the field stays null, so the next call tries
			// again.
			if (fResourceBundle == null) {
				// Loads for the default locale and falls back through less specific names to the
				// base messages file, the same files NLS reads for the fields.
				fResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
			}
		} catch (MissingResourceException x) {
			// A lookup failure is swallowed here: the method returns null instead of throwing, so
			// every caller must check for null before reading a key.
			fResourceBundle = null;
		}
		// Returns the cached bundle, or null when the latest lookup failed.
		return fResourceBundle;
	}

	/**
	 * コンストラクタ
	 *
	 */
	private ImScriptInternational() {
	}
}
