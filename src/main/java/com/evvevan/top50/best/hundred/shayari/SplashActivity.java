/*
 * Splash screen that starts panning the splash image. When the pan reports its end through the
 * page-stop listener, it opens DashBoardActivity and finishes itself.
 */
package com.evvevan.top50.best.hundred.shayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.evvevan.top50.best.hundred.shayari.panning.PanningView;
import com.evvevan.top50.best.hundred.shayari.panning.PanningViewAttacher;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		PanningView panningView = (PanningView) findViewById(R.id.panningView);
		panningView.startPanning();
		panningView
				.setOnPageStopListener(new PanningViewAttacher.IOnPageEndListener() {
					@Override
					public void onPageStoped() {

						startActivity(new Intent(SplashActivity.this,
								DashBoardActivity.class));
						finish();
					}
				});

	}
}
