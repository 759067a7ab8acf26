/*
 * Helpers for the tests that search a container's component tree for components of a type that
 * pass a predicate. all walks the tree recursively. one requires exactly one match, so a lookup by
 * visible text fails loudly when the control is missing or ambiguous. button, combo and label are
 * such lookups by text, by a listed item, or by a pattern on the whole label text.
 */
package zalribex;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/** Finds a viewer's controls in its component tree, as a user finds them on screen. */
final class Views {
    private Views() {
    }

    /**
     * Each child is tested before its own children, so results come in depth-first preorder.
     * Hidden components are included, which slaveHidesPrescalers relies on.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type, test));
            }
        }
        return found;
    }

    static <T extends Component> T one(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = all(root, type, test);
        // No match and several matches both fail, and the message gives the count.
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " matching " + type.getSimpleName());
        }
        return found.get(0);
    }

    static AbstractButton button(Container root, String text) {
        return one(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The combo box that lists this item. */
    static JComboBox<?> combo(Container root, String item) {
        // Matches a combo if any of its items equals the text, not only the selected one.
        return one(root, JComboBox.class, c -> {
            for (int i = 0; i < c.getItemCount(); i++) {
                if (item.equals(c.getItemAt(i))) {
                    return true;
                }
            }
            return false;
        });
    }

    static String label(Container root, String pattern) {
        // Labels with null text are skipped, and String.matches requires the pattern to match the
        // whole text.
        return one(root, JLabel.class, l -> l.getText() != null && l.getText().matches(pattern)).getText();
    }
}
