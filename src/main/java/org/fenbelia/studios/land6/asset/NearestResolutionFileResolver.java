package org.fenbelia.studios.land6.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Resolves files into the folder of the resolution nearest to the screen, e.g. images/logo.png
 * into images/800x480/logo.png; a file missing there keeps its plain path.
 */
public class NearestResolutionFileResolver extends ResolutionFileResolver {

	public NearestResolutionFileResolver(FileHandleResolver baseResolver, Resolution... descriptors) {
		super(baseResolver, descriptors);
	}

	@Override
	public FileHandle resolve(String fileName) {
		FileHandle originalHandle = baseResolver.resolve(fileName);
		FileHandle handle = baseResolver.resolve(resolve(originalHandle, choose(descriptors).folder));
		return handle.exists() ? handle : originalHandle;
	}

	/**
	 * The resolution whose width and height differ least from the screen's, both differences
	 * added; on a tie the earlier one.
	 */
	public static Resolution choose(Resolution... descriptors) {
		Resolution best = descriptors[0];
		for (Resolution resolution : descriptors) {
			if (distanceToScreen(resolution) < distanceToScreen(best)) {
				best = resolution;
			}
		}
		return best;
	}

	private static int distanceToScreen(Resolution resolution) {
		return Math.abs(Gdx.graphics.getWidth() - resolution.portraitWidth)
				+ Math.abs(Gdx.graphics.getHeight() - resolution.portraitHeight);
	}
}
