/*
 * Stand-in for ChatterBean's AliceBot (bitoflife.chatterbean), which no registry serves: a small
 * AIML bot. It matches the input against the categories' patterns (words, "_" and "*" for one or
 * more words, "#" and "^" for none or more; "_" before a word before "*", as AIML ranks them) and
 * answers with the matched template: <star/> (and <star index="n"/>) is the wildcard's words,
 * <srai> asks the bot again, <sr/> asks again with the first wildcard, <random> picks one <li>.
 */
package bitoflife.chatterbean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

public class AliceBot {

    private static final int MAX_SRAI_DEPTH = 10;

    private final String name;
    private final PatternNode root = new PatternNode();
    private final Random random = new Random();
    private int size;

    public AliceBot(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Number of categories learnt.
     */
    public int size() {
        return size;
    }

    /**
     * Learns the categories of one AIML file (those inside <topic> too).
     */
    public void load(File aimlFile) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(aimlFile);
        NodeList categories = document.getElementsByTagName("category");
        for (int i = 0; i < categories.getLength(); i++) {
            Element category = (Element) categories.item(i);
            Element pattern = firstChild(category, "pattern");
            Element template = firstChild(category, "template");
            if (pattern == null || template == null) {
                continue;
            }
            List<String> words = tokenize(pattern.getTextContent());
            if (words.isEmpty()) {
                continue;
            }
            PatternNode node = root;
            for (String word : words) {
                node = node.child(word);
            }
            // Only the pattern words form the path here: a category's <that> and the name of its
            // enclosing <topic> are ignored, unlike AIML, where both take part in matching. So a
            // later category with the same pattern words replaces the earlier template even when
            // its that or topic differs.
            node.template = template;
            size++;
        }
    }

    /**
     * The answer as XML text: the template's content, wrapped as <msgs><msg>...</msg></msgs> when
     * it is plain text. "" when no pattern matches.
     */
    public String respondXml(String input) {
        String answer = respond(input, 0);
        if (answer == null || answer.trim().isEmpty()) {
            return "";
        }
        String trimmed = answer.trim();
        if (trimmed.startsWith("<")) {
            return trimmed;
        }
        return "<msgs><msg>" + escape(trimmed) + "</msg></msgs>";
    }

    private String respond(String input, int depth) {
        if (depth > MAX_SRAI_DEPTH) {
            return null;
        }
        List<String> words = tokenize(input);
        List<List<String>> stars = new ArrayList<>();
        Element template = match(root, words, 0, stars);
        if (template == null) {
            return null;
        }
        return render(template, stars, depth);
    }

    private Element match(PatternNode node, List<String> words, int index, List<List<String>> stars) {
        if (index == words.size()) {
            if (node.template != null) {
                return node.template;
            }
            for (String zero : new String[]{"#", "^"}) {
                PatternNode child = node.children.get(zero);
                if (child != null) {
                    stars.add(new ArrayList<String>());
                    Element found = match(child, words, index, stars);
                    if (found != null) {
                        return found;
                    }
                    stars.remove(stars.size() - 1);
                }
            }
            return null;
        }
        String[] order = {"#", "_", null, "^", "*"};
        for (String key : order) {
            if (key == null) {
                PatternNode child = node.children.get(words.get(index));
                if (child != null) {
                    Element found = match(child, words, index + 1, stars);
                    if (found != null) {
                        return found;
                    }
                }
                continue;
            }
            PatternNode child = node.children.get(key);
            if (child == null) {
                continue;
            }
            int least = ("#".equals(key) || "^".equals(key)) ? 0 : 1;
            for (int end = index + least; end <= words.size(); end++) {
                stars.add(new ArrayList<>(words.subList(index, end)));
                Element found = match(child, words, end, stars);
                if (found != null) {
                    return found;
                }
                stars.remove(stars.size() - 1);
            }
        }
        return null;
    }

    private String render(Node node, List<List<String>> stars, int depth) {
        StringBuilder out = new StringBuilder();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                out.append(escape(child.getNodeValue()));
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) child;
                String tag = element.getTagName();
                if ("star".equals(tag)) {
                    out.append(escape(star(stars, element.getAttribute("index"))));
                } else if ("srai".equals(tag)) {
                    String again = respond(unescape(render(element, stars, depth)), depth + 1);
                    out.append(again == null ? "" : again);
                } else if ("sr".equals(tag)) {
                    String again = respond(star(stars, ""), depth + 1);
                    out.append(again == null ? "" : again);
                } else if ("random".equals(tag)) {
                    List<Element> items = children(element, "li");
                    if (!items.isEmpty()) {
                        out.append(render(items.get(random.nextInt(items.size())), stars, depth));
                    }
                } else {
                    // Any other tag, AIML tags such as think, set, get, condition or person among
                    // them, is copied into the answer as a bare element with its attributes
                    // dropped and its content rendered. An AIML interpreter evaluates these tags
                    // instead; think, for one, gives no output there.
                    out.append('<').append(tag).append('>')
                            .append(render(element, stars, depth))
                            .append("</").append(tag).append('>');
                }
            }
        }
        return out.toString();
    }

    private static String star(List<List<String>> stars, String index) {
        int i = 0;
        if (index != null && !index.isEmpty()) {
            try {
                i = Integer.parseInt(index) - 1;
            } catch (NumberFormatException e) {
                i = 0;
            }
        }
        if (i < 0 || i >= stars.size()) {
            return "";
        }
        return join(stars.get(i)).toLowerCase(Locale.ROOT);
    }

    /**
     * Upper-case words without punctuation; each CJK character is a word of its own, as texts in
     * those scripts have no spaces.
     */
    static List<String> tokenize(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        StringBuilder word = new StringBuilder();
        String upper = text.toUpperCase(Locale.ROOT);
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            boolean wildcard = c == '*' || c == '_' || c == '#' || c == '^';
            if (Character.isLetterOrDigit(c) && !isCjk(c)) {
                word.append(c);
            } else {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                if (isCjk(c) || wildcard) {
                    words.add(String.valueOf(c));
                }
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    private static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL
                || script == Character.UnicodeScript.THAI;
    }

    private static String join(List<String> words) {
        StringBuilder out = new StringBuilder();
        for (String word : words) {
            boolean cjk = word.length() == 1 && isCjk(word.charAt(0));
            if (out.length() > 0 && !cjk) {
                out.append(' ');
            }
            out.append(word);
        }
        return out.toString();
    }

    private static Element firstChild(Element parent, String tag) {
        List<Element> found = children(parent, tag);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && tag.equals(((Element) nodes.item(i)).getTagName())) {
                found.add((Element) nodes.item(i));
            }
        }
        return found;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        return text.replaceAll("<[^>]*>", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static final class PatternNode {
        final Map<String, PatternNode> children = new HashMap<>();
        Element template;

        PatternNode child(String word) {
            PatternNode node = children.get(word);
            if (node == null) {
                node = new PatternNode();
                children.put(word, node);
            }
            return node;
        }
    }
}
