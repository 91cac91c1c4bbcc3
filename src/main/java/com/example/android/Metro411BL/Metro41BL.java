package com.example.android.Metro411BL;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

//Activity started by SMSApp; shows the listing name and record id from the OI message
public class Metro41BL extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//read the PUT_EXTRA variables under the keys SMSApp writes them with
		Bundle b = getIntent().getExtras();
		TextView text = findViewById(android.R.id.text1);
		text.setText(b.getString(getString(R.string.ListingName)) + "\n" + b.getString(getString(R.string.RecordID)));
	}
}
