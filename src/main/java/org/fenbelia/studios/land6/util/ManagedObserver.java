package org.fenbelia.studios.land6.util;

/**
 * An observer that starts and stops observing its producers itself.
 */
public interface ManagedObserver {

    void registerObservers();

    void deleteObservers();

    void update(GameStateChangeProducer producer, Object event);
}
