package com.daltaria.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureUtil {

    /**
     * 正则表达式字符串转化为集合的方法
     * @param str  源码,要截取的字符串
     * @param mod  用作比较的模板
     * @return   封装自己字符串的集合
     */
    public List<String[]> sourceToList(String str, String mod){
        str = str.replaceAll("\n", "");
        str= str.replaceAll("\r", "");
        List<String[]> result = new ArrayList<String[]>();
        List<String> temp = new ArrayList<String>();

        // Each "&need;" becomes a lazy wildcard. The other template text is used as regex
        // unescaped, so characters like "(" or "." keep their regex meaning.
        String regex = mod.replaceAll("&need;", ".*?");							//需要组织成正则表达式的模板
        temp = getList(str,regex);
        for(int i=0; i<temp.size(); i++){
            result.add(getModSplit(temp.get(i), mod,"&need;"));
        }
        return result;
    }

    /**
     * 获取用正则表达式表述的模板
     * @param strRegex 输入字符串
     * @return  用正则表达式表述的模板
     */
    public static String getNewRegex(String strRegex){
        int indexOfNeed = strRegex.indexOf("&need;");	        //输出的需要符号的索引数

        // Widens the match from the first "&need;" back to the preceding "<" and forward to the
        // ">" after the last one. Throws if either "&need;" or the tag bracket is absent.
        int beginIndex = strRegex.lastIndexOf("<", indexOfNeed);
        int endIndex = strRegex.indexOf(">", strRegex.lastIndexOf("&need;"));

        return  strRegex.substring(beginIndex, endIndex+1);
    }

    /**
     * 从源码中得到一个集合,源码为str, 模板为mod
     * @param str   源码
     * @param mod   模板
     * @return  截取后的按照源码中的顺序得出的集合
     */
    public static List<String>  getList(String str, String mod){
        List<String> result = new ArrayList<String>();
        Pattern p = Pattern.compile(mod, Pattern.MULTILINE);
        Matcher m = p.matcher(str);

        while (m.find()) {
            // Drops repeated matches but keeps first-seen order. The contains check makes this
            // quadratic in the match count.
            if(!result.contains(m.group())){
                result.add(m.group());
            }
        }
        return result;
    }

    /**
     * 获取自己截取除得到需要的字符集合之外的字符串的方法
     * @param str    源码
     * @param mod    模板
     * @param need   实际中需要的字符串,设置它的好处是可以确定需要取的字符是谁,也可以将这台需要符号换成&need;更通用
     * @return       截取后的需要的字符的集合
     */
    public String[] getModSplit(String str, String mod, String need){
        String[] strSplit = null;
        // Fixed template pieces between "&need;" markers. A template ending in "&need;" yields no
        // trailing piece, because split discards trailing empty strings.
        strSplit = mod.split(need);
        int length = strSplit.length;

        for(int i=0; i<length; i++){
            if((0==i) || (i==length-1)){
                //去除目标字符串中的首部和尾部
                str = str.replaceFirst(strSplit[i], "");
            } else{
                // Inner pieces become "&lst;" markers, so the later split yields one field per
                // captured value.
                str = str.replaceFirst(strSplit[i], "&lst;");
            }
        }

        strSplit = str.split("&lst;");

        for(int i=0; i<strSplit.length; i++){
            // Removes tags, all whitespace and "&nbsp;" from each captured value.
            strSplit[i] = strSplit[i].replaceAll("<.*?>|\\s*|.*?>|&nbsp;", "");
        }
        return strSplit;
    }
}
