/*
 * Fetches many distinct image URLs at once from four threads on a fresh ImageManager each round
 * and checks that every loaded image is kept. The manager's loading and view-setting hooks are
 * stubbed, so only its bookkeeping is exercised.
 */
package com.bridafen.media.image.imagefetcher;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ImageManagerTest {

	/**
	 * Loader threads lose entries of an unsynchronised map only now and then, so the loads are
	 * repeated on new managers.
	 */
	@Test
	public void imagesLoadedAtOnceAreAllKept() throws InterruptedException {
		for (int round = 0; round < 50; round++) {
			final ImageManager<String> manager = new ImageManager<String>() {
				@Override
				protected String loadImage(String imageUrl) {
					return imageUrl;
				}

				@Override
				protected void setImage(String image, View view) {
				}
			};
			// Each thread waits on this latch, so all four start fetching at the same moment
			// instead of one after another.
			final CountDownLatch start = new CountDownLatch(1);
			List<Thread> loaders = new ArrayList<Thread>();
			for (int t = 0; t < 4; t++) {
				// Each thread takes its own block of 5000 indexes: thread 0 takes 0 to 4999,
				// thread 3 takes 15000 to 19999, so no URL repeats.
				final int first = t * 5000;
				Thread loader = new Thread() {
					@Override
					public void run() {
						try {
							start.await();
						} catch (InterruptedException e) {
							return;
						}
						for (int i = first; i < first + 5000; i++) {
							manager.fetchImage("https://img.example/" + i + ".png");
						}
					}
				};
				loaders.add(loader);
				loader.start();
			}
			start.countDown();
			for (Thread loader : loaders) {
				loader.join();
			}

			// Four threads times 5000 distinct URLs gives 20000 entries; a lost write makes the
			// count lower.
			assertEquals(20000, manager.getSoftImages().size());
		}
	}
}
