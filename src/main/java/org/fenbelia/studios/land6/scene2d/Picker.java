/*
 * Horizontal chooser that shows one entry's actor between "<" and ">" buttons and cycles through a
 * fixed list, wrapping at both ends. Clicking ">" or the shown entry moves forward, and "<" moves
 * back. Each change made after construction calls onChange, which subclasses override. The
 * starting selection made by the constructor does not call it.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.List;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.util.Constants;

public class Picker<T> extends Table {

    private List<PickerEntry<T>> entries;
    private BitmapFont buttonFont;

    /**
     * Shared by the ">" button and whichever entry is shown, so clicking the entry also moves
     * forward. selectEntry moves it from the old entry to the new one.
     */
    private ClickListener forwardClickListener;
    private Cell<Actor> entryCell;
    /**
     * Index into entries. It stays 0 unless the constructor finds a matching selected value.
     */
    private int selectedEntryPosition;
    private Cell<Actor> arrowLeftCell;
    private Cell<Actor> arrowRightCell;


    public Picker(List<PickerEntry<T>> entries, BitmapFont buttonFont) {
        this(entries, null, buttonFont);
    }

    public Picker(List<PickerEntry<T>> entries, T selectedValue, BitmapFont buttonFont) {
        // An empty list is rejected because every accessor reads entries at selectedEntryPosition.
        if (entries.size() == 0) {
            throw new IllegalArgumentException("Picker must contain at least one entry");
        }
        this.entries = entries;
        this.buttonFont = buttonFont;

        forwardClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                forward();
            }
        };

        align(Align.left);
        arrowLeftCell = add(createBackwardButton()).width(ImageAssets.convert(70));
        entryCell = add();
        arrowRightCell = add(createForwardButton()).width(ImageAssets.convert(70));

        // Matches with equals, and the first match wins. With a null value or no match, the first
        // entry is selected.
        if (selectedValue != null) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).value.equals(selectedValue)) {
                    selectedEntryPosition = i;
                    break;
                }
            }
        }
        // Passing true shows the entry without calling onChange. The removeListener inside has
        // nothing to remove on this first call.
        selectEntry(selectedEntryPosition, true);
        // The cell and arrow sizes are fixed from the starting entry's actor. Entries of other
        // sizes are placed in the same cell unless setEntrySize or its variants are called.
        PickerEntry<T> startingEntry = entries.get(selectedEntryPosition);
        entryCell.width(startingEntry.actor.getWidth());
        entryCell.height(startingEntry.actor.getHeight());
        arrowLeftCell.height(startingEntry.actor.getHeight());
        arrowRightCell.height(startingEntry.actor.getHeight());
    }

    private Actor createForwardButton() {
        Button button = createTextButton(">");
        button.addListener(forwardClickListener);
        return button;
    }

    private Actor createBackwardButton() {
        Button button = createTextButton("<");
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                backward();
            }
        });
        return button;
    }

    protected void forward() {
        // Wraps around: with 3 entries, moving forward from index 2 goes to 0.
        int newPosition = selectedEntryPosition == entries.size() - 1 ? 0 : selectedEntryPosition + 1;
        selectEntry(newPosition);
    }

    protected void backward() {
        // Wraps around: with 3 entries, moving back from index 0 goes to 2.
        int newPosition = selectedEntryPosition == 0 ? entries.size() - 1 : selectedEntryPosition - 1;
        selectEntry(newPosition);
    }

    private void selectEntry(int position) {
        selectEntry(position, false);
    }

    private void selectEntry(int position, boolean initial) {
        // The forward listener is taken off the old entry before it is added to the new one, so
        // only the shown entry advances on click.
        entries.get(selectedEntryPosition).actor.removeListener(forwardClickListener);
        selectedEntryPosition = position;
        PickerEntry<T> entry = entries.get(selectedEntryPosition);
        entryCell.setActor(entry.actor);
        entry.actor.addListener(forwardClickListener);

        if (!initial) {
            onChange(entry);
        }
    }

    protected void onChange(PickerEntry<T> entry) {
        // nothing by default
    }

    /**
     * The arrow cells take the same height as the entry cell so the row stays aligned.
     * setEntryHeight does the same.
     */
    public void setEntrySize(float width, float height) {
        entryCell.width(width);
        entryCell.height(height);
        arrowLeftCell.height(height);
        arrowRightCell.height(height);
    }

    public void setEntryWidth(float width) {
        entryCell.width(width);
    }

    public void setEntryHeight(float height) {
        entryCell.height(height);
        arrowLeftCell.height(height);
        arrowRightCell.height(height);
    }

    public T getSelectedValue() {
        return entries.get(selectedEntryPosition).value;
    }

    public PickerEntry<T> getSelectedEntry() {
        return entries.get(selectedEntryPosition);
    }

    private Button createTextButton(String text) {
        // Text-only style with no background drawables, just the given font in the in-game text
        // colour.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(null, null, null, buttonFont);
        textButtonStyle.fontColor = Constants.COLOR_INGAME_TEXT;
        return new TextButton(text, textButtonStyle);
    }

}
