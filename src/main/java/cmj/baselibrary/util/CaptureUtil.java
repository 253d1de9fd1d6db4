/*
 * Extracts pieces of text using a rule in which every &need; marks a part to capture, and returns
 * one array per match.
 */
package cmj.baselibrary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按规则从文本中截取内容:规则中的&need;为要截取的部分
 */
public class CaptureUtil {
    private static final String NEED = "&need;";

    /**
     * @return 每处匹配截取到的内容(按&need;出现的顺序)
     */
    public List<String[]> sourceToList(String source, String regex) {
        List<String[]> list = new ArrayList<>();
        if (source == null) {
            return list;
        }
        // Each &need; becomes the lazy group (.*?) and the rest of the rule is still read as a
        // regex. For the rule <b>&need;</b> on <b>x</b><b>y</b>, the result is [x] and then [y].
        Matcher matcher = Pattern.compile(regex.replace(NEED, "(.*?)")).matcher(source);
        while (matcher.find()) {
            String[] groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = matcher.group(i + 1);
            }
            list.add(groups);
        }
        return list;
    }
}
