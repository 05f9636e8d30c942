/*
 * Converts JSON into Java objects with Gson, from a file, from a string, or from a string holding
 * an array whose elements each become one object. The file and string methods share one Gson
 * created when the class loads.
 */
package com.zalsaro.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    //利用Gson直接转换成Bean
    public static <T> T fromFile(String filePathName, Class<T> cls) {
        T t = null;
        if (gson != null) {
            FileReader fr = null;
            try {
                // A missing file is printed and yields null; the reader is closed in finally
                // however parsing ends.
                fr = new FileReader(filePathName);
                t = gson.fromJson(fr, cls);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return t;
    }
    //利用Gson直接转换成Bean
    public static <T> T fromJson(String jsonString, Class<T> cls) {
        // Gson returns null for a null or empty string, so the caller gets null in those cases
        // too.
        T t = null;
        if (gson != null) {
            t = gson.fromJson(jsonString, cls);
        }
        return t;
    }

    //利用Gson的jsonArray转换成list
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> listOfT = new ArrayList<T>();

        // 注意使用这种方式，转化为数组时，需要加中括号。
        final JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement user : array) {
            listOfT.add(gson.fromJson(user, clazz));
        }
        return listOfT ;
    }

}
