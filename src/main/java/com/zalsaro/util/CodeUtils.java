/*
 * Turns a tagged text format into HTML, with one rewrite pass for each kind of tag: colour spans,
 * a two-column table wrapper, a line-number gutter and runs of non-breaking spaces. Each pass
 * works on the result of the one before, so the colour header is stripped before any other tag is
 * handled.
 */
package com.zalsaro.util;

public class CodeUtils {

    /**
     * 着色代码
     */
    public static String convertMarkup(String webData) {
    	if (webData == null) {
    		MyLog.logDebug("test", "webData == null !!!");
    		return webData;
    	}
        int start = webData.indexOf("<c>");
        int end = webData.indexOf("</c>");
        // Both tags must be present. The comma list inside the first <c>...</c> gives the colours,
        // everything up to and including </c> is dropped, and each <#i> becomes a switch to colour
        // i: "<c>ff0000,00ff00</c>a<#1>b" becomes "a</span><span style="color:#00ff00;">b".
        if (start != -1 && end != -1) {
            start = start + 3;
            String color_code = webData.substring(start, end);
            String[] cList = color_code.split(",");
            String rest = webData.substring(end + 4);
            for (int i = 0; i < cList.length; i++) {
                String repstr = "<#" + String.valueOf(i) + ">";
                rest = rest.replace(repstr, "</span><span style=\"color:#" + cList[i]+ ";\">");
            }
            webData = rest;
        }

        // <td_1> opens the bordered table and its left cell; <td_2> closes that cell, adds a thin
        // separator column and opens the body cell.
        if (webData.indexOf("<td_1>") != -1) {
            webData = webData
                    .replace(
                            "<td_1>",
                            "<div style=\"width:100%;border:1px #e3e3e3 solid;\"><table style=\"width:100%;font-family:'Courier New', 'Courier New';font-size:16px;vertical-align:text-top;line-height:15px;\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr><td style=\"color:#008284;background-color:#e3e3e3;vertical-align:text-top;\"><div style=\"margin:7px;text-align:right;white-space:nowrap;\">");
        }
        if (webData.indexOf("<td_2>") != -1) {
            webData = webData
                    .replace(
                            "<td_2>",
                            "</div></td><td style=\"background-color:#008284;padding:1px;\"><div style=\"border:0px #008284 solid;\"></div></td><td style=\"background-color:#efefef;width:100%;vertical-align:text-top;color:#000000;\"><div style=\"margin:7px;\">");
        }

        int start_index = webData.indexOf("<line>");
        int end_index = webData.indexOf("</line>");
        boolean line_info = (start_index != -1 & end_index != -1);
        // The text between the first <line> tags must be an integer or Integer.valueOf throws;
        // "<line>3</line>" becomes "<nobr>1<br>2<br>3<br></nobr>".
        if (line_info) {
            String line_number = webData.substring(start_index + 6, end_index);
            int max_num = Integer.valueOf(line_number).intValue();
            StringBuilder sb = new StringBuilder();
            sb.append("<nobr>");
            for (int i = 1; i <= max_num; i++)
                sb.append(i + "<br>");
            sb.append("</nobr>");
            webData = webData.replace("<line>" + line_number + "</line>", sb);
        }

        // <&n> becomes n non-breaking spaces; no tag's text contains another's, so the order of
        // these passes does not change the result.
        if (webData.indexOf("<&>") != -1) {
            webData = webData.replace("<&>", "&nbsp;");
        }
        if (webData.indexOf("<&2>") != -1) {
            webData = webData.replace("<&2>", "&nbsp;&nbsp;");
        }
        if (webData.indexOf("<&4>") != -1) {
            webData = webData.replace("<&4>", "&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        if (webData.indexOf("<&6>") != -1) {
            webData = webData.replace("<&6>",
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        if (webData.indexOf("<&8>") != -1) {
            webData = webData.replace("<&8>",
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        if (webData.indexOf("<&10>") != -1) {
            webData = webData.replace("<&10>",
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        if (webData.indexOf("<&12>") != -1) {
            webData = webData
                    .replace(
                            "<&12>",
                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }

        return webData;
    }
}
