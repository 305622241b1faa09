/*
 * Checks that a Picker over three string entries starts on the value it is given without reporting
 * a change, and that stepping past either end wraps round. The picker and its labels are built
 * inside a running headless game, and every value passed to onChange is recorded in a list that
 * the asserts compare.
 */
package org.fenbelia.studios.land6.scene2d;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.FontAssets;
import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.junit.Test;

public class PickerTest {

    @Test
    public void startsOnItsValueQuietlyAndWrapsBothWays() throws Exception {
        HeadlessGame g = HeadlessGame.start();
        List<String> changes = new ArrayList<>();
        // The picker is built inside g.call, so it is made on the application thread; changes is
        // filled there and read here only after call or run has returned.
        Picker<String> picker = g.call(() -> {
            List<PickerEntry<String>> entries = new ArrayList<>();
            for (String value : new String[]{"a", "b", "c"}) {
                entries.add(new PickerEntry<>(value, new Label(value, Assets.tableSkin, "textNormal")));
            }
            return new Picker<String>(entries, "c", FontAssets.fontNormal) {
                @Override
                protected void onChange(PickerEntry<String> entry) {
                    changes.add(entry.value);
                }
            };
        });
        // Selecting "c" at construction must not call onChange, so the list stays empty.
        assertEquals("c", picker.getSelectedValue());
        assertEquals(0, changes.size());
        // Trace: from c, forward wraps to a; the four backward steps then go a to c, c to b, b to
        // a and a to c. onChange therefore sees a, c, b, a, c, and the picker ends back on c.
        g.run(() -> {
            picker.forward();
            picker.backward();
            picker.backward();
            picker.backward();
            picker.backward();
        });
        assertEquals(Arrays.asList("a", "c", "b", "a", "c"), changes);
        assertEquals("c", picker.getSelectedValue());
    }
}
