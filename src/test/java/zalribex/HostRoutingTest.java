/*
 * Drives the host-side calls that reach a mode and checks the effects: pin allocation and
 * ownership, pin alerts, a peripheral clock change, interrupt setting events, and cleanUp. The
 * manager is a shared singleton, so each test cleans up its modes. The clock test also puts the
 * clock back to 16,000,000, the value the other tests' frequency figures assume.
 */
package zalribex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalribex.Views.button;
import static zalribex.Views.label;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import java.util.Set;

import org.junit.jupiter.api.Test;

class HostRoutingTest {
    private final PCGManager manager = PCGManager.getManager();

    private Spiv3DefaultMode open(Module module, String spiMode) {
        Spiv3DefaultMode mode = new Spiv3DefaultMode(module, spiMode);
        mode.enableMode();
        return mode;
    }

    @Test
    void pinsAreSetUpAndDeallocatedPinsLeaveTheirSlot() {
        Module spi1 = Device.getModule("SPI1");
        Spiv3DefaultMode master = open(spi1, "Master");
        // The slave sits on SPI2 so that it can take over a pin that SPI1's master released.
        Spiv3DefaultMode slave = open(Device.getModule("SPI2"), "Slave");
        for (Pin pin : spi1.getPins()) {
            manager.allocatePin(pin, master);
            assertTrue(pin.isDigital());
        }
        // getPins order is SCK, SDI, SDO, SS, as Device builds it. A master drives clock, data out
        // and select, and reads only SDI.
        assertEquals(Pin.OUTPUT, spi1.getPins().get(0).getDirection());
        assertEquals(Pin.INPUT, spi1.getPins().get(1).getDirection());
        assertEquals(Pin.OUTPUT, spi1.getPins().get(2).getDirection());
        assertEquals(Pin.OUTPUT, spi1.getPins().get(3).getDirection());
        // With every pin allocated no alert is left. Alert keys follow the pin's index in getPins,
        // so releasing SCK (index 0) raises alert 0.
        assertTrue(master.getAlerts().isEmpty());

        Pin clock = spi1.getPins().get(0);
        manager.deallocatePin(clock);
        assertEquals(Set.of(0), master.getAlerts().keySet());
        // The pin now belongs to another mode; the master must no longer touch or release it.
        manager.allocatePin(clock, slave);
        // A slave receives the clock, so the same pin turns to input under its new owner.
        assertEquals(Pin.INPUT, clock.getDirection());
        master.cleanUp();
        // Cleaning up the master must not free a pin it no longer owns.
        assertSame(slave, manager.getPinOwner(clock));
        slave.cleanUp();
        assertNull(manager.getPinOwner(clock));
    }

    @Test
    void clockChangeRecomputesFrequency() {
        Spiv3DefaultMode mode = open(Device.getModule("SPI1"), "Master");
        mode.additionalActions();
        try {
            // 8,000,000 / (64 × 8) = 15,625 Hz with the default prescalers, seen both in the
            // initializer comment and in the viewer label.
            manager.setPeripheralClockFrequency(8000000);
            Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
            assertEquals("SPI Frequency = 15,625 Hz",
                    model.getSelectedInitializer().getAdditionalCommentForSettingByAlias("PPRE"));
            assertEquals("15,625 Hz", label(mode.getViewer(), ".* Hz"));
        } finally {
            // Restored in finally because the clock lives in the shared manager and would change
            // the frequencies other tests expect.
            manager.setPeripheralClockFrequency(16000000);
            mode.cleanUp();
        }
    }

    @Test
    void interruptSettingsReachTheModel() {
        Spiv3DefaultMode mode = open(Device.getModule("SPI1"), "Master");
        Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
        // Each interrupt is set on its own: disabling SPII below leaves SPFI enabled.
        mode.viewerChanged(new ViewerEvent(this, "setting", "SPII", "enabled"));
        mode.viewerChanged(new ViewerEvent(this, "setting", "SPFI", "enabled"));
        assertTrue(model.usesInterrupt("SPII"));
        mode.viewerChanged(new ViewerEvent(this, "setting", "SPII", "disabled"));
        assertFalse(model.usesInterrupt("SPII"));
        assertTrue(model.usesInterrupt("SPFI"));

        // enableMode redraws the viewer from the model, so the checkboxes show the state that the
        // events left.
        mode.enableMode();
        assertFalse(button(mode.getViewer(), "Enable SPI Interrupt").isSelected());
        assertTrue(button(mode.getViewer(), "Enable SPI Error Interrupt").isSelected());
        mode.cleanUp();
    }

    @Test
    void cleanUpReleasesEverything() {
        Module spi1 = Device.getModule("SPI1");
        Spiv3DefaultMode mode = open(spi1, "Master");
        Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
        for (Pin pin : spi1.getPins()) {
            manager.allocatePin(pin, mode);
        }
        // Puts the mode on the generate list and enables an interrupt, so cleanUp has pins, list
        // membership, initializers and interrupts to release.
        mode.additionalActions();
        mode.viewerChanged(new ViewerEvent(this, "setting", "SPII", "enabled"));

        mode.cleanUp();
        for (Pin pin : spi1.getPins()) {
            assertNull(manager.getPinOwner(pin));
        }
        assertFalse(manager.isOnGenerateList(mode));
        assertTrue(model.getInitializers().isEmpty());
        assertFalse(model.getUseInterrupt());

        mode.enableMode();
        // After cleanUp no pin is allocated, so a re-enabled master has the same three pin alerts
        // as a fresh one.
        assertEquals(Set.of(0, 1, 2), mode.getAlerts().keySet());
        mode.cleanUp();
    }
}
