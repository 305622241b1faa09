/*
 * Event object sent from model objects to observers: a Type plus a payload array whose layout each
 * factory fixes. DIE_PLACED and DIE_REMOVED_AFTER_MOVE carry the region number boxed as an
 * Integer, then the starting position or null. DIE_REMOVED_FOR_MOVE carries only the region
 * number. Observers read these slots by index through getPayload and test the kind with the static
 * is-methods.
 */
package org.fenbelia.studios.land6.model;

public class ObservableEvent {

    private Type type;

    private Object[] payload;

    public ObservableEvent(final Type type) {
        // Passing a bare null to the varargs constructor sets payload to null, not to an empty
        // array. Events built this way, such as cube placed or step changed, return null from
        // getPayload.
        this(type, null);
    }

    public ObservableEvent(final Type type, final Object... payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object[] getPayload() {
        return payload;
    }

    public enum Type {
        STEP_CHANGED,
        DIE_PLACED,
        DIE_REMOVED_AFTER_MOVE,
        DIE_REMOVED_FOR_MOVE,
        CUBE_PLACED,
        ACTION_DIE_ROLLED
    }

    public static ObservableEvent diePlaced(final int regionNumber) {
        return diePlaced(regionNumber, null);
    }

    public static ObservableEvent diePlaced(final int regionNumber, final GameTilePosition initialGameTilePosition) {
        return new ObservableEvent(Type.DIE_PLACED, regionNumber, initialGameTilePosition);
    }

    /**
     * Each is-method reads the type field directly, so a null event argument throws
     * NullPointerException.
     */
    public static boolean isDiePlaced(final ObservableEvent eventObject) {
        return Type.DIE_PLACED.equals(eventObject.type);
    }

    public static ObservableEvent dieRemovedAfterMove(final int regionNumber, final GameTilePosition initialGameTilePosition) {
        return new ObservableEvent(Type.DIE_REMOVED_AFTER_MOVE, regionNumber, initialGameTilePosition);
    }

    public static boolean isDieRemovedAfterMove(final ObservableEvent eventObject) {
        return Type.DIE_REMOVED_AFTER_MOVE.equals(eventObject.type);
    }

    public static ObservableEvent dieRemovedForMove(final int regionNumber) {
        return new ObservableEvent(Type.DIE_REMOVED_FOR_MOVE, regionNumber);
    }

    public static boolean isDieRemovedForMove(final ObservableEvent eventObject) {
        return Type.DIE_REMOVED_FOR_MOVE.equals(eventObject.type);
    }

    public static ObservableEvent cubePlaced() {
        return new ObservableEvent(Type.CUBE_PLACED);
    }

    public static boolean isCubePlaced(final ObservableEvent eventObject) {
        return Type.CUBE_PLACED.equals(eventObject.type);
    }

    public static ObservableEvent currentStepChanged() {
        return new ObservableEvent(Type.STEP_CHANGED);
    }

    public static boolean isCurrentStepChanged(final ObservableEvent eventObject) {
        return Type.STEP_CHANGED.equals(eventObject.type);
    }

    public static ObservableEvent actionDieRolled() {
        return new ObservableEvent(Type.ACTION_DIE_ROLLED);
    }

    public static boolean isActionDieRolled(final ObservableEvent eventObject) {
        return Type.ACTION_DIE_ROLLED.equals(eventObject.type);
    }
}
