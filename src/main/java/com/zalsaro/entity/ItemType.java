/*
 * Contract for any object that can supply a text label.
 */
package com.zalsaro.entity;

public interface ItemType {
    String getLabel();

}
