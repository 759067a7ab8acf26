/*
 * Stand-in of the code-configurator host's API (the host is not to be had): what the host
 * reads of a mode's data model to generate its code and to keep its interrupt source list.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.List;
import java.util.Map;

public interface ModuleConfigurationModel {
    String getInstance();

    List<Initializer> getInitializers();

    Map<String, String> getGlobalSettings();

    List<Interrupt> getUsedInterrupts();

    void addUsedInterrupt(Interrupt interrupt);

    void removeUsedInterrupt(String name);
}
