/*
 * Eases an animation by first accelerating the input and then overshooting past the end value
 * before settling back.
 */
package vn.branovex.etheme.swipe.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class LazyOverInterpolator implements Interpolator {
	private OvershootInterpolator overshootInterpolator;
	private AccelerateInterpolator accelerateInterpolator;

	public LazyOverInterpolator() {
		overshootInterpolator = new OvershootInterpolator(1.2f);
		accelerateInterpolator = new AccelerateInterpolator();
	}

	public LazyOverInterpolator(float tension) {
		overshootInterpolator = new OvershootInterpolator(tension);
		accelerateInterpolator = new AccelerateInterpolator();
	}

	/**
	 * Chains the two curves: with the default tension 1.2, input 0.5 is squared to 0.25 by the
	 * accelerate step, which the overshoot step then maps to about 0.75.
	 */
	@Override
	public float getInterpolation(float input) {
		return overshootInterpolator
				.getInterpolation(accelerateInterpolator
						.getInterpolation(input));
	}
}
