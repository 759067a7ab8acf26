/*
 * Stand-in of the code-configurator host's API (the host is not to be had): receives module
 * events.
 */
package com.microchip.mplab.modules.pcg.core.events;

public interface ModuleEventListener {
    void moduleChanged(ModuleEvent event);
}
