/*
 * Serializable holder of HS_dict_word entries in a public list field named data.
 */
package com.zalsaro.entity.bean;

import com.zalsaro.database.HS_dict_word;

import java.io.Serializable;
import java.util.List;

public class WordData implements Serializable {
    private static final long serialVersionUID = -3736052494554300945L;

    public List<HS_dict_word> data;
}
