package org.fenbelia.studios.land6.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies its observers of changes. Observers are transient, so a saved game holds none.
 */
public class GameStateChangeProducer {

    private transient List<ManagedObserver> observers = new ArrayList<>();
    private transient boolean changed;

    public void addObserver(ManagedObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(ManagedObserver observer) {
        observers.remove(observer);
    }

    protected void setChanged() {
        changed = true;
    }

    /**
     * Sends the event to every observer, but only after setChanged; a copy of the list is walked,
     * so observers may come and go meanwhile.
     */
    public void notifyObservers(Object event) {
        if (!changed) {
            return;
        }
        changed = false;
        for (ManagedObserver observer : new ArrayList<>(observers)) {
            observer.update(this, event);
        }
    }
}
