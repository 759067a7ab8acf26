/*
 * Example that does the code-configurator host's part (the host is not to be had): it builds the
 * device's SPI module, starts the SPI mode as the host does and shows the mode's viewer beside
 * the host's controls for pins, the peripheral clock, interrupts, generation and saving.
 * Usage: HostExample <SPI1|SPI2> <Master|Slave> <design file> <output folder>
 */
package example;

import com.microchip.mplab.modules.pcg.core.Device;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import zalribex.Spiv3DefaultMode;

public final class HostExample {
    private HostExample() {
    }

    /**
     * Exactly four arguments are needed; any other count prints the usage and exits with status 2.
     */
    public static void main(String[] args) {
        if (args.length != 4) {
            System.err.println("Usage: HostExample <SPI1|SPI2> <Master|Slave> <design file> <output folder>");
            System.exit(2);
        }
        // The whole setup runs on the Swing event thread because it builds and shows components.
        SwingUtilities.invokeLater(() -> start(args[0], args[1], Paths.get(args[2]), Paths.get(args[3])));
    }

    private static void start(String moduleName, String modeName, Path design, Path output) {
        PCGManager manager = PCGManager.getManager();
        Module module = Device.getModule(moduleName);
        // The design is reloaded before enableMode so the viewer opens showing it. With no design
        // file the mode starts from its defaults.
        Spiv3DefaultMode mode = new Spiv3DefaultMode(module, modeName);
        try {
            if (Files.exists(design)) {
                mode.reloadConfiguration(new ReloadModuleData(design));
            }
        } catch (IOException e) {
            // A checked exception cannot leave this Runnable, so a failed reload is rethrown
            // unchecked and the window is never shown.
            throw new UncheckedIOException(e);
        }
        // After enableMode and additionalActions the mode is on the manager's generate list, as
        // GenerateTest checks.
        mode.enableMode();
        mode.additionalActions();

        JPanel host = new JPanel();
        host.setLayout(new BoxLayout(host, BoxLayout.Y_AXIS));
        host.add(new JLabel("Pins"));
        // Ticking a box allocates that pin to this mode and unticking it releases the pin, which
        // raises the mode's alert for it.
        for (Pin pin : module.getPins()) {
            JCheckBox box = new JCheckBox(pin.getFunctionName() + " on " + pin.getPortName());
            box.addActionListener(e -> {
                if (box.isSelected()) {
                    manager.allocatePin(pin, mode);
                } else {
                    manager.deallocatePin(pin);
                }
            });
            host.add(box);
        }
        host.add(new JLabel("Peripheral clock (Hz)"));
        JTextField clock = new JTextField(Long.toString(manager.getPeripheralClockFrequency()), 10);
        // Caps the field at its preferred size so that BoxLayout does not stretch it across the
        // column.
        clock.setMaximumSize(clock.getPreferredSize());
        // The clock is applied when Enter is pressed, and the mode then recomputes its SPI
        // frequency.
        clock.addActionListener(e -> manager.setPeripheralClockFrequency(Long.parseLong(clock.getText().trim())));
        host.add(clock);
        host.add(new JLabel("Interrupts"));
        for (Interrupt interrupt : module.getModuleData().getInterrupts()) {
            JCheckBox box = new JCheckBox(interrupt.getName());
            // Each box starts from the interrupts the model already uses, for example one restored
            // from the design.
            box.setSelected(mode.getDataModel().getUsedInterrupts().contains(interrupt));
            // Sent in the same "setting" form the tests use, with the interrupt name and "enabled"
            // or "disabled".
            box.addActionListener(e -> mode.viewerChanged(new ViewerEvent(box, "setting", interrupt.getName(),
                    box.isSelected() ? "enabled" : "disabled")));
            host.add(box);
        }
        JButton generate = new JButton("Generate");
        // A successful generate writes the driver sources into the output folder and takes the
        // mode off the generate list.
        generate.addActionListener(e -> manager.generate(output));
        host.add(generate);
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            try {
                mode.getSaveConfiguration().store(design);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        });
        host.add(save);

        JLabel status = new JLabel();
        // Polls every 300 ms on the event thread, so the line can lag a change by up to that long.
        new Timer(300, e -> status.setText(mode.getConfigurationDescription()
                + (manager.isOnGenerateList(mode) ? " | awaits generation" : " | generated")
                + " | alerts: " + mode.getAlerts().values())).start();

        JFrame frame = new JFrame(moduleName + " " + modeName);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The mode's viewer goes in the centre, the host's controls on the right and the status
        // line along the bottom.
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(host, BorderLayout.EAST);
        frame.add(status, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
