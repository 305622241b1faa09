/*
 * Base type for model objects that also produce game-state change events through their superclass.
 * Each object's identity is its asset id: equality and the hash code use only that id and the
 * exact runtime class.
 */
package org.fenbelia.studios.land6.model;

import org.fenbelia.studios.land6.util.GameStateChangeProducer;

public abstract class GameObject extends GameStateChangeProducer {

	private String assetId;

	public GameObject() {
	}

	public GameObject(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetId() {
		return assetId;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [id="+getAssetId()+"]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same id as equals, so objects that are equal always hash alike; a null id
		// hashes as 31.
		result = prime * result + ((getAssetId() == null) ? 0 : getAssetId().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so subclasses with the same id are
		// never equal.
		if (getClass() != obj.getClass())
			return false;
		GameObject other = (GameObject) obj;
		// Two null ids count as equal.
		if (getAssetId() == null) {
			if (other.getAssetId() != null)
				return false;
		} else if (!getAssetId().equals(other.getAssetId()))
			return false;
		return true;
	}
}
