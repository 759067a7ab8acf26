/*
 * Checks what a newly enabled mode holds before anyone touches it. A master has one default
 * initializer with SPI and buffer enabled, master mode, interrupt on a full receive buffer, 64:1
 * and 8:1 prescalers, a frequency comment and alerts for three pins. A slave has master mode off,
 * no frequency comment and a fourth alert for the select pin.
 */
package zalribex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.Set;

import org.junit.jupiter.api.Test;

class OpenModuleTest {

    @Test
    void masterOpensWithDefaultInitializerAndFrequency() {
        Spiv3DefaultMode mode = new Spiv3DefaultMode(Device.getModule("SPI1"), "Master");
        mode.enableMode();
        Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
        assertEquals(1, model.getInitializers().size());
        Initializer init = model.getSelectedInitializer();
        assertEquals("InitializerDefault", init.getName());
        assertEquals("enabled", init.getOptionByAlias("SPIEN"));
        assertEquals("enabled", init.getOptionByAlias("SPIBEN"));
        assertEquals("enabled", init.getOptionByAlias("MSTEN"));
        assertEquals("SPI_INT_SPIRBF", init.getOptionByAlias("SISEL"));
        assertEquals("64:1", init.getOptionByAlias("PPRE"));
        assertEquals("8:1", init.getOptionByAlias("SPRE"));
        // 16,000,000 / (64 × 8) = 31,250 Hz, with the clock at the value HostRoutingTest restores.
        assertEquals("SPI Frequency = 31,250 Hz", init.getAdditionalCommentForSettingByAlias("PPRE"));
        assertEquals(Set.of(0, 1, 2), mode.getAlerts().keySet());
        mode.cleanUp();
    }

    @Test
    void slaveIsNoMasterAndNeedsSelectPin() {
        Spiv3DefaultMode mode = new Spiv3DefaultMode(Device.getModule("SPI1"), "Slave");
        mode.enableMode();
        Initializer init = ((Spiv3DefaultConfiguration) mode.getDataModel()).getSelectedInitializer();
        assertEquals("disabled", init.getOptionByAlias("MSTEN"));
        assertNull(init.getAdditionalCommentForSettingByAlias("PPRE"));
        // Alert 3 is the select pin, which only a slave needs.
        assertEquals(Set.of(0, 1, 2, 3), mode.getAlerts().keySet());
        mode.cleanUp();
    }

    @Test
    void describesItsMode() {
        // The description is the mode name and is read without enableMode.
        assertEquals("Slave", new Spiv3DefaultMode(Device.getModule("SPI2"), "Slave").getConfigurationDescription());
    }
}
