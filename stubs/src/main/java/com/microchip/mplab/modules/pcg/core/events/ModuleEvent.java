/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a change of
 * another module; this stand-in sends none.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class ModuleEvent extends EventObject {
    public ModuleEvent(Object source) {
        super(source);
    }
}
