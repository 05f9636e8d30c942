/*
 * Wraps one address string, set at construction and read through getAddress.
 */
package com.zalsaro.event;

public class AddressEvent {
    private String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
