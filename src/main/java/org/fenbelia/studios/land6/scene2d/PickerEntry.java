/*
 * Pairs a value with the actor that a Picker shows for it.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class PickerEntry<T> {

    public T value;
    public Actor actor;

    public PickerEntry(T value, Actor actor) {
        this.value = value;
        this.actor = actor;
    }

}
