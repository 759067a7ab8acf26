/*
 * Stand-in of the code-configurator host's API (the host is not to be had): receives a
 * viewer's events.
 */
package com.microchip.mplab.modules.pcg.core.events;

public interface ViewerEventListener {
    void viewerChanged(ViewerEvent event);
}
