/*
 * Builds a Spanned for a search-result title with the first match of the query coloured.
 */
package com.altemex.karrobot.util;

import android.text.Html;
import android.text.Spanned;

public class TextViewUtils {


    /**
     * 匹配搜索结果的TextView被搜索到的关键字
     * @param realTitle 实际的搜索结果
     * @param searchTitle 用户输入的搜索词
     */
    public static Spanned matcherSearchTitle(String realTitle, String searchTitle,String color) {
        Spanned htmlStr = null;
        if (realTitle != null) {

            // indexOf is case-sensitive and finds only the first occurrence; with no match or a
            // null title the method returns null. Example: title "abcab" and query "ca" give i=2
            // and l=2, producing "ab" + coloured "ca" + "b".
            int i = realTitle.indexOf(searchTitle);
            if (i != -1) {
                int l = searchTitle.length();
                String realAfter = realTitle.substring(i + l, realTitle.length());
                String textSearch = "<font color=#1aabff>" + realTitle.substring(i, i + l) + "</font>";
                String html = realTitle.substring(0, i) + textSearch + realAfter;
                htmlStr = Html.fromHtml(html);
            }
        }
        return htmlStr;
    }

}
