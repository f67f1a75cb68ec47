package com.example.goldmedal.stockreport.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.R;

/**
 * First-run intro. SplashActivity opens it while mypref/introscreen is true (the default);
 * "Get Started" clears that flag so later starts skip it, and goes on to LoginActivity.
 */
public class IntroScreensActivity extends AppCompatActivity implements View.OnClickListener {

	private Button btnGetStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro_screens);

		btnGetStarted = (Button) findViewById(R.id.btnGetStarted);
		btnGetStarted.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnGetStarted) {
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
			preferences.edit().putBoolean("introscreen", false).commit();

			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}
}
