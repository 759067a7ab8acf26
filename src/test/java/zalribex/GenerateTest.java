/*
 * Generates a master SPI1 driver into a temporary folder and checks the output: register writes in
 * order, the frequency comment, interrupt enable and handler, and only the 16-bit exchange
 * prototype. It also checks the manager's generate list: a successful generate takes the mode off,
 * a later viewer change puts it back, and a failed generate leaves it on.
 */
package zalribex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalribex.Views.button;
import static zalribex.Views.combo;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateTest {
    /**
     * getManager is shared by every test, so each test cleans up the modes it opens.
     */
    private final PCGManager manager = PCGManager.getManager();

    private Spiv3DefaultMode openForGeneration() {
        Spiv3DefaultMode mode = new Spiv3DefaultMode(Device.getModule("SPI1"), "Master");
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    @Test
    void generatesDriverAndLeavesGenerateListUntilNextChange(@TempDir Path dir) throws Exception {
        Spiv3DefaultMode mode = openForGeneration();
        assertTrue(manager.isOnGenerateList(mode));
        button(mode.getViewer(), "16 Bit").doClick();
        combo(mode.getViewer(), "64:1").setSelectedItem("4:1");
        mode.viewerChanged(new ViewerEvent(this, "setting", "SPII", "enabled"));

        // After 16 Bit, 4:1 and SPII, the expected text fits 16,000,000 / (4 × 8) = 500,000 Hz
        // with the default 8:1 secondary prescaler.
        assertTrue(manager.generate(dir));
        String c = Files.readString(dir.resolve("spi1.c"));
        String h = Files.readString(dir.resolve("spi1.h"));
        int con1 = c.indexOf("SPI1CON1 = 0x0422;");
        int con2 = c.indexOf("SPI1CON2 = 0x0001;");
        int stat = c.indexOf("SPI1STAT = 0x800C;");
        // The three registers must be written in CON1, CON2, STAT order; the source text is the
        // failure message.
        assertTrue(con1 >= 0 && con1 < con2 && con2 < stat, c);
        assertTrue(c.contains("SPI Frequency = 500,000 Hz"), c);
        assertTrue(c.contains("IEC0bits.SPI1IE = 1;"), c);
        assertTrue(c.contains("_SPI1Interrupt"), c);
        assertTrue(h.contains("uint16_t SPI1_Exchange16bit(uint16_t data);"), h);
        // Only 16-bit initializers exist, so the 8-bit exchange must not be declared.
        assertFalse(h.contains("Exchange8bit"), h);
        assertFalse(manager.isOnGenerateList(mode));

        // Any viewer change, here the data sample edge, puts the generated mode back on the list.
        button(mode.getViewer(), "End").doClick();
        assertTrue(manager.isOnGenerateList(mode));
        mode.cleanUp();
    }

    @Test
    void failedGenerationKeepsModuleAwaiting(@TempDir Path dir) throws Exception {
        Spiv3DefaultMode mode = openForGeneration();
        // The path names a regular file, so nothing can be written inside it and generate must
        // report false.
        Path notAFolder = Files.createFile(dir.resolve("taken"));
        assertFalse(manager.generate(notAFolder));
        assertTrue(manager.isOnGenerateList(mode));
        mode.cleanUp();
    }
}
