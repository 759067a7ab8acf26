/*
 * Drives the SPI viewer's controls as a user would, finding them through Views by their text. Each
 * test checks that a change lands in the selected initializer's options, in the model's global
 * settings or in a viewer label. open builds an SPI1 mode and caches its model and viewer, and the
 * AfterEach method cleans the mode up after every test. The last test covers the initializer bar:
 * add, select, rename, comment and remove.
 */
package zalribex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalribex.Views.button;
import static zalribex.Views.combo;
import static zalribex.Views.label;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViewerTest {
    private Spiv3DefaultMode mode;
    private Spiv3DefaultConfiguration model;
    private ModeContainer viewer;

    /**
     * Every test must call open first, since close and the helpers use these fields.
     */
    private void open(String spiMode) {
        mode = new Spiv3DefaultMode(Device.getModule("SPI1"), spiMode);
        mode.enableMode();
        model = (Spiv3DefaultConfiguration) mode.getDataModel();
        viewer = mode.getViewer();
    }

    /**
     * Reads the currently selected initializer, so after the chooser moves it follows the new
     * selection.
     */
    private String option(String alias) {
        return model.getSelectedInitializer().getOptionByAlias(alias);
    }

    @AfterEach
    void close() {
        mode.cleanUp();
    }

    @Test
    void enableSpiSetsEnableBitsAndInterruptSelect() {
        open("Master");
        // A non-default SISEL set straight in the model shows that turning SPI back on resets it
        // to SPI_INT_SPIRBF.
        model.getSelectedInitializer().setOptionByAlias("SISEL", "SPI_INT_SRXMPT");
        // SPI starts enabled, so the first click turns both enable bits off.
        button(viewer, "Enable SPI").doClick();
        assertEquals("disabled", option("SPIEN"));
        assertEquals("disabled", option("SPIBEN"));
        button(viewer, "Enable SPI").doClick();
        assertEquals("enabled", option("SPIEN"));
        assertEquals("enabled", option("SPIBEN"));
        assertEquals("SPI_INT_SPIRBF", option("SISEL"));
    }

    @Test
    void widthSetsModeAndGlobalWidths() {
        open("Master");
        button(viewer, "16 Bit").doClick();
        assertEquals("enabled", option("MODE16"));
        assertEquals("true", model.getGlobalSettings().get("width16"));
        assertEquals("false", model.getGlobalSettings().get("width8"));
        // The added initializer is 8-bit, so both widths are now in use.
        button(viewer, "Add").doClick();
        assertEquals("true", model.getGlobalSettings().get("width16"));
        assertEquals("true", model.getGlobalSettings().get("width8"));
    }

    @Test
    void dataSampleFollowsRadioButtons() {
        open("Master");
        button(viewer, "End").doClick();
        assertEquals("Sample at End", option("SMP"));
        button(viewer, "Middle").doClick();
        assertEquals("Sample at Middle", option("SMP"));
    }

    @Test
    void clockPolarityAndEdgeGiveSpiMode() {
        open("Master");
        // Each combo is found by its default first item.
        JComboBox<?> polarity = combo(viewer, "Idle:Low, Active:High");
        JComboBox<?> edge = combo(viewer, "Idle to Active");
        // Each step changes one combo, so the label never rests on another viewer's choice.
        int[][] steps = {{1, 1, 2}, {1, 0, 3}, {0, 0, 1}, {0, 1, 0}};
        for (int[] step : steps) {
            polarity.setSelectedIndex(step[0]);
            edge.setSelectedIndex(step[1]);
            assertEquals(polarity.getItemAt(step[0]), option("CKP"));
            assertEquals(edge.getItemAt(step[1]), option("CKE"));
            // The mode label is the only label whose whole text is one digit from 0 to 3.
            assertEquals(Integer.toString(step[2]), label(viewer, "[0-3]"));
        }
    }

    @Test
    void prescalersSetFrequency() {
        open("Master");
        combo(viewer, "64:1").setSelectedItem("4:1");
        assertEquals("4:1", option("PPRE"));
        assertEquals("8:1", option("SPRE"));
        // 16,000,000 / (4 × 8) = 500,000 Hz.
        assertEquals("500,000 Hz", label(viewer, ".* Hz"));
        assertEquals("SPI Frequency = 500,000 Hz",
                model.getSelectedInitializer().getAdditionalCommentForSettingByAlias("PPRE"));
    }

    @Test
    void slaveHidesPrescalers() {
        open("Slave");
        JComboBox<?> primary = combo(viewer, "64:1");
        assertFalse(primary.isVisible());
        // The secondary prescaler is found by "7:1", an item only it lists.
        assertFalse(combo(viewer, "7:1").isVisible());
        // A hidden combo can still be changed, but a slave gets no frequency comment.
        primary.setSelectedItem("4:1");
        assertNull(model.getSelectedInitializer().getAdditionalCommentForSettingByAlias("PPRE"));
    }

    @Test
    void initializerBarAddsSelectsRenamesAndRemoves() {
        open("Master");
        // The bar's chooser is found by the default initializer's name.
        JComboBox<?> chooser = combo(viewer, "InitializerDefault");
        button(viewer, "Add").doClick();
        button(viewer, "Add").doClick();
        // Each Add picks a name not yet used and selects the new initializer, here index 2.
        assertEquals(List.of("InitializerDefault", "InitializeNew", "InitializeNew1"), names());
        assertEquals(2, model.getSelectedInitializerIndex());
        for (Initializer init : model.getInitializers()) {
            assertEquals(List.of("SPICON1", "SPICON2", "SPISTAT"),
                    init.getRegisters().stream().map(Register::getAlias).collect(Collectors.toList()));
        }
        // Only the selected third initializer becomes 16-bit, so switching to index 0 shows 8 Bit
        // again.
        button(viewer, "16 Bit").doClick();

        chooser.setSelectedIndex(0);
        assertEquals(0, model.getSelectedInitializerIndex());
        assertTrue(button(viewer, "8 Bit").isSelected());
        assertEquals("disabled", option("MODE16"));

        // In the depth-first walk the bar's name field comes first and its comment field second.
        List<JTextField> fields = Views.all(viewer, JTextField.class, f -> true);
        fields.get(0).setText("Setup");
        // postActionEvent acts like pressing Enter, which is when the bar sends the change.
        fields.get(0).postActionEvent();
        fields.get(1).setText("At start");
        fields.get(1).postActionEvent();
        assertEquals("Setup", model.getInitializers().get(0).getName());
        assertEquals("At start", model.getInitializers().get(0).getComment());
        assertEquals("Setup", chooser.getItemAt(0));

        chooser.setSelectedIndex(2);
        // Removing the selected last entry moves the selection to the one before it, index 1.
        button(viewer, "Remove").doClick();
        assertEquals(List.of("Setup", "InitializeNew"), names());
        assertEquals(1, model.getSelectedInitializerIndex());
        assertTrue(button(viewer, "Remove").isEnabled());
        button(viewer, "Remove").doClick();
        assertEquals(List.of("Setup"), names());
        // With one initializer left Remove is disabled, so the bar cannot empty the list.
        assertFalse(button(viewer, "Remove").isEnabled());
    }

    private List<String> names() {
        return model.getInitializers().stream().map(Initializer::getName).collect(Collectors.toList());
    }
}
