/*
 * Checks that a mode's configuration survives a save to a properties design file and a reload into
 * a new mode, and that a hand-written design with no interrupt entries loads with interrupts off.
 * The first test builds its design through viewer controls and a setting event, stores it, and
 * cleans up the first mode. It then reloads the file into a fresh mode before enableMode and
 * checks both the data model and the redrawn controls.
 */
package zalribex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalribex.Views.button;
import static zalribex.Views.combo;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesignFileTest {

    @Test
    void savedDesignReloadsIntoNewMode(@TempDir Path dir) throws Exception {
        Module spi1 = Device.getModule("SPI1");
        Spiv3DefaultMode saved = new Spiv3DefaultMode(spi1, "Master");
        saved.enableMode();
        // These viewer changes and the comment land on the selected first initializer. The combo
        // is found by its default item "64:1", so it is the primary prescaler.
        button(saved.getViewer(), "16 Bit").doClick();
        combo(saved.getViewer(), "64:1").setSelectedItem("4:1");
        ((Spiv3DefaultConfiguration) saved.getDataModel()).setSelectedInitializerComment("Fast");
        // Add appends a second initializer at the defaults (MODE16 disabled). One 16-bit and one
        // 8-bit initializer is why both width8 and width16 come back "true" below.
        button(saved.getViewer(), "Add").doClick();
        saved.viewerChanged(new ViewerEvent(this, "setting", "SPII", "enabled"));
        Path design = dir.resolve("design.properties");
        saved.getSaveConfiguration().store(design);
        // cleanUp empties the first mode's initializers and interrupts, so only the stored file
        // carries them to the second mode.
        saved.cleanUp();

        Spiv3DefaultMode mode = new Spiv3DefaultMode(spi1, "Master");
        // The design is reloaded before enableMode, the same order HostExample follows, and the
        // viewer then shows the reloaded settings.
        mode.reloadConfiguration(new ReloadModuleData(design));
        mode.enableMode();
        Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
        assertEquals(2, model.getInitializers().size());
        Initializer first = model.getInitializers().get(0);
        assertEquals("InitializerDefault", first.getName());
        assertEquals("Fast", first.getComment());
        assertEquals("enabled", first.getOptionByAlias("MODE16"));
        assertEquals("4:1", first.getOptionByAlias("PPRE"));
        assertEquals("InitializeNew", model.getInitializers().get(1).getName());
        assertEquals("disabled", model.getInitializers().get(1).getOptionByAlias("MODE16"));
        assertEquals("true", model.getGlobalSettings().get("width8"));
        assertEquals("true", model.getGlobalSettings().get("width16"));
        assertTrue(model.usesInterrupt("SPII"));
        assertFalse(model.usesInterrupt("SPFI"));
        assertTrue(button(mode.getViewer(), "16 Bit").isSelected());
        assertEquals("4:1", combo(mode.getViewer(), "64:1").getSelectedItem());
        assertTrue(button(mode.getViewer(), "Enable SPI Interrupt").isSelected());
        mode.cleanUp();
    }

    @Test
    void designWithoutInterruptEntriesUsesNone(@TempDir Path dir) throws Exception {
        Path design = dir.resolve("design.properties");
        // One initializer with one option and no interrupt keys at all; the mode must select it
        // and treat every interrupt as unused.
        Files.writeString(design, "initializers=1\ninitializer.0.name=Plain\ninitializer.0.option.MODE16=enabled\n");
        Spiv3DefaultMode mode = new Spiv3DefaultMode(Device.getModule("SPI1"), "Master");
        mode.reloadConfiguration(new ReloadModuleData(design));
        mode.enableMode();
        Spiv3DefaultConfiguration model = (Spiv3DefaultConfiguration) mode.getDataModel();
        assertEquals("Plain", model.getSelectedInitializer().getName());
        assertFalse(model.getUseInterrupt());
        mode.cleanUp();
    }
}
