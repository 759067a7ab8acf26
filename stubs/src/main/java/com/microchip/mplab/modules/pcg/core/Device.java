/*
 * Stand-in of the code-configurator host's API (the host is not to be had): the host's
 * device data for the SPI modules of one 16-bit device, with only the settings that the SPI
 * module names. Bit positions and field values follow the device family's datasheet.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.List;

public final class Device {
    private static final String[] ON_OFF = {"disabled", "enabled"};

    private Device() {
    }

    /** SPI1 or SPI2 of the device, built anew on each call. */
    public static Module getModule(String moduleName) {
        int n;
        String flags;
        String[] ports;
        if (moduleName.equals("SPI1")) {
            n = 1;
            flags = "0";
            ports = new String[] {"RB8", "RB9", "RB10", "RB11"};
        } else if (moduleName.equals("SPI2")) {
            n = 2;
            flags = "2";
            ports = new String[] {"RB12", "RB13", "RB14", "RB15"};
        } else {
            throw new IllegalArgumentException("The device has no module " + moduleName);
        }
        Register con1 = new Register("SPI" + n + "CON1", "SPICON1",
                new Setting("MODE16", 10, ON_OFF),
                new Setting("SMP", 9, "Sample at Middle", "Sample at End"),
                new Setting("CKE", 8, "Idle to Active", "Active to Idle"),
                new Setting("CKP", 6, "Idle:Low, Active:High", "Idle:High, Active:Low"),
                new Setting("MSTEN", 5, ON_OFF),
                new Setting("SPRE", 2, "8:1", "7:1", "6:1", "5:1", "4:1", "3:1", "2:1", "1:1"),
                new Setting("PPRE", 0, "64:1", "16:1", "4:1", "1:1"));
        Register con2 = new Register("SPI" + n + "CON2", "SPICON2",
                new Setting("SPIBEN", 0, ON_OFF));
        Register stat = new Register("SPI" + n + "STAT", "SPISTAT",
                new Setting("SPIEN", 15, ON_OFF),
                new Setting("SISEL", 2, "SPI_INT_SRXMPT", "SPI_INT_RXNOTEMPTY", "SPI_INT_RX3QUARTERS",
                        "SPI_INT_SPIRBF", "SPI_INT_TXONESPOT", "SPI_INT_TXDONE", "SPI_INT_TXEMPTY",
                        "SPI_INT_SPITBF"));
        List<Interrupt> interrupts = List.of(
                new Interrupt("SPII", "IFS" + flags + "bits.SPI" + n + "IF", "IEC" + flags + "bits.SPI" + n + "IE",
                        "_SPI" + n + "Interrupt"),
                new Interrupt("SPFI", "IFS" + flags + "bits.SPF" + n + "IF", "IEC" + flags + "bits.SPF" + n + "IE",
                        "_SPI" + n + "ErrInterrupt"));
        List<Pin> pins = List.of(new Pin(ports[0], "SCK" + n), new Pin(ports[1], "SDI" + n),
                new Pin(ports[2], "SDO" + n), new Pin(ports[3], "SS" + n));
        return new Module(moduleName, new ModuleData(List.of(con1, con2, stat), interrupts), pins);
    }
}
