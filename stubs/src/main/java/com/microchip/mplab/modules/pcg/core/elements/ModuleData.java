/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a module's
 * registers, settings and interrupts.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class ModuleData {
    private final List<Register> registers;
    private final List<Interrupt> interrupts;

    public ModuleData(List<Register> registers, List<Interrupt> interrupts) {
        this.registers = registers;
        this.interrupts = interrupts;
    }

    public Register getRegisterByAlias(String alias) {
        for (Register register : registers) {
            if (register.getAlias().equals(alias)) {
                return register;
            }
        }
        return null;
    }

    public Setting getSettingByAlias(String alias) {
        return Register.findSetting(registers, alias);
    }

    public Interrupt getInterrupt(String name) {
        for (Interrupt interrupt : interrupts) {
            if (interrupt.getName().equals(name)) {
                return interrupt;
            }
        }
        return null;
    }

    public List<Interrupt> getInterrupts() {
        return interrupts;
    }
}
