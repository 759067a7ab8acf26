/*
 * Stand-in of the code-configurator host's API (the host is not to be had): one interrupt of a
 * module, with its flag, enable bit and vector.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Interrupt {
    private final String name;
    private final String flag;
    private final String enable;
    private final String vector;

    public Interrupt(String name, String flag, String enable, String vector) {
        this.name = name;
        this.flag = flag;
        this.enable = enable;
        this.vector = vector;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getEnable() {
        return enable;
    }

    public String getVector() {
        return vector;
    }
}
