/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a change the
 * user made in a mode's viewer.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class ViewerEvent extends EventObject {
    private final String type;
    private final Object property;
    private final Object value;

    public ViewerEvent(Object source, String type, Object property, Object value) {
        super(source);
        this.type = type;
        this.property = property;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public Object getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
