/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a device pin with
 * the module function it can take.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Pin {
    public static final int OUTPUT = 0;
    public static final int INPUT = 1;

    private final String portName;
    private final String functionName;
    private boolean digital;
    private int direction = INPUT;

    public Pin(String portName, String functionName) {
        this.portName = portName;
        this.functionName = functionName;
    }

    public String getPortName() {
        return portName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
