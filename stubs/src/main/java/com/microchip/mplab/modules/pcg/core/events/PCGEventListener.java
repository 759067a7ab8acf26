/*
 * Stand-in of the code-configurator host's API (the host is not to be had): receives the
 * manager's PCG events.
 */
package com.microchip.mplab.modules.pcg.core.events;

public interface PCGEventListener {
    void pcgSettingChanged(PCGEvent event);
}
