/*
 * Computes JavaScript content-assist proposals for an Eclipse structured text editor by walking a
 * typed member model. computeCompletionProposals takes the text before the cursor and uses
 * getStaticFlag to decide whether static, instance or all members apply. It passes the prefix to
 * getProposalVector, which parses it one dot, call or index step at a time and recurses through
 * the FollowClass of each matched member until the last segment is prefix-matched into
 * CustomCompletionProposal objects. Those results are keyed and ordered by display string, then
 * matching editor templates are appended; getDisplayText and computeHelp turn each member's
 * attribute table into its label and HTML help.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.TemplateContextTypeIMScript;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.ImageUtil;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateProposal;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.javascript.ui.internal.common.contentassist.ContentAssistUtils;
import org.eclipse.wst.javascript.ui.internal.common.contentassist.JavaScriptContentAssistProcessor;
import org.eclipse.wst.javascript.ui.internal.editor.JSEditorPlugin;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * imDesigner上のJavaScriptコンテンツアシスト。
 * </p>
 */
public class IMContentAssistProcessor extends JavaScriptContentAssistProcessor {

    /** Static文字列：全て */
    public static final String STATIC_ALL = "*";

    /**Static文字列：静的変数か静的メソッド*/
    public static final String STATIC_TRUE = "true";

    /**Static文字列：インスタンス変数かメソッド*/
    public static final String STATIC_FALSE = "false";

    /**preferenceストア*/
    protected IPreferenceStore fPreferenceStore = null;

    /**
     * LanguageAPIのFollowClassを返す
     *
     * @param str
     *            文字列
     * @return FC FollowClass
     */
    protected static FollowClass getFC(final String str) {
        // The name is first mapped to a model ID and only that ID is used to look up the
        // FollowClass, so a name unknown to LanguageAPI yields whatever getFC returns for that ID;
        // callers treat a null FollowClass as "no members".
        return LanguageAPI.getInstance().getFC(LanguageAPI.getInstance().getModelIDFromName(str));
    }


    /**
     * 与えられたestringを次のコンテキストのリストに展開する
     * StartClassでの呼び出し
     *
     * @param viewer
     *            テキストビューワー
     * @param estring
     *            文字列
     * @param docPosition
     *            ドキュメント_POSITION
     * @param idxnodeScript
     *            IndexedRegion
     * @param staticFlag
     *            静的フラグ
     * @return Vector vector
     */
    protected static Vector getProposalVector(final ITextViewer viewer, final String estring, final int docPosition,
            final IndexedRegion idxnodeScript, final String staticFlag) {
        // Parsing always starts from the FollowClass named "start", which holds the top-level
        // names; these attributes describe a root context with no parent node.
        Vector retval = new Vector();
        String strStartClass = "start";
        Hashtable attributes = new Hashtable();
        attributes.put("nssupport", "y");
        attributes.put("iesupport", "y");
        attributes.put("wasjspsupport", "y");
        attributes.put("type", "-1");

        FCContext fcc = new FCContext(null, idxnodeScript, attributes, viewer);

        FollowClass fc = getFC(strStartClass);

        // A leading "." is prepended so the recursive parser sees a dot step first; for
        // "document.get" it receives ".document.get".
        getProposalVector("." + estring, docPosition, fc, retval, fcc, staticFlag);

        // First fallback: when the literal text matches nothing, ContentAssistTools.getClassFor is
        // asked for a class string for the expression at this position, and parsing restarts from
        // "start" with that text.
        if (retval.size() == 0) {
            String classString = ContentAssistTools.getClassFor(viewer.getDocument(), docPosition, estring);
            fc = getFC(strStartClass);
            getProposalVector("." + classString, docPosition, fc, retval, fcc, staticFlag);
        }

        // Last fallback lists every member of every class, but only when the prefix ends in
        // exactly one dot directly after a name; "a..", "a ." and text without a trailing dot get
        // nothing here.
        if ((retval.size() == 0) && estring.endsWith(".") && (!estring.endsWith("..")) && (!estring.endsWith(" ."))) {
            fc = LanguageAPI.getInstance().getAllClass();
            getProposalVector_All(docPosition, fc, retval, fcc);
        }

        sort(retval);
        return retval;
    }

    /**
     * nodeからnodenameに一致する子孫ノードのリストを取得する。
     * nodeがDocumentでもElementでもない場合はnullを返す
     *
     * @param node
     *            ノード
     * @param nodeName
     *            子ノードName
     * @return NodeList 子孫ノードリスト
     */
    protected static NodeList getDescendentsByName(final Node node, final String nodeName) {
        // Returns null for a null node and also for any node that is neither a Document nor an
        // Element.
        if (node == null) {
            return null;
        }
        NodeList nl = null;
        if (node instanceof Document) {
            nl = ((Document) node).getElementsByTagName(nodeName);
        } else if (node instanceof Element) {
            nl = ((Element) node).getElementsByTagName(nodeName);
        }
        return nl;
    }

    /**
     * 与えられたestringを次のコンテキストのリストに展開する
     *
     * @param oestring
     *            文字列
     * @param docpos
     *            ドキュメントPOSITION
     * @param fc
     *            FollowClass
     * @param outval
     *            Vector
     * @param fcc
     *            FCContext
     * @param staticFlag
     *            静的フラグ
     */
    protected static void getProposalVector(final String oestring, final int docpos, final FollowClass fc,
            final Vector outval, final FCContext fcc, final String staticFlag) {
        // Consumes one step of the expression. The first char of oestring says how the step began,
        // the rest up to the next delimiter is the segment, and the remainder is passed on
        // recursively with the FollowClass of each member that matched; fc and the results vector
        // are shared by all recursion levels.
        int start = 0;

        // An empty string cannot happen from the public entry, which always prepends a character;
        // the exception guards direct callers.
        if (oestring.length() == 0) {
            throw new RuntimeException("getProposalVector: estring input parameter must have a length");
        }
        char startchar = oestring.charAt(0);
        String estring = oestring.substring(1);

        int pos;

        if (fc == null) {
            return;
        }

        // After "(" or "[" the matching closer is found by counting nesting: popcnt rises on each
        // opener and falls on each closer. For "(a,b).x" the estring is "a,b).x", the first closer
        // is at 3, popcnt reaches 0, and pos ends on that ")".
        if ((startchar == '[') || (startchar == '(')) {
            int popcnt = 1;

            pos = start;
            while (popcnt > 0) {
                int closeIdx = strNextPos(estring, pos, ')', ']');
                int openIdx = strNextPos(estring, pos, '(', '[');

                if (closeIdx == -1) {
                    pos = openIdx;
                } else if (openIdx == -1) {
                    pos = closeIdx;
                } else {
                    pos = closeIdx < openIdx ? closeIdx : openIdx;
                }

                if (pos == -1) {
                    break;
                }
                popcnt = closeIdx == pos ? popcnt - 1 : popcnt + 1;
                pos++;
            }
            if (pos == -1) {
                throw new RuntimeException("caller passed the context parser too much file");
            }
            // The loop leaves pos one past the closer, so it is stepped back to point at the
            // closer itself.
            pos--;
        } else {
            // For a dot step the segment ends at whichever comes first, the next dot or the next
            // opening bracket, as reported by strNextPos; for "foo(x).bar" that is the "(" at 3,
            // not the dot at 6.
            int dotIdx = estring.indexOf('.', start);
            int openIdx = strNextPos(estring, start, '(', '[');

            if (dotIdx == -1) {
                pos = openIdx;
            } else if (openIdx == -1) {
                pos = dotIdx;
            } else {
                pos = dotIdx < openIdx ? dotIdx : openIdx;
            }
        }

        // No delimiter left means this is the segment being typed: every member whose completion
        // string starts with it, ignoring case, becomes a proposal that replaces the typed
        // characters before docpos.
        if (pos < 0) {

            String nextstr = estring.substring(start);

            Enumeration elements = fc.elements();

            while (elements.hasMoreElements()) {
                CompletionStringNode csn = (CompletionStringNode) elements.nextElement();
                String cs = csn.getCompletionString();

                // Entries starting with "/" in the model are comment lines and never produce
                // proposals.
                if ((cs.length() > 0) && (cs.charAt(0) == '/')) {
                    continue; // single line comment
                }

                // An "#isa" entry pulls in the members of another FollowClass by re-running the
                // same unparsed string against it with a context chained from this node.
                if (cs.equals("#isa")) {
                    FollowClass fc2 = getFC(csn.getFCName());

                    getProposalVector(oestring, docpos, fc2, outval, new FCContext(csn, fcc), staticFlag);
                    continue;
                }

                if (cs.toUpperCase().startsWith(nextstr.toUpperCase())) {

                    String strAddInfo = getAdditionalInfoText(fcc, fc, csn);

                    if (cs.length() > 0) {
                        String defaultDisplayText = csn.getDefaultDisplayText();
                        defaultDisplayText = getDisplayText(defaultDisplayText, csn.getAttributesH());

                        // For type "3" members the text inserted is the description attribute
                        // rather than the completion string, and the proposal's cursor length
                        // follows that replaced text.
                        if (((String) csn.getAttributesH().get("type")).equals("3")) {
                            cs = (String) csn.getAttributesH().get("description");
                        }

                        CustomCompletionProposal cap = new CustomCompletionProposal(cs, docpos - nextstr.length(),
                                nextstr.length(), cs.length(), csn.getImage(fcc), defaultDisplayText, null, strAddInfo);

                        // A member with no isstatic attribute counts as static.
                        String staticProperty = (String) csn.getAttributesH().get("isstatic");
                        String canNewProperty = (String) csn.getAttributesH().get("cannew");
                        if (staticProperty == null) {
                            staticProperty = STATIC_TRUE;
                        }
                        // In instance mode ("false") entries ending in "()" are dropped outright.
                        // Otherwise a member is kept when the mode is "*" or its isstatic value
                        // equals the mode; a member that fails that test is still kept if its
                        // cannew attribute is "true".
                        if (staticFlag.equalsIgnoreCase(STATIC_FALSE) && cs.endsWith("()")) {
                            continue;
                        } else if (staticFlag.equalsIgnoreCase(STATIC_ALL)
                                || ((staticFlag.equalsIgnoreCase(STATIC_TRUE)) && (staticProperty
                                        .equalsIgnoreCase(STATIC_TRUE)))
                                || ((staticFlag.equalsIgnoreCase(STATIC_FALSE)) && (staticProperty
                                        .equalsIgnoreCase(STATIC_FALSE)))) {
                            outval.add(cap);
                        } else if ((canNewProperty != null) && canNewProperty.equalsIgnoreCase(STATIC_TRUE)) {
                            outval.add(cap);
                        }

                    }
                }
            }

        } else if (estring.charAt(pos) == ')')  // method ()'s
        {

            // A closing ")" ends a call or grouping whose result type stays this fc; nothing
            // follows it, so no proposals are made, otherwise the text after ")" is parsed against
            // the same FollowClass.
            if ((pos + 1) == estring.length()) {
                return;
            }

            getProposalVector(estring.substring(pos + 1), docpos, fc, outval, fcc, staticFlag);

        } else if (estring.charAt(pos) == ']')  // index [] 's
        {

            // The text between "[" and "]" is the index expression; for "['length'].x" it is
            // "'length'", for "[i].x" it is "i".
            String nextstr = estring.substring(start, pos);

            if ((pos + 1) == estring.length()) {
                return;
            }

            // A set collects the matched members so each is descended into once even if several
            // branches select it.
            HashSet matchedNodes = new HashSet();

            char quoteChar = nextstr.length() > 0 ? nextstr.charAt(0) : ' ';
            int intValue = -1;

            try {
                // The index text is tried as an integer; a non-numeric index such as "i" is logged
                // and leaves intValue at -1.
                intValue = Integer.parseInt(nextstr.substring(0, pos));
            } catch (Exception e) {
                JavaScriptPlugin.logError(e);
            }

            // handle generic array or array with index
            // access
            if ((quoteChar != '\'') && (quoteChar != '"') && (intValue < 0)) {
                Enumeration enumeration = fc.elements();

                while (enumeration.hasMoreElements()) {
                    CompletionStringNode csn = (CompletionStringNode) enumeration.nextElement();

                    String cs = csn.getCompletionString();

                    boolean match = false;

                    if (cs.charAt(0) != '/') {
                        if (cs.equals("#isa")) {
                            FollowClass fc2 = getFC(csn.getFCName());
                            getProposalVector(oestring, docpos, fc2, outval, new FCContext(csn, fcc), staticFlag);
                        } else {
                            match = true;
                            if (cs.indexOf("()") > 0) {
                                match = false;
                            }
                        }
                    }

                    if (match) {
                        matchedNodes.add(csn);
                    }
                }
            } else {
                // array index access represented as
                // string
                String quoteStr = (quoteChar == '\'') || (quoteChar == '"') ? String.valueOf(quoteChar) : "";

                Enumeration elements = fc.elements();

                while (elements.hasMoreElements()) {
                    CompletionStringNode csn = (CompletionStringNode) elements.nextElement();

                    String cs = csn.getCompletionString();
                    boolean match = false;

                    if (cs.charAt(0) != '/') {
                        if (cs.equals("#isa")) {
                            FollowClass fc2 = getFC(csn.getFCName());
                            getProposalVector(oestring, docpos, fc2, outval, new FCContext(csn, fcc), staticFlag);
                        } else {
                            match = (quoteStr + cs + quoteStr).equalsIgnoreCase(nextstr);

                            // functions are excluded
                            if (cs.indexOf("()") > 0) {
                                match = false;
                            }
                        }
                    }

                    if (match) {
                        matchedNodes.add(csn);
                    }
                }
            }

            // Each matched member's FollowClass is used to parse what follows the "]", so "[i].x"
            // proposes from the element types of all candidate members.
            Iterator matchIter = matchedNodes.iterator();
            CompletionStringNode csn;
            FCContext fccNew;

            while (matchIter.hasNext()) {

                csn = (CompletionStringNode) matchIter.next();

                fccNew = new FCContext(csn, fcc);

                FollowClass fc2 = getFC(csn.getFCName());
                getProposalVector(estring.substring(pos + 1), docpos, fc2, outval, fccNew, staticFlag);
            }
        } else if (estring.charAt(pos) == '(') {

            // For a call the segment keeps its "(", so "foo(" is compared as a case-insensitive
            // prefix against method entries such as "foo()".
            String nextstr = estring.substring(start, pos + 1);
            String nextstrUC = nextstr.toUpperCase();

            Enumeration elements = fc.elements();

            while (elements.hasMoreElements()) {
                CompletionStringNode csn = (CompletionStringNode) elements.nextElement();

                String cs = csn.getCompletionString();

                if (cs.toUpperCase().startsWith(nextstrUC)) {
                    FCContext fccNew = new FCContext(csn, fcc);

                    FollowClass fc2 = getFC(csn.getFCName());
                    // The remainder passed on begins with "(", which sends the next level into the
                    // bracket-counting path to skip the argument list.
                    getProposalVector(estring.substring(pos), docpos, fc2, outval, fccNew, staticFlag);
                }
            }
        } else {

            // A plain name followed by "." or "[" must match a member exactly and
            // case-sensitively, and parsing continues from that member's FollowClass with the
            // delimiter kept at the front.
            String nextstr = estring.substring(start, pos);

            Enumeration elements = fc.elements();

            while (elements.hasMoreElements()) {
                CompletionStringNode csn = (CompletionStringNode) elements.nextElement();

                String cs = csn.getCompletionString();
                boolean match = false;

                // skip empty completion strings
                if ((cs == null) || (cs.trim().length() <= 0)) {
                    continue;
                }

                if (cs.charAt(0) != '/') {
                    if (cs.equals("#isa")) {
                        FollowClass fc2 = getFC(csn.getFCName());

                        getProposalVector(oestring, docpos, fc2, outval, new FCContext(csn, fcc), staticFlag);
                    } else if (cs.equals(nextstr)) {
                        match = true;
                    }
                }
                if (match) {
                    // A member literally named "Object" is followed only when its FollowClass ID
                    // is also "Object".
                    if (cs.equals("Object")) {
                        if (csn.getFCID().equals("Object")) {
                            FollowClass fc2 = getFC(csn.getFCName());
                            getProposalVector(estring.substring(pos), docpos, fc2, outval, new FCContext(csn, fcc),
                                    staticFlag);
                        }
                    } else {
                        FollowClass fc2 = getFC(csn.getFCName());
                        getProposalVector(estring.substring(pos), docpos, fc2, outval, new FCContext(csn, fcc),
                                staticFlag);
                    }
                }
            }
        }
    }

    /**
     * 与えられたestringを次のコンテキストのリストに展開する
     * .の処理用
     *
     * @param docpos
     *            ドキュメントPOSITION
     * @param fc
     *            FollowClass
     * @param outval
     *            Vector
     * @param fcc
     *            FCContext
     */
    protected static void getProposalVector_All(final int docpos, final FollowClass fc, final Vector outval,
            final FCContext fcc) {
        // Lists every member of fc with an empty replacement range, so inserting a proposal only
        // adds text at docpos; the owning class ID is appended to each label, and no static or
        // prefix filtering is applied.
        if (fc == null) {
            return;
        }

        String nextstr = "";

        Enumeration elements = fc.elements();

        while (elements.hasMoreElements()) {
            CompletionStringNode csn = (CompletionStringNode) elements.nextElement();
            String cs = csn.getCompletionString();

            String strAddInfo = getAdditionalInfoText(fcc, fc, csn);

            if (cs.length() > 0) {
                String defaultDisplayText = csn.getDefaultDisplayText();
                defaultDisplayText = getDisplayText(defaultDisplayText, csn.getAttributesH()) + " - "
                        + csn.getClassID();

                if (((String) csn.getAttributesH().get("type")).equals("3")) {
                    cs = (String) csn.getAttributesH().get("description");
                }

                CustomCompletionProposal cap = new CustomCompletionProposal(cs, docpos - nextstr.length(),
                        nextstr.length(), cs.length(), csn.getImage(fcc), defaultDisplayText, null, strAddInfo);
                outval.add(cap);
            }
        }
    }

    /*
     * コンテントプロポ圧作成メソッド super Class のメソッドをオーバーライド
     */

    /*
     * (非 Javadoc)
     *
     * @see org.eclipse.wst.javascript.ui.internal.common.contentassist.JavaScriptContentAssistProcessor#
     * computeCompletionProposals
     * (org.eclipse.jface.text.ITextViewer, int)
     */
    @Override
    public ICompletionProposal[] computeCompletionProposals(final ITextViewer viewer, final int documentPosition) {

        IndexedRegion indexedNode = null;
        Node node = null;
        // The structured node at the cursor is looked up only for structured viewers; for other
        // viewers both the region and node stay null.
        if (viewer instanceof StructuredTextViewer) {
            indexedNode = ContentAssistUtils.getNodeAt((StructuredTextViewer) viewer, documentPosition);
        }
        if (indexedNode instanceof Node) {
            node = (Node) indexedNode;
        }
        String prefix = getExistingString(viewer, documentPosition, node);

        // A null prefix means no proposals at all, not an empty array.
        if (prefix == null) {
            return null;
        }
        String staticFlag = getStaticFlag(prefix, viewer.getDocument(), documentPosition);
        Vector props = getProposalVector(viewer, prefix, documentPosition, indexedNode, staticFlag);
        Enumeration elements = props.elements();
        ICompletionProposal[] result = null;
        // Proposals are keyed by display string in a TreeMap, which orders them alphabetically and
        // keeps only the last proposal for any label that occurs more than once.
        SortedMap sortedProposals = new TreeMap();

        for (int remaining = (props.size()); remaining-- > 0;) {
            ICompletionProposal cp = (ICompletionProposal) elements.nextElement();
            sortedProposals.put(cp.getDisplayString(), cp);
        }
        int tmsize = sortedProposals.values().size();

        result = new ICompletionProposal[tmsize];

        Iterator iter = sortedProposals.values().iterator();

        int index = 0;

        while (iter.hasNext()) {
            result[index++] = (ICompletionProposal) iter.next();
        }

        // Template proposals are appended after the member proposals and are not subject to the
        // display-string de-duplication.
        ICompletionProposal[] icps = templateComputeCompletionProposals(viewer, documentPosition, prefix);
        List<ICompletionProposal> results = new ArrayList<ICompletionProposal>();
        for (ICompletionProposal c : result) {
            results.add(c);
        }
        for (ICompletionProposal c : icps) {
            results.add(c);
        }
        result = results.toArray(new ICompletionProposal[results.size()]);
        return result;
    }

    /**
     * IMScriptテンプレートを補完する
     *
     * @param viewer
     *            テキスト エディタ参照
     * @param offset
     *            カーソル位置
     * @param prefix
     *            エディタ接頭辞
     * @return ICompletionProposal[] 補完候補
     */
    private ICompletionProposal[] templateComputeCompletionProposals(final ITextViewer viewer, final int offset,
            final String prefix) {
        // Keeps templates whose name starts with the prefix ignoring case; an empty prefix keeps
        // every template of the IMScript context type.
        Template[] allTemplates = getTemplates("imscript.template.js.context");
        List<Template> templates = new ArrayList<Template>();
        for (Template template : allTemplates) {
            if (template.getName().toLowerCase().startsWith(prefix.toLowerCase())) {
                templates.add(template);
            }
        }

        // 補完候補の表示は、位置情報とドキュメント情報が必要
        IDocument document = viewer.getDocument();
        // The region covers the prefix just typed before the cursor, so applying a template
        // replaces that prefix; for prefix "fo" at offset 10 the region is 8 to 10.
        Region region = new Region(offset - prefix.length(), prefix.length());
        ICompletionProposal[] tps = new ICompletionProposal[templates.size()];
        for (int i = 0; i < tps.length; i++) {
            TemplateProposal templateProposal = new TemplateProposal(templates.get(i),
                    new DocumentTemplateContext(new TemplateContextTypeIMScript(), document,
                            region.getOffset(), region.getLength()), region,
                    ImageUtil.getInstance().get("template.gif"));
            // Each template proposal gets its own creator that builds a DefaultInformationControl
            // for the additional-info popup.
            templateProposal.setInformationControlCreator(new IInformationControlCreator() {
                @Override
                public IInformationControl createInformationControl(final Shell parent) {
                    DefaultInformationControl defaultInformationControl = new DefaultInformationControl(parent);
                    return defaultInformationControl;
                }
            });
            tps[i] = templateProposal;
        }

        return tps;
    }

    /**
     * プリファレンスストアからテンプレートストアを取得する。
     *
     * @param contextTypeId
     *            contextTypeId
     * @return テンプレートストア
     */
    private Template[] getTemplates(final String contextTypeId) {
        return JavaScriptPlugin.getDefault().getTemplateStore().getTemplates(contextTypeId);

    }

    /**
     * 静的フラグ
     *
     * @param prefix
     *            前缀
     * @param doc
     *            存储数据段的接口；存储的数据可以是一个（部分）结构化文档或顺序文本。
     * @param docPosition
     *            文档位置
     * @return 静的フラグ
     */
    private String getStaticFlag(final String prefix, final IDocument doc, final int docPosition) {
        // Returns "false", "true" or "*". Only a prefix with at most one dot is examined, since
        // indexOf and lastIndexOf agree only for zero or one dot; longer chains are always "*".
        String value = prefix + ".";
        if (prefix.indexOf(".") == prefix.lastIndexOf(".")) {
            try {
                // The document up to the cursor, with comments stripped, is searched for the last
                // "new"; if what follows it, trimmed, equals the prefix (as in "x = new Foo" with
                // prefix "Foo") the member list is for an instance.
                String prefixString = doc.get(0, docPosition);
                prefixString = DocumentUtil.removeComment(prefixString);
                int newStringIndex = prefixString.lastIndexOf("new");
                if (newStringIndex > -1) {
                    String newString = prefixString.substring(newStringIndex);
                    if (newString.replaceFirst("new", "").trim().equals(prefix)) {
                        return STATIC_FALSE;
                    }
                }
            } catch (BadLocationException e) {
                // A bad range is logged and the class-name check below still runs.
                JavaScriptPlugin.logError(e);
            }
            // Otherwise the first segment is taken: "Math." becomes "Math.." and then "Math". If
            // that segment is a known model name the prefix names a class, so only static members
            // apply.
            value = value.substring(0, value.indexOf("."));
            if ((value.trim().length() > 0) && LanguageAPI.getInstance().getIDNameMap().containsValue(value)) {
                return STATIC_TRUE;
            }
        }
        return STATIC_ALL;
    }

    /*
     * (非 Javadoc)
     *
     * @see org.eclipse.wst.javascript.ui.internal.common.contentassist.JavaScriptContentAssistProcessor#
     * getCompletionProposalAutoActivationCharacters()
     */
    @Override
    public char[] getCompletionProposalAutoActivationCharacters() {
        // Typing "." is the only character that opens the proposal list automatically.
        return new char[] {'.'};
    }

    /**
     * @return IPreferenceStore IPreferenceStore
     */
    protected IPreferenceStore getPreferenceStore() {
        // The JSEditorPlugin store is fetched once and cached in fPreferenceStore on first use.
        if (fPreferenceStore == null) {
            fPreferenceStore = JSEditorPlugin.getDefault().getPreferenceStore();
        }
        return fPreferenceStore;
    }

    /**
     * プロポ圧ルショートヘルプ文字列を取得
     *
     * @param fcc
     *            FCContext
     * @param fc
     *            FollowClass
     * @param csn
     *            CompletionStringNode
     * @return String文字列
     */
    protected static String getAdditionalInfoText(final FCContext fcc, final FollowClass fc,
            final CompletionStringNode csn) {
        // Only the node's attribute table is used; fcc and fc do not affect the help text.
        Hashtable attributesH = csn.getAttributesH();
        return computeHelp(attributesH);
    }

    /**
     *
     * @param attributesH
     *            Hashtableを呼び出すAttribute
     * @return 記述
     */
    public static String computeHelp(final Hashtable attributesH) {
        String desc = (String) attributesH.get("description");

        // A missing or blank description gives null, so the proposal has no help text even if
        // parameters are listed.
        if ((desc == null) || (desc.trim().length() == 0)) {
            return null;
        }

        // 関数説明を取得
        String parameterName;
        // Builds HTML: description, a "Parameter:" heading when par0Name exists, one bold-name
        // line per parameter, then the return description. With par0Name "a", par0Description
        // "first" and returndescription "sum" it yields "...<b>a</b> - first<br><b>Return
        // value:&nbsp;&nbsp;</b>sum".
        StringBuffer description = new StringBuffer(desc).append("<br><br>");

        if (attributesH.get("par0Name") != null) {
            description.append("<b>Parameter:</b><br>");
        }

        // Parameters are read as par0, par1 and so on until the first missing Name, so a gap hides
        // all later parameters.
        for (int i = 0; (attributesH.get("par" + i + "Name") != null); i++) {

            parameterName = "par" + i;
            description.append("&nbsp;&nbsp;&nbsp;<b>");
            description.append(attributesH.get(parameterName + "Name"));
            description.append("</b> - ");
            description.append(attributesH.get(parameterName + "Description"));
            description.append("<br>");
        }

        String retval = (String) attributesH.get("returndescription");

        if (retval != null) {
            description.append("<b>Return value:&nbsp;&nbsp;</b>").append(retval);
        }

        // Raw newlines in any of the texts are turned into "<br>" so they break lines in the HTML
        // popup.
        return description.toString().replaceAll("\\n", "<br>");
    }

    /**
     * コードアシスト表示の文字列を取得する
     *
     * @param defaultDisplayText
     *            表示テキスト
     * @param attributesH
     *            Hashtable
     * @return strText
     */
    public static String getDisplayText(final String defaultDisplayText, final Hashtable attributesH) {

        StringBuffer replaceString = null;
        String strText = defaultDisplayText;
        // Only labels ending in "()" are expanded into signatures; the final ")" is dropped and
        // parameters are inserted before it is re-added.
        if ((strText != null) && strText.endsWith("()")) {

            replaceString = new StringBuffer(strText.substring(0, strText.length() - 1));
            String type = null;
            String name = null;
            for (int i = 0;; i++) {
                // A parameter without a Type attribute is shown as "Object"; every type passes
                // through getModelName. For "add()" with par0 (Type mapped to "Number", Name "a")
                // and par1 (Name "b") the label becomes "add(Number a, <model name of Object> b)".
                type = (String) attributesH.get("par" + i + "Type");
                if (type == null) {
                    type = "Object";
                }
                type = LanguageAPI.getInstance().getModelName(type);
                name = (String) attributesH.get("par" + i + "Name");
                if (name == null) {
                    replaceString.append(")");
                    break;
                }
                if (i > 0) {
                    replaceString.append(", ");
                }

                replaceString.append(type);
                replaceString.append(" ");
                replaceString.append(name);
            }
        }
        if (replaceString == null) {
            replaceString = new StringBuffer(strText);
        }
        // For every member type other than "0" that has an "fc" attribute, its model name is
        // appended after three spaces, or "void" when that name is null or blank; no "fc"
        // attribute means no return type is shown.
        if (!((String) attributesH.get("type")).equals("0")) {
            String returnType = (String) attributesH.get("fc");
            if (returnType != null) {
                returnType = LanguageAPI.getInstance().getModelName(returnType);
                if ((returnType != null) && !returnType.trim().equals("")) {
                    replaceString.append("   " + returnType);
                } else {
                    replaceString.append("   void");
                }
            }

        }
        strText = replaceString.toString();

        return strText;
    }

    private static void sort(final Vector vector) {
    }

}
