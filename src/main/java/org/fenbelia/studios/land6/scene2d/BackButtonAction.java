/*
 * Callback that BackButtonInputListener runs when the back key is pressed.
 */
package org.fenbelia.studios.land6.scene2d;

public interface BackButtonAction {
    void action();
}
