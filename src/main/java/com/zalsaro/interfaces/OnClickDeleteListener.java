package com.zalsaro.interfaces;

import java.util.List;

/**
 * Told which entries the user chose to delete.
 */
public interface OnClickDeleteListener {

    void onDelete(List<?> items);
}
