/*
 * Stand-in of the code-configurator host's API (the host is not to be had): the panel a
 * mode's viewer extends. It holds the host's initializer bar (chooser, Add, Remove, name and
 * comment) above the panel that getIt() returns, and sends the viewer's events to its listeners.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModeContainer extends JPanel {
    /** Nothing is sent while this is true. */
    protected boolean stopFire = false;
    // True while an event is being delivered: the listener's answer redraws this viewer, and the
    // events that the redraw raises are not sent back to it.
    private boolean firing = false;
    private final List<ViewerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final JPanel it = new JPanel();
    private final JPanel bar = new JPanel();
    private final JComboBox<String> chooser = new JComboBox<>();
    private final JButton addButton = new JButton("Add");
    private final JButton removeButton = new JButton("Remove");
    private final JTextField nameField = new JTextField(12);
    private final JTextField commentField = new JTextField(16);
    private List<Initializer> initializers = List.of();
    private int selectedInitializer = 0;

    public ModeContainer() {
        super(new BorderLayout());
        bar.add(new JLabel("Initializer"));
        bar.add(chooser);
        bar.add(addButton);
        bar.add(removeButton);
        bar.add(new JLabel("Name"));
        bar.add(nameField);
        bar.add(new JLabel("Comment"));
        bar.add(commentField);
        chooser.addActionListener(e -> fireViewerEvent("action", "initializerChanged", chooser.getSelectedIndex()));
        addButton.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeButton.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        nameField.addActionListener(e -> {
            fireViewerEvent("action", "initializerNameChanged", nameField.getText());
            setSelectedInitializer(selectedInitializer);
        });
        commentField.addActionListener(e -> fireViewerEvent("action", "initializerComment", commentField.getText()));
    }

    public void addViewerListener(ViewerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    public void fireViewerEvent(String type, String property, Object value) {
        if (stopFire || firing) {
            return;
        }
        firing = true;
        try {
            ViewerEvent event = new ViewerEvent(this, type, property, value);
            for (ViewerEventListener listener : listeners) {
                listener.viewerChanged(event);
            }
        } finally {
            firing = false;
        }
    }

    /** The panel the viewer lays its own controls out on. */
    public JPanel getIt() {
        return it;
    }

    /** Lays the initializer bar out above getIt(). */
    public void relayout() {
        removeAll();
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
        revalidate();
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    /** Shows the initializer bar for the live list with this one selected; fires nothing. */
    public void setSelectedInitializer(int index) {
        boolean stopped = stopFire;
        stopFire = true;
        selectedInitializer = index;
        DefaultComboBoxModel<String> names = new DefaultComboBoxModel<>();
        for (Initializer initializer : initializers) {
            names.addElement(initializer.getName());
        }
        chooser.setModel(names);
        chooser.setSelectedIndex(index);
        Initializer initializer = initializers.get(index);
        nameField.setText(initializer.getName());
        commentField.setText(initializer.getComment() == null ? "" : initializer.getComment());
        removeButton.setEnabled(initializers.size() > 1);
        stopFire = stopped;
    }

    protected void cleanUp() {
        listeners.clear();
    }
}
