/*
 * Declares a class with no members, so an instance carries only its type.
 */
package com.zalsaro.event;

public class OrderEvent {
}
