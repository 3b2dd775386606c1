/*
 * Serializable bean holding three String values, ROW1, mac and brand, with plain getters and
 * setters and no logic; unset fields read null.
 */
package com.obteren.ruleManager.mvc.model;

import java.io.Serializable;

public class TerminalMACRule implements Serializable {

    private String ROW1;
    private String mac;
    private String brand;

    public String getROW1() {
        return ROW1;
    }

    public String getMac() {
        return mac;
    }

    public String getBrand() {
        return brand;
    }

    public void setROW1(String ROW1) {
        this.ROW1 = ROW1;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
