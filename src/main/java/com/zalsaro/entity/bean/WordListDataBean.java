/*
 * Serializable holder of HS_dict_word entries, like WordData except the field is named list.
 */
package com.zalsaro.entity.bean;

import com.zalsaro.database.HS_dict_word;

import java.io.Serializable;
import java.util.List;

public class WordListDataBean implements Serializable {
    private static final long serialVersionUID = 793416651086139516L;
    public List<HS_dict_word> list;
}
